/*
 * Runs one connection attempt on the calling thread, trying a local gateway session first and a
 * relay session second. Progress and result codes go to the callback as it runs. The attempt first
 * registers itself as the current channel. When it ends, it replaces itself with either a
 * ConnectedChannel wrapping the winning session or the disconnected channel. close() can be called
 * from another thread and interrupts the thread running connect(); the interrupt checks and the
 * progress listeners watch for it.
 */
package com.bradenia.android.ihome.channel.core;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.IMessenger;
import com.bradenia.android.ihome.channel.util.NetworkFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处于正在连接状态的通道<br>
 * 
 */
public class ConnectingChannel extends Channel {
	private static final Logger LOG = LoggerFactory.getLogger(ConnectingChannel.class);

	/**
	 * Set by connect() and read by close() on another thread, hence volatile; null until connect()
	 * starts, in which case close() only logs.
	 */
	private volatile Thread connectingThread = null;
	/**
	 * Replaced by the relay session if the local attempt does not finish the job; read from
	 * listener callbacks and from the finally block.
	 */
	private volatile ProxySession currentSession = null;
	private final Context cxt;
	private final Account account;
	private final ChannelManager.Callback cb;
	private final int SERVER_CERT;
	private final int GATEWAY_PUBLIC_KEY;

	public ConnectingChannel(Context cxt, Account account, ChannelManager.Callback callback, int serverCert, int gatewayPublicKey) {
		// Holds the application context so the channel does not keep the caller's context alive.
		this.cxt = cxt.getApplicationContext();
        this.account = account;
        cb = callback;
        this.SERVER_CERT = serverCert;
		this.GATEWAY_PUBLIC_KEY = gatewayPublicKey;
	}

	@Override
    public int getStatus() {
        return Channel.CONNECTING;
    }

    @Override
    public void close() {
        if (connectingThread != null) {
            connectingThread.interrupt();
        }
        LOG.trace("close");
    }

    @Override
    public Account getAccount() {
        return account;
    }

    @Override
    public IMessenger getMessenger() {
        // A channel that is still connecting has no messenger to send through.
        return null;
    }

    public void connect() throws Exception {
        this.connectingThread = Thread.currentThread();
        int connectResult = Channel.DISCONNECTED;
        try {
        	ChannelManager.setChannel(this, false);

            // With no network, connectResult stays DISCONNECTED, so the finally block swaps in the
            // disconnected channel.
            if (NetworkFacade.checkConnectiviy(cxt) == -1) {
                cb.onResult(3);
                return;
            } else {
                cb.onProgress(10);
            }
            if (connectingThread.isInterrupted()) {
                throw new InterruptedException();
            }

            currentSession = new LanSession(account, GATEWAY_PUBLIC_KEY);
            connectResult = currentSession.connect(cxt, new ProxySession.ProgressListener() {
                @Override
                public void onProgress(int currentProgress) {
                    // Maps local progress 0..100 onto 10..40; for example, the session's first
                    // report of 8 becomes 12.
                    cb.onProgress((int) (currentProgress * 0.3 + 10.0));
                    if (connectingThread.isInterrupted()) {
                        currentSession.disconnect();
                    }
                }
            });//连接本地网络回调
            switch (connectResult) {
                // These codes end the attempt without trying the relay. Only code 1 keeps the
                // local session in the finally block; the others disconnect it.
                case 1:
                case 4:
                case 6:
                case 7:
                    cb.onProgress(100);
                    cb.onResult(connectResult);
                    return;
            }
            if (connectingThread.isInterrupted()) {
                throw new InterruptedException();
            }
            currentSession = new RelaySession(account, SERVER_CERT);
            
            connectResult = currentSession.connect(cxt, new ProxySession.ProgressListener() {
                @Override
                public void onProgress(int currentProgress) {
                    // Maps relay progress 0..100 onto 40..100, continuing where the local range
                    // ends.
                    cb.onProgress((int) (currentProgress * 0.6 + 40.0));
                    if (connectingThread.isInterrupted()) {
                        currentSession.disconnect();
                    }
                }
            });//连接互联网回调
            cb.onResult(connectResult);
        } catch (Exception e) {
            // An interrupted attempt reports 7 and swallows the exception; any other failure
            // reports 5 and rethrows.
            if (!connectingThread.isInterrupted()) {
                cb.onResult(5);
                throw e;
            } else {
                cb.onResult(7);
            }
        } finally {
            // Only results 1 or 2 from an uninterrupted attempt produce a connected channel; every
            // other outcome also tears down the last session.
            if (!connectingThread.isInterrupted() && 
                (connectResult == 1 || connectResult == 2)) {
                ChannelManager.compareAndSwapChannel(this,
                        new ConnectedChannel(this.currentSession, cxt));
            } else {
                ChannelManager.compareAndSwapChannel(this, ChannelManager.DISCONNECTED);
                if (currentSession != null) {
                    currentSession.disconnect();
                }
            }
        }
    }

}
