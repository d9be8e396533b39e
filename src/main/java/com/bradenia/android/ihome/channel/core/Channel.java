/*
 * Abstract connection to a gateway: it reports one of the status codes below, exposes an
 * IMessenger for local apps and the Account in use, and has a close step only this package can
 * call.
 */
package com.bradenia.android.ihome.channel.core;

import com.bradenia.android.ihome.channel.api.IMessenger;

public abstract class Channel
{
    public static int DISCONNECTED = 0;

    public static int CONNECTING = 1;

    public static int CONNECTED_LAN = 2;

    public static int CONNECTED_PUNCH_HOLE = 3;

    public static int CONNECTED_SERVER_RELAY = 4;

    public abstract int getStatus();

    public abstract IMessenger getMessenger();

    protected abstract void close();

    public abstract Account getAccount();
}
