/*
 * Connects the app process to a bound Android service and gives the app a packet sender and a
 * packet receiver. getSinglton creates one shared manager and wires it into one static
 * ServiceConnection. bind starts the binding; when the service connects, the manager fetches a
 * remote IMessenger, registers a Listener under the app's package name and gets back a port.
 * Connect, fail and disconnect results, and every incoming packet, are posted to a main-thread
 * Handler instead of running on binder threads. MessengerImpl encodes outgoing packets with that
 * port as the source. unbind clears the shared state and releases the binding.
 */
package com.bradenia.android.ihome.channel.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.api.protocol.PacketParcelable;
import com.bradenia.ihome.protocol.asp.Packet;
import com.bradenia.ihome.protocol.asp.Packets;
import com.bradenia.ihome.protocol.asp.codec.AspEncoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * {@link ConnectionManager} is the skeleton class of this Channel-SDK.
 *
 * <p><strong>使用方法</strong><br>
 * 使用的时候先调用
 * {@link #bind(com.bradenia.android.ihome.channel.api.Messenger.Callback)} 进行连接，
 * 连接结果通过{@link Messenger.Callback}类的方法回调给应用层。
 * 可以调用其{@link #toString()}方法了解下和服务的绑定情况。 <br>
 * 发送数据，通过{@link Messenger#send(DatagramPacket)}来发送，消息发送对象通过
 * {@link Messenger.Callback#onConnected(Messenger)}获得。
 * 通过{@link Messenger.Receiveable#onReceive(DatagramPacket)} 接收到消息。<br>
 *
 * <p><strong>使用原理</strong><br>
 * 最后需要调用{@link ConnectionManager#unbind}来销毁与远程服务的绑定，
 * 否则导致不必要的资源泄漏。
 *
 * <p><strong>健壮性处理</strong><br>
 * 由于涉及binder通讯，远程服务可能异常终止，
 * 再次调用之前的aidl接口会抛出异常，所以程序必须捕捉所有异常。
 */
public class ConnectionManager {
    private static final String BIND_BRIDGE_ACTION = "com.bradenia.android.ihome.intent.action.CONNECTCHANNEL";
    private static ConnectionManager sManager = null;
    /**
     * One ServiceConnection serves the whole process, so bindService and unbindService always
     * receive the same object. Its manager is set in getSinglton before any caller can reach bind,
     * so service callbacks never see it unset.
     */
    private static final ConnectionImpl mConnection = new ConnectionImpl();
    private final String mPkgName;
    private final Context mAppContext;
    /**
     * True only after bindService returned true. It stops a second bindService call, and it makes
     * unbind call unbindService only when a binding exists.
     */
    private boolean mIsBinded;

    private IBridgeService mBridge;
    private Messenger.Callback mClient;
    /**
     * Runs on the main looper, so every client callback and received packet reaches the app on the
     * UI thread, whatever binder thread produced it.
     */
    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());
    // constant
    /**
     * 注册失败的端口号。 <br>
     * 如果在执行注册时返回此端口号，则认为注册失败。 <br>
     */
    public static final int REGISTER_FAIL_PORT = 0;

    /**
     * The class lock makes creation happen once. Only the first caller's application context is
     * kept; contexts passed on later calls are ignored.
     */
    public static ConnectionManager getSinglton(Context ctx) {
        synchronized (ConnectionManager.class) {
            if (sManager == null) {
                sManager = new ConnectionManager(ctx.getApplicationContext());
                mConnection.init(sManager);
            }
        }
        return sManager;
    }

    private ConnectionManager(Context appCtx) {
        mAppContext = appCtx.getApplicationContext();
        mPkgName = mAppContext.getPackageName();
    }

    /**
     * Binds to the channel service, or re-registers the client if already bound.
     * 
     * @param clientCallback
     */
    public synchronized void bind(final Messenger.Callback clientCallback) {
        // A null callback makes the whole call a no-op: there is no binding and no callback.
        if (clientCallback != null) {
            mClient = clientCallback;
            if (!mIsBinded) {
                final Intent it = new Intent(BIND_BRIDGE_ACTION);
                // The service is found through the intent action alone, and BIND_AUTO_CREATE
                // starts it if it is not running.
                final boolean r = mAppContext.bindService(it, mConnection, Context.BIND_AUTO_CREATE);
                // On failure the callback runs directly on the caller's thread, not posted.
                // mIsBinded stays false, so a later bind tries again.
                if (!r)
                    clientCallback.onConnectFail(Messenger.Callback.CAN_NOT_BUILD_CONNECTION_WITH_IHOME);
                this.mIsBinded = r;
            } else if (mBridge != null) {
                establisRelations(null);
            }
        }
    }

    /**
     * Save the newBridge with the member field mBridge, then register the client with it.
     * 
     * @param newBridge
     */
    private synchronized void establisRelations(IBridgeService newBridge) {
        if (newBridge != null) {
            this.mBridge = newBridge;
        }
        // -1 is a sentinel. Each early return or exception sets a real code, and the finally block
        // reports that code exactly once.
        int errorType = -1;// indicates success in registering client,if it process
        // normal.
        try {
            // This is a binder call. A RemoteException from a dead service lands in the catch and
            // is reported as CAN_NOT_BUILD_CONNECTION_WITH_IHOME.
            final IMessenger messenger = mBridge.getMessenger();
            if (messenger == null) {// if the Gettor method goes wrong.
                errorType = Messenger.Callback.IHOME_DISCONNECTION_TO_GATEWAY;
                return;// will execute finally part.
            }

            // The receiver is read once here. Changing what the callback returns later has no
            // effect on this registration.
            final Listener listener = new Listener(mClient.getReceiver());
            // The registration is keyed by package name, and the returned port identifies this app
            // in later sends.
            final int myPort = messenger.registerListener(listener, mPkgName);
            if (myPort == REGISTER_FAIL_PORT) {
                errorType = Messenger.Callback.IHOME_DISCONNECTION_TO_GATEWAY;
                return;// will execute finally part.
            }

            final Messenger clientMessenger = new MessengerImpl(myPort, messenger);
            postConnected(mClient, clientMessenger);
        } catch (Exception e) {
            e.printStackTrace();
            errorType = Messenger.Callback.CAN_NOT_BUILD_CONNECTION_WITH_IHOME;
        } finally {
            if (errorType != -1) {
                postConectedFail(mClient, errorType);
                mClient = null;// set to null to message that this client has no session.
            }
        }
    }

    /**
     * Releases the registration and the binding to the channel service.
     */
    public synchronized void unbind(boolean fromCallbackMsg) {
        // false is the value passed by onServiceDisconnected: the service is already gone, so the
        // client is only told. Otherwise the listener is unregistered; any exception is printed
        // and swallowed so the binding below is still released.
        if (!fromCallbackMsg) {
            // the client may already have been dropped after a failed connection
            if (mClient != null)
                postDisconnected(mClient);
        } else {
            try {
                final IMessenger messenger = this.mBridge.getMessenger();
                if (messenger != null)
                    messenger.unregisterListener(mPkgName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBridge = null;
        mClient = null;
        // Releasing the binding here, even after the service died, means a restarted service will
        // not call onServiceConnected again. The app must call bind again.
        if (mIsBinded) {
            mAppContext.unbindService(mConnection);
            mIsBinded = false;
        }
    }

    /**
     * The client is captured as a parameter. Clearing mClient right after posting, as the failure
     * path does, therefore does not affect the callback already queued.
     */
    private void postConnected(final Messenger.Callback client, final Messenger messenger) {
        sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                client.onConnected(messenger);
            }
        });
    }

    private void postConectedFail(final Messenger.Callback client, final int errorType) {
        sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                client.onConnectFail(errorType);
            }
        });
    }

    private void postDisconnected(final Messenger.Callback client) {
        sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                client.onDisConnected();
            }
        });
    }

    /**
     * Shows the current callback and bridge, to check the binding state.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString()).append(":  mClientCallback=[").append(this.mClient);
        sb.append("]  mBridgeService=[").append(this.mBridge).append(']');
        return sb.toString();
    }

    /**
     * 与通道服务绑定的连接回调实现类
     *
     */
    private static class ConnectionImpl implements ServiceConnection {
        /**
         * volatile, because service callbacks read it on the main thread while getSinglton may
         * have written it on another thread.
         */
        private volatile ConnectionManager mManager;

        public void init(ConnectionManager manager) {
            this.mManager = manager;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Returns the local object when the service runs in the same process, and a binder
            // proxy otherwise.
            final IBridgeService bridge = IBridgeService.Stub.asInterface(service);
            mManager.establisRelations(bridge);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mManager.unbind(false);
        }

    }

    /**
     * Called by the service on a binder thread. It copies the parcel's fields into a
     * DatagramPacket and hands it to the receiver on the main thread.
     */
    static final class Listener extends IMessageListener.Stub {
        private final Handler mHandler = sUIHandler;
        final Messenger.Receiveable mReceiver;

        public Listener(Messenger.Receiveable receiver) {
            this.mReceiver = receiver;
        }

        @Override
        public void onReceive(PacketParcelable msgFromGateway) throws RemoteException {
            final DatagramPacket packet = new DatagramPacket(msgFromGateway.data,
                    msgFromGateway.offset, msgFromGateway.length, msgFromGateway.port, msgFromGateway.type);
            this.postPacketonUI(packet);
        }

        private void postPacketonUI(final DatagramPacket packet) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Listener.this.mReceiver.onReceive(packet);
                }
            });
        }

    }

    /**
     * Holds the port assigned at registration. Each send stamps that port as the source port.
     */
    public static final class MessengerImpl extends Messenger {
        private final IMessenger mService;
        private final AspEncoder encoder;
        private final int mAppPort;

        public MessengerImpl(int appPort, IMessenger messenger) {
            this.mAppPort = appPort;
            this.mService = messenger;
            this.encoder = new AspEncoder();
        }

        /**
         * Encodes the packet as an ASP packet and sends it synchronously to the service,
         * returning the status of sending the message.
         * 
         * @see com.bradenia.android.ihome.channel.api.Messenger#send(com.bradenia.android.ihome.channel.api.protocol.DatagramPacket)
         */
        @Override
        public int send(DatagramPacket msgToGateway) throws Exception {
            // Sends on the same remote messenger run one at a time, so the shared encoder is used
            // by one thread at once.
            synchronized (mService) {
                // Ports are narrowed to short. A port above 32767 wraps: 40000 becomes -25536.
                final Packet aspPacket = Packets.newNormalPacket((short) mAppPort,
                        (short) msgToGateway.getPort(), (byte) 0, msgToGateway.getData(),
                        msgToGateway.getOffset(), msgToGateway.getLength());

                // The flip that follows turns the written region into the readable one. The array
                // then holds exactly the encoded bytes; for example, 20 bytes written gives a
                // 20-byte array.
                final ByteBuffer bb = this.encoder.encode(aspPacket);
                ((Buffer) bb).flip();
                final byte[] packet = new byte[bb.remaining()];
                bb.get(packet);
                // Returns the service's status code. Remote failures are thrown to the caller as
                // exceptions.
                return this.mService.send(packet);
            }
        }
    }
}
