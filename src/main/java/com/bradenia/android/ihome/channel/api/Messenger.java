package com.bradenia.android.ihome.channel.api;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;

/**
 * Messenger.Java sends the requests of applications out,
 * and passes the received messages to the applications.
 */

public abstract class Messenger {
	
	/**
	 * send 操作返回，表示成功把消息发送到 IHOME 服务
	 */
	public static final int SEND_SUCCESS_TO_IHOME = 0;
	/**
	 * send 操作返回，表示发送消息失败(连接失败)
	 */
	public static final int SEND_FAIL_DISCONNECTION_TO_GATEWAY = 1;
	
	/**
	 * Client可以提供的CallBack
	 *
	 */
	public interface Callback {
		/**
		 * connected status
		 * @param messenger
		 */
		void onConnected(Messenger messenger);
		/**
		 * 连接断开时调用
		 */
		void onDisConnected();
	    /**
	     * 连接失败时调用，errorType为失败原因
	     */
		void onConnectFail(int errorType);
	    /**
	     * 接收数据的回调接口，在UI线程中分发.
	     */
		Messenger.Receiveable getReceiver();

	    // static constants.
	    /**
	     * IHOME和网关连接断开
	     */
	    public static final int IHOME_DISCONNECTION_TO_GATEWAY = 1;
	    /**
	     * ConnectionManager reports this when bindService returns false or when registering
	     * throws. IHOME_DISCONNECTION_TO_GATEWAY is used instead when the service returns no
	     * messenger or the registered port equals REGISTER_FAIL_PORT.
	     */
	    public static final int CAN_NOT_BUILD_CONNECTION_WITH_IHOME = 2;
	}
    //=====================constants end================================
	
	/**
     * 接收(indicate)IHOME应用程序由网关发来的消息.
     * 
     *
     */
    public interface Receiveable{
    	/**
         * Receive data packet destined to its port.
         * 
         * @param msgFromGateway which already be unpacked and contains the information like: port and so on,see {@link DatagramPacket}
         */
    	void onReceive(DatagramPacket msgFromGateway);
    }
    
  /**
   * send msg to gateway.
   * @see #SEND_SUCCESS_TO_IHOME
   * @see #SEND_FAIL_DISCONNECTION_TO_GATEWAY
   * 
   */
   public abstract int send(DatagramPacket message) throws Exception;
}
