/*
 * Lets a client drive the location service across a binder. The client can register or unregister
 * an ICallBack with a priority, request network work, bind the cell, start or stop location, and
 * pass a pair of strings. Proxy parcels each call behind an interface token and blocks on a
 * two-way transaction. Stub.onTransact checks the token, unpacks the arguments in write order and
 * calls the service's implementation. Callbacks cross as binders and are wrapped again with
 * ICallBack.Stub.asInterface, so the service talks back through ICallBack.
 */
package com.selvovan.map;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The location service's binder interface (the AIDL interface, written out by hand).
 */
public interface IService extends IInterface {

    void resgister(ICallBack cb, int cbPRI) throws RemoteException;

    void unResgister(ICallBack cb) throws RemoteException;

    void doNetWork(int type, String params, String filePath) throws RemoteException;

    void bindTheCell() throws RemoteException;

    void startLocation(boolean isOnce) throws RemoteException;

    void stopLocation(boolean isOnce) throws RemoteException;

    void set(String a, String b) throws RemoteException;

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    abstract class Stub extends Binder implements IService {
        private static final String DESCRIPTOR = "com.selvovan.map.IService";
        /**
         * Codes are 1 to 8 in declaration order. basicTypes must stay last because onTransact uses
         * it as the upper bound of its range check.
         */
        static final int TRANSACTION_resgister = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unResgister = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_doNetWork = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_bindTheCell = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startLocation = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopLocation = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_set = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_basicTypes = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object in the same process. Otherwise it
         * returns a new Proxy on every call.
         */
        public static IService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IService) {
                return (IService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1..8 fall through to Binder's default handling.
            if (code < TRANSACTION_resgister || code > TRANSACTION_basicTypes) {
                return super.onTransact(code, data, reply, flags);
            }
            // A caller whose token differs gets a SecurityException before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_resgister:
                    // A callback from another process arrives as a new ICallBack.Proxy on each
                    // transaction, so an implementation that pairs register with unregister has to
                    // compare asBinder(), not the wrapper objects. A null binder arrives as null.
                    resgister(ICallBack.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    break;
                case TRANSACTION_unResgister:
                    unResgister(ICallBack.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_doNetWork:
                    // Reads an int, then params, then filePath, mirroring the write order in
                    // Proxy.doNetWork.
                    doNetWork(data.readInt(), data.readString(), data.readString());
                    break;
                case TRANSACTION_bindTheCell:
                    bindTheCell();
                    break;
                case TRANSACTION_startLocation:
                    // isOnce arrives as an int, and any non-zero value is true.
                    startLocation(data.readInt() != 0);
                    break;
                case TRANSACTION_stopLocation:
                    stopLocation(data.readInt() != 0);
                    break;
                // Reads two strings, a first and then b, in the order the proxy wrote them.
                case TRANSACTION_set:
                    set(data.readString(), data.readString());
                    break;
                // After the range check, only basicTypes (8) reaches here.
                default:
                    basicTypes(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                    break;
            }
            // Signals success to the proxy's readException.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Flag 0 blocks the caller until the service method returns. The finally block
             * recycles both parcels even when transact throws.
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
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void resgister(ICallBack cb, int cbPRI) throws RemoteException {
                Parcel data = start();
                // A null callback is sent as a null binder.
                data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                // cbPRI follows the binder, which is the order onTransact reads them in.
                data.writeInt(cbPRI);
                call(TRANSACTION_resgister, data);
            }

            @Override
            public void unResgister(ICallBack cb) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                call(TRANSACTION_unResgister, data);
            }

            @Override
            public void doNetWork(int type, String params, String filePath) throws RemoteException {
                Parcel data = start();
                data.writeInt(type);
                data.writeString(params);
                data.writeString(filePath);
                call(TRANSACTION_doNetWork, data);
            }

            @Override
            public void bindTheCell() throws RemoteException {
                call(TRANSACTION_bindTheCell, start());
            }

            @Override
            public void startLocation(boolean isOnce) throws RemoteException {
                Parcel data = start();
                // true is sent as 1 and false as 0.
                data.writeInt(isOnce ? 1 : 0);
                call(TRANSACTION_startLocation, data);
            }

            @Override
            public void stopLocation(boolean isOnce) throws RemoteException {
                Parcel data = start();
                data.writeInt(isOnce ? 1 : 0);
                call(TRANSACTION_stopLocation, data);
            }

            @Override
            public void set(String a, String b) throws RemoteException {
                Parcel data = start();
                data.writeString(a);
                data.writeString(b);
                call(TRANSACTION_set, data);
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                Parcel data = start();
                data.writeInt(anInt);
                data.writeLong(aLong);
                // The boolean is packed as an int between the long and the float, matching the
                // read order in onTransact.
                data.writeInt(aBoolean ? 1 : 0);
                data.writeFloat(aFloat);
                data.writeDouble(aDouble);
                data.writeString(aString);
                call(TRANSACTION_basicTypes, data);
            }
        }
    }
}
