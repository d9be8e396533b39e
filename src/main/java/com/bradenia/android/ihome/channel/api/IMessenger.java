/*
 * Binder interface through which a client registers a listener under its package name, later
 * unregisters it, and sends byte packets that are already encoded. Stub is the serving side. Its
 * asInterface hands back the local object when caller and service share a process, and otherwise
 * wraps the binder in Proxy. Proxy writes the interface token and the arguments into a Parcel,
 * transacts with a code, then reads back any exception and the result. Stub.onTransact reads them
 * in the same order and dispatches to the implementation, so both sides must agree on codes and
 * argument order.
 */
package com.bradenia.android.ihome.channel.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 
 * ihome通道的IPC通讯接口：注册接收者，发送已按asp协议编码的数据包
 * 
 */
public interface IMessenger extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IMessenger {
        /**
         * Interface token. Proxy writes it first in every call and onTransact checks it with
         * enforceInterface, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.bradenia.android.ihome.channel.api.IMessenger";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly, with no Parcel round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bradenia.android.ihome.channel.api.IMessenger
         * interface, generating a proxy if needed.
         */
        public static IMessenger asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when obj is a local Stub; a binder from another process yields null
            // and gets a Proxy.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof IMessenger)) {
                return ((IMessenger) iin);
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
                // Answers the framework's interface query with the descriptor; no token check
                // applies to this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the arguments in the order Proxy.registerListener wrote them: the
                    // listener binder first, then the package name.
                    final IMessageListener listener = IMessageListener.Stub.asInterface(data.readStrongBinder());
                    final int port = this.registerListener(listener, data.readString());
                    // writeNoException must come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(port);
                    return true;
                }
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterListener(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    final int result = this.send(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes other than these three fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy and onTransact share these constants: register is FIRST_CALL_TRANSACTION,
         * unregister is +1 and send is +2. A peer using other numbers would reach the wrong
         * method.
         */
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 2;

        private static class Proxy implements IMessenger {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int registerListener(IMessageListener listener, String pkgName) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, for which asInterface on the Stub
                    // side returns null.
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    _data.writeString(pkgName);
                    // Flag 0 makes this a blocking call that waits for the reply Parcel.
                    this.mRemote.transact(TRANSACTION_registerListener, _data, _reply, 0);
                    // Rethrows an exception written by the remote side before any result is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterListener(String pkgName) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    this.mRemote.transact(TRANSACTION_unregisterListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int send(byte[] msgToGateway) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray records the length as well, so createByteArray on the Stub
                    // side rebuilds an equal array, and a null array arrives as null.
                    _data.writeByteArray(msgToGateway);
                    this.mRemote.transact(TRANSACTION_send, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * 注册接收者
     * 
     * @return 分配给该接收者的应用端口，0表示失败
     */
    public int registerListener(IMessageListener listener, String pkgName) throws RemoteException;

    public void unregisterListener(String pkgName) throws RemoteException;

    /**
     * 发送已按asp协议编码的数据包
     * 
     * @return 0成功，1失败
     */
    public int send(byte[] msgToGateway) throws RemoteException;
}
