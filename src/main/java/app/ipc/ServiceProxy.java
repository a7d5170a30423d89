/*
 * Client side of a binder interface that turns two calls into synchronous transactions on a remote
 * IBinder. Each call takes a request and a reply Parcel from the pool and writes the ServiceApi
 * interface token first. It then transacts, rethrows any exception the service reported through
 * readException, and reads a nonzero int as true. The finally block returns both parcels to the
 * pool even when the call throws.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import callback.RemoteCallback;

public final class ServiceProxy implements ServiceApi {

    public final IBinder binder;

    public ServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final boolean isReady() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel ret = Parcel.obtain();
        try {
            String descriptor = ServiceApi.DESCRIPTOR;
            parcel.writeInterfaceToken(descriptor);
            // The only argument after the token is a long 0, so the service must read a long in
            // this position.
            parcel.writeLong(0L);
            // Flags 0 make this a two-way call that blocks until the reply Parcel is filled.
            binder.transact(2, parcel, ret, 0);
            ret.readException();
            return ret.readInt() != 0;
        } finally {
            ret.recycle();
            parcel.recycle();
        }
    }

    public final boolean registerCallback(RemoteCallback remoteCallback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel ret = Parcel.obtain();
        try {
            String descriptor = ServiceApi.DESCRIPTOR;
            parcel.writeInterfaceToken(descriptor);
            IInterface callback = remoteCallback;
            // Writing the callback as a strong interface sends its binder, which lets the service
            // call back into this process.
            parcel.writeStrongInterface(callback);
            binder.transact(3, parcel, ret, 0);
            ret.readException();
            return ret.readInt() != 0;
        } finally {
            ret.recycle();
            parcel.recycle();
        }
    }
}
