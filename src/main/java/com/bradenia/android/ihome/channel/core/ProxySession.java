package com.bradenia.android.ihome.channel.core;

import android.content.Context;

import com.bradenia.ihome.protocol.asp.Packet;

import java.io.IOException;

/**
 * <br>
 * <b>类名：ProxySession</b> <br>
 * <b>用途：</b>中继穿透会话<br>
 * <b>说明：</b>中继穿透会话<br>
 */
abstract class ProxySession{
    protected final Account account;
    /**
     * volatile because setReceiver runs on the caller's thread while messageReceived reads it on
     * the I/O thread.
     */
    protected volatile Receiver receiver;
    /**
     * This is the flag isCancel() returns. disconnect() sets it, and nothing shown here ever
     * clears it.
     */
    private volatile boolean isConnecting = false;
    
    public interface Receiver {
        public void onReceive(Packet packet);
    }

    public interface ProgressListener {
        public void onProgress(int currentProgress);
    }

    public ProxySession(Account account) {
        this.account = account;
    }

    /**
     * 设置数据包接收器
     * 
     * @param receiver
     *            数据包接收器
     */
    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * 连接网关
     * 
     * @param cxt
     *            上下文
     * @param listener
     *            进度监听器
     * @return 连接结果代码
     * @throws Exception
     *             网络异常
     */
    public abstract int connect(Context cxt, ProgressListener listener) throws Exception;

    /**
     * 关闭中继穿透会话
     */
    public void disconnect() {
    	// One-way: once disconnect() has run, isCancel() stays true. LanSession.connect then
    	// returns 3 without touching the network, so a fresh session is needed to reconnect.
    	if(!isConnecting) {
    		isConnecting = true;
    	}
    }
    /**
     * 是否已取消连接
     */
    public boolean isCancel() {
    	return isConnecting;
    }

    /**
     * 获取账号
     */
    public Account getAccount() {
        return account;
    }

    /**
     * 在中继穿透会话上发送数据包
     * 
     * @param packet
     *            asp数据包
     * @throws IOException
     *             网络异常
     */
    public abstract void write(Packet packet) throws IOException;

    /**
     * 在中继穿透会话上发送数据包
     * 
     * @param packet
     *            已经遵循asp协议编码过的数据
     * @throws IOException
     *             网络异常
     */
    public abstract void write(byte[] packet) throws IOException;
}
