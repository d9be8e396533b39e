/*
 * Declares a hand-written Binder interface with one call, getMessenger, which lets a client obtain
 * the service's IMessenger. Stub runs on the service side and turns incoming transactions into
 * calls on the implementation. Proxy runs on the client side: it writes the interface token, makes
 * a blocking transact, and converts the returned binder back into an IMessenger. asInterface picks
 * between the local object and a new Proxy.
 */
package com.bradenia.android.ihome.channel.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 
 * ihome通道服务的IPC通讯接口
 * 
 */
public interface IBridgeService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IBridgeService {
        /**
         * Both sides must use this exact token: the Proxy writes it, and enforceInterface rejects
         * calls whose token differs.
         */
        private static final String DESCRIPTOR = "com.bradenia.android.ihome.channel.api.IBridgeService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bradenia.android.ihome.channel.api.IBridgeService
         * interface, generating a proxy if needed.
         */
        public static IBridgeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // first query from the local interface.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // When the binder lives in this process, the object is used directly and no parceling
            // takes place.
            if (((iin != null)) && (iin instanceof IBridgeService)) {
                return ((IBridgeService) iin);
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
                case TRANSACTION_getMessenger:
                    data.enforceInterface(DESCRIPTOR);
                    final IMessenger messenger = this.getMessenger();
                    // The no-exception marker comes before the binder, in the order the Proxy
                    // reads them: readException first, then readStrongBinder.
                    reply.writeNoException();
                    // A null messenger travels as a null binder. The client's asInterface then
                    // returns null, which ConnectionManager treats as
                    // IHOME_DISCONNECTION_TO_GATEWAY.
                    reply.writeStrongBinder((messenger != null) ? messenger.asBinder() : null);
                    return true;
            }
            // Codes not handled here go to Binder's default handling, which answers its built-in
            // transactions.
            return super.onTransact(code, data, reply, flags);
        }

        static final int TRANSACTION_getMessenger = IBinder.FIRST_CALL_TRANSACTION;

        private static class Proxy implements IBridgeService {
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
            public IMessenger getMessenger() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                IMessenger _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call that waits for the reply parcel.
                    this.mRemote.transact(TRANSACTION_getMessenger, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply before any result
                    // is read.
                    _reply.readException();
                    _result = IMessenger.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    // The parcels come from a pool, so both are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            
        }
    }

    public IMessenger getMessenger() throws RemoteException;
}
