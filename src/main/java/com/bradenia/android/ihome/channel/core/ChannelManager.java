/*
 * Owns the single current Channel for the process, kept in a static field guarded by the class
 * monitor and starting as a disconnected placeholder. connect starts a ConnectingChannel only
 * while the current status is DISCONNECTED. setChannel and compareAndSwapChannel replace the
 * current channel, and closeChannel puts the placeholder back and closes the old channel. One
 * ChannelListener, held weakly, is told once about a replacement and then forgotten.
 */
package com.bradenia.android.ihome.channel.core;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.IMessenger;

import java.lang.ref.WeakReference;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ChannelManager
{
    private static final Logger LOG = LoggerFactory.getLogger(ChannelManager.class);
    
    /**
     * Placeholder with no messenger and no account whose close does nothing, so closing it again,
     * as closeChannel may, is harmless.
     */
    static Channel DISCONNECTED = new Channel()
    {
        @Override
        public int getStatus()
        {
            return Channel.DISCONNECTED;
        }

        @Override
        public IMessenger getMessenger()
        {
            return null;
        }

        @Override
        public void close()
        {
        }

        @Override
        public Account getAccount()
        {
            return null;
        }
    };

    private static Channel sChannel = DISCONNECTED;
    /**
     * Weak reference, so a registered listener is not kept alive by this class; only one listener
     * is held at a time.
     */
    private static volatile WeakReference<ChannelListener> mListener;
    
    public static interface Callback
    {
        int SUCCESS_LAN = 0x01;

        int SUCCESS_CLOUND = 0x02;

        int BAD_NETWORK = 0x03;

        int ACCOUNT_UNANTHENTICATED = 0x04;

        int TIMEOUT = 0x05;

        int GATEWAY_OFFLINE = 0x06;

        int QUIT = 0x07;
        
        int UNKNOWN_EXCEPTION = 0x08;
        
        int NO_RESPONSE_RECEIVED = 0x09;

        void onResult(int result);

        void onProgress(int how);
    }

    public static interface ChannelListener
    {
        void onStateChanged();
    }

    public interface CallBackGid
    {
        void onResult(long gid);

        void onProgress(int how);
    }

    public static Channel getChannel()
    {
        synchronized (ChannelManager.class)
        {
            return sChannel;
        }
    }

    public static List<Long> getGids(Context cxt)
    {
        return LanSession.getGids(cxt);
    }

    public static List<Long> getGid(Context ctx, CallBackGid cb)
    {
        return LanSession.getGid(ctx, cb);
    }

    public static void connect(Context cxt, Account account,
            Callback callback, int mobileCert, int gatewayPubKey) throws Exception
    {
        // Any status other than DISCONNECTED, including CONNECTING, is rejected.
        if (getChannel().getStatus() != Channel.DISCONNECTED)
        {
            throw new IllegalArgumentException(
                    "Channel is already connecting or connected!");
        }
        
        ConnectingChannel connectingChannel = new ConnectingChannel(cxt, account, callback,
                mobileCert, gatewayPubKey);
        connectingChannel.connect();
    }

    public static void closeChannel()
    {
        // The close branch of setChannel skips listener notification, so closing through here
        // never calls onStateChanged.
        setChannel(DISCONNECTED, true);
    }

    static void setChannel(Channel newChannel, boolean close)
    {
        final Channel old;
        synchronized (ChannelManager.class)
        {
            old = sChannel;
            sChannel = newChannel;
        }

        // Closing the old channel and notifying the listener exclusive: a closing swap closes
        // without notifying, and a non-closing swap notifies only when the instance actually
        // changed.
        if (close){
            // Runs outside the lock, so a slow close does not block getChannel.
            old.close();
        }else if (old != newChannel){
            notifyChannelChanged();
        }
        
        LOG.trace("setChannel  Old channel=["+old+"]  set new channel=["+newChannel+"]  sChannel=["+sChannel+"]");
    }

    static void compareAndSwapChannel(Channel expected, Channel x)
    {
        if (x == null)
            throw new IllegalArgumentException();

        LOG.trace("compareAndSwapChannel:  expected=["+expected+"]  x=["+x+"]");
        
        // The same monitor is taken again inside setChannel; Java monitors are reentrant, so this
        // works, and the swap plus notification happen as one step relative to other callers.
        synchronized (ChannelManager.class)
        {
            // Identity check: the swap happens only if no other caller replaced the channel since
            // expected was read.
            if (expected == sChannel)
            {
                setChannel(x, false);
            }
        }
    }

    private static final void notifyChannelChanged()
    {
        LOG.trace("notifyClosed! listener {}", mListener);
        final WeakReference<ChannelListener> ref = mListener;
        if (ref != null)
        {
            final ChannelListener l = ref.get();
            if (l != null)
                l.onStateChanged();
        }
        // Notification is one-shot; a listener must call registerListener again to hear about the
        // next change.
        mListener = null;
    }

    public static void registerListener(ChannelListener v)
    {
        mListener = new WeakReference<ChannelListener>(v);
    }
    public static void unRegisterListner(ChannelListener v){
        final WeakReference<ChannelListener> ref = mListener;
        // Clears the slot only when it still holds this very listener, so removing a stale
        // listener cannot drop a newer one.
        if(ref != null && ref.get() == v){
            mListener = null;
        }
    }
    public static WeakReference<ChannelListener> getmListener() {
        return mListener;
    }
}
