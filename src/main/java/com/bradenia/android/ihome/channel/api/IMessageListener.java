/*
 * Declares a hand-written Binder interface through which the service pushes gateway packets into
 * the app. The service holds a Proxy, which writes a presence flag and the PacketParcelable and
 * sends them as a one-way transaction. The app's Stub, such as ConnectionManager's Listener,
 * rebuilds the parcelable on a binder thread and calls onReceive. asInterface returns the local
 * object when caller and listener share a process.
 */
package com.bradenia.android.ihome.channel.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bradenia.android.ihome.channel.api.protocol.PacketParcelable;

/**
 * ihome接收(indicate)由网关发来的消息.
 *
 */
public interface IMessageListener extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IMessageListener {
        /**
         * Must match on both ends; onTransact's enforceInterface rejects a token that differs.
         */
        private static final String DESCRIPTOR = "com.bradenia.android.ihome.channel.api.IMessageListener";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bradenia.android.ihome.channel.api.IMessageListener
         * interface, generating a proxy if needed.
         */
        public static IMessageListener asInterface(IBinder obj) {
            // A null binder yields a null listener rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof IMessageListener)) {
                return ((IMessageListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceive:
                    data.enforceInterface(DESCRIPTOR);
                    PacketParcelable msgFromGateway;
                    // The leading int tells whether a packet follows: 1 means present, 0 means
                    // null. It mirrors what the Proxy writes, so the two must change together.
                    if ((0 != data.readInt())) {
                        msgFromGateway = PacketParcelable.CREATOR.createFromParcel(data);
                    } else {
                        msgFromGateway = null;
                    }
                    // No reply is written, because the call arrives one-way and the sender never
                    // reads one.
                    this.onReceive(msgFromGateway);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The only call in this interface, so it takes the first user transaction code.
         */
        static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION;

        private static class Proxy implements IMessageListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onReceive(PacketParcelable msgFromGateway) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (msgFromGateway != null) {
                        // The flag goes before the packet so the receiving Stub knows whether to
                        // parse one. A null packet is sent as 0 with nothing after it.
                        _data.writeInt(1);
                        msgFromGateway.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns at once without a reply parcel, so the sender does not
                    // wait for the app and never sees exceptions thrown in its onReceive.
                    this.mRemote.transact(TRANSACTION_onReceive, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * 接收由网关发送来的数据包 <br>
     * Please see the {@link PacketParcelable} for more detail.
     * 
     * @param msgFromGateway
     * @throws RemoteException
     */
    void onReceive(PacketParcelable msgFromGateway) throws RemoteException;
}
