/*
 * Connects a caller's Messenger.Receiveable to the current channel's IMessenger. bindChannel wraps
 * the receiver in a BindReceiver binder stub and registers it under a tag to get a port. It can
 * also map a device aid to that tag on a ConnectedChannel, and returns a
 * ConnectionManager.MessengerImpl holding the port and messenger. unbindChannel undoes both
 * registrations against whatever channel is current when it runs.
 */
package com.bradenia.android.ihome.channel.core;

import android.os.RemoteException;

import com.bradenia.android.ihome.channel.api.ConnectionManager;
import com.bradenia.android.ihome.channel.api.IMessageListener;
import com.bradenia.android.ihome.channel.api.IMessenger;
import com.bradenia.android.ihome.channel.api.Messenger;
import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.api.protocol.PacketParcelable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BindChannelHelper {

    private static final Logger LOG = LoggerFactory.getLogger(BindChannelHelper.class);

    /**
     * Binder callback that turns each PacketParcelable from the channel into a DatagramPacket,
     * keeping its offset and length, and passes it to the wrapped receiver.
     */
    public final static class BindReceiver extends IMessageListener.Stub {

        private static final Logger LOG = LoggerFactory.getLogger(BindReceiver.class);
        
        private final Messenger.Receiveable mReceiver;
        public BindReceiver(final Messenger.Receiveable receiver) {
            this.mReceiver = receiver;
        }

        @Override
        public void onReceive(PacketParcelable msgFromGateway) throws RemoteException {
             LOG.trace("onReceive msgFromGateway:  port=["+ msgFromGateway.port+"]"+"  type=["+ msgFromGateway.type+"]");
            mReceiver.onReceive(new DatagramPacket(msgFromGateway.data, msgFromGateway.offset,
                            msgFromGateway.length, msgFromGateway.port, msgFromGateway.type));
        }
        
    }
    
    private BindChannelHelper() {}

    public static Messenger bindChannel(Messenger.Receiveable rcv, String tag,	int aid) throws Exception {
    	
    	LOG.debug("+++++++++++++++++++++++++++++bindChannel=[{},{}]",tag,aid);
    	
        Channel channel = ChannelManager.getChannel();
        IMessenger messenger = channel.getMessenger();
        LOG.debug("+++++++++++++++++++++++++++++messenger=[{}]",messenger);
        
        // The disconnected placeholder channel returns a null messenger, so binding before a
        // connection exists fails here.
        if (messenger == null)
            throw new Exception("channel is not connected?");

        BindReceiver listener = new BindReceiver(rcv);
        int port = messenger.registerListener(listener, tag);
        
        // ConnectedChannel's messenger returns 0 when it is closed or its channel is gone; real
        // ports start at 255, so 0 cannot collide with one.
        if (port == 0){
            LOG.debug("+++++++++++++++registerListener({},{}),failed",listener,tag);
            return null;
        }else{
        	
        	LOG.debug("+++++++++++++++registerDevicesTable({},{})",aid,tag);
            // An aid of 0 means no device routing; otherwise report packets carrying this aid will
            // reach the listener registered under this tag.
            if(aid != 0 && channel instanceof ConnectedChannel){
            	 LOG.debug("+++++++++++++++registerDevicesTable({},{})",aid,tag);
            	 ConnectedChannel cc = (ConnectedChannel) channel;
            	 cc.registerDevicesTable(aid, tag);
            }
            
            return new ConnectionManager.MessengerImpl(port, messenger);
        }
    }
    
    public static Messenger bindChannel(Messenger.Receiveable rcv, String tag) throws Exception {
    	return bindChannel(rcv,tag,0);
    }
    
    /**
     * A RemoteException from the messenger is printed, not thrown, so callers can unbind even
     * after the channel has failed.
     */
    public static void unbindChannel(String tag, int aid) {
        LOG.trace("unbind channel, id = {}", tag);
        IMessenger messenger = ChannelManager.getChannel().getMessenger();
        if (messenger != null) {
            try {
                messenger.unregisterListener(tag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        // When the current channel is not a ConnectedChannel, the cast throws and is caught here,
        // so unbinding still returns normally.
        if(aid != 0){
        	Channel channel     = ChannelManager.getChannel();
        	try {
				((ConnectedChannel) channel).unregisterDevicesTable(aid);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    public static void unbindChannel(String tag){
    	unbindChannel(tag,0);
    }
}
