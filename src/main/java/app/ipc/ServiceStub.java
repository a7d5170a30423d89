/*
 * Server side of a binder interface that decodes incoming transactions by code and reads each
 * call's arguments from the request Parcel in the same order the caller wrote them. Codes 2 to 8
 * are accepted and return true, and any code the switch lacks goes to Binder's own handling. Only
 * codes 4, 5 and 7 write the no-exception reply header. Code 7 also writes an int 0 as its result.
 */
package app.ipc;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import codec.ParcelHelper;

public abstract class ServiceStub extends Binder implements ServiceInterface {

    public ServiceStub() {
        // Registering this object under DESCRIPTOR lets queryLocalInterface return it directly to
        // callers in the same process, so they skip parcel marshalling.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1) throws RemoteException {
        String descriptor = ServiceInterface.DESCRIPTOR;

        // Only codes in the user call range, 1 to 0xFFFFFF, must carry the interface token, so
        // system codes such as the interface query pass unchecked. enforceInterface throws
        // SecurityException when the token does not match.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(descriptor);
        }

        // INTERFACE_TRANSACTION
        if (i == 1598968902) {
            parcel1.writeString(descriptor);
            return true;
        }

        Bundle bundle1;
        Uri uri;

        switch (i) {
            case 2:
                // Reads an int, then a Bundle, and returns without writing any reply.
                parcel.readInt();
                bundle1 = ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                return true;
            case 3:
                parcel.readString();
                break;
            case 5:
                parcel.readString();
                // falls through: the remaining arguments are read as in case 4
            case 4:
                bundle1 = ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                parcel1.writeNoException();
                return true;
            // Reads an int, a Uri and another int, then goes on to the trailing Bundle read after
            // the switch.
            case 6:
                parcel.readInt();
                uri = ParcelHelper.readParcelable(parcel, Uri.CREATOR);
                parcel.readInt();
                break;
            case 7:
                parcel.readString();
                bundle1 = ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                parcel1.writeNoException();
                parcel1.writeInt(0);
                return true;
            case 8:
                parcel.readInt();
                parcel.readInt();
                break;

            default:
                // Binder's default handler answers system codes and returns false for a code it
                // does not know.
                return super.onTransact(i, parcel, parcel1, i1);
        }

        // every call that breaks out of the switch ends with a Bundle argument
        Bundle bundle = ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
        return true;
    }
}
