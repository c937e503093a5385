/*
 * Carries callbacks from the location service to a client across a binder. The client implements
 * Stub, and the service reaches it through asInterface, which returns the object itself in the
 * same process or a Proxy otherwise. Proxy writes an interface token and the arguments into a
 * Parcel and makes a blocking transaction. Stub.onTransact checks the token, reads the arguments
 * back in the same order and calls the matching method. Each method is known only by its
 * transaction code, so both sides must be built from the same definition with the same method
 * order.
 */
package com.selvovan.map;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the location service to its client (the AIDL interface, written out by hand).
 */
public interface ICallBack extends IInterface {

    void isChina(boolean ischina) throws RemoteException;

    void getPersonPositon(double la, double ln) throws RemoteException;

    void getResult(String result) throws RemoteException;

    void onAvailable() throws RemoteException;

    void onLost() throws RemoteException;

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    abstract class Stub extends Binder implements ICallBack {
        private static final String DESCRIPTOR = "com.selvovan.map.ICallBack";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION (1): isChina is 1, getPersonPositon
         * 2 and basicTypes 6. The range check in onTransact relies on basicTypes being the
         * highest.
         */
        static final int TRANSACTION_isChina = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPersonPositon = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getResult = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onAvailable = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onLost = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_basicTypes = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process finds it.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A caller in the same process gets the implementation directly, with no parcelling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICallBack) {
                return (ICallBack) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before the range check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1..6 go to Binder's own handling.
            if (code < TRANSACTION_isChina || code > TRANSACTION_basicTypes) {
                return super.onTransact(code, data, reply, flags);
            }
            // Parcel.enforceInterface throws SecurityException when the caller's token is not this
            // DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_isChina:
                    // Booleans travel as an int that the proxy writes as 1 or 0; any non-zero
                    // value reads as true.
                    isChina(data.readInt() != 0);
                    break;
                case TRANSACTION_getPersonPositon:
                    // Latitude is read first, then longitude, matching the two writeDouble calls
                    // in the proxy.
                    getPersonPositon(data.readDouble(), data.readDouble());
                    break;
                case TRANSACTION_getResult:
                    getResult(data.readString());
                    break;
                case TRANSACTION_onAvailable:
                    onAvailable();
                    break;
                case TRANSACTION_onLost:
                    onLost();
                    break;
                // After the range check, only basicTypes (6) can reach here. Its reads follow the
                // proxy's write order: int, long, boolean as int, float, double, string.
                default:
                    basicTypes(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                    break;
            }
            // Tells the proxy's readException that the call ended without an error.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ICallBack {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Flag 0 makes a two-way call, so the caller blocks until the callback returns.
             * readException rethrows an exception reported by the other side. Both parcels are
             * recycled in finally, even when transact throws, so callers must not touch data
             * afterwards.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                // This token is what enforceInterface checks on the receiving side.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void isChina(boolean ischina) throws RemoteException {
                Parcel data = start();
                data.writeInt(ischina ? 1 : 0);
                call(TRANSACTION_isChina, data);
            }

            @Override
            public void getPersonPositon(double la, double ln) throws RemoteException {
                Parcel data = start();
                data.writeDouble(la);
                data.writeDouble(ln);
                call(TRANSACTION_getPersonPositon, data);
            }

            @Override
            public void getResult(String result) throws RemoteException {
                Parcel data = start();
                data.writeString(result);
                call(TRANSACTION_getResult, data);
            }

            @Override
            public void onAvailable() throws RemoteException {
                // Methods without arguments send only the interface token.
                call(TRANSACTION_onAvailable, start());
            }

            @Override
            public void onLost() throws RemoteException {
                call(TRANSACTION_onLost, start());
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                Parcel data = start();
                data.writeInt(anInt);
                data.writeLong(aLong);
                data.writeInt(aBoolean ? 1 : 0);
                data.writeFloat(aFloat);
                data.writeDouble(aDouble);
                data.writeString(aString);
                call(TRANSACTION_basicTypes, data);
            }
        }
    }
}
