/*
 * Lets a ResendPincodeRequest travel inside an Android Parcel by writing its single pinCode
 * string. writeToParcel and the CREATOR each create a new IdentityCollection and defer to the
 * static write and read. Wrappers of enclosing objects call those directly with their shared
 * collection, so one request referenced twice is written once and afterwards only as its key. The
 * parcel carries an int identity followed, only for a first-seen instance, by the string.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ResendPincodeRequest$$Parcelable
    implements Parcelable, ParcelWrapper<ResendPincodeRequest>
{

    private ResendPincodeRequest resendPincodeRequest;

    public ResendPincodeRequest$$Parcelable(ResendPincodeRequest request) {
        resendPincodeRequest = request;
    }

    public final static Parcelable.Creator<ResendPincodeRequest$$Parcelable> CREATOR = new Parcelable.Creator<ResendPincodeRequest$$Parcelable>() {


        @Override
        public ResendPincodeRequest$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return readWrapper(parcel);
        }

        @Override
        public ResendPincodeRequest$$Parcelable[] newArray(int size) {
            return newWrapperArray(size);
        }

        public ResendPincodeRequest$$Parcelable readWrapper(android.os.Parcel parcel) {
                        return new ResendPincodeRequest$$Parcelable(ResendPincodeRequest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ResendPincodeRequest$$Parcelable[] newWrapperArray(int size) {
            return new ResendPincodeRequest$$Parcelable[size];
        }

    }
    ;

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        ResendPincodeRequest$$Parcelable.write(resendPincodeRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(ResendPincodeRequest request, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an instance not yet written; a real key means the object is
        // already in the parcel, so only the key is added.
        int key = identityCollection.getKey(request);
        if (key != -1) {
                    parcel.writeInt(key);
        } else {
                    // The key returned by put is written before the field so the reader can
                    // register the rebuilt request under the same number.
                    parcel.writeInt(identityCollection.put(request));
                    // writeString accepts null, so a missing pin code needs no separate marker.
                    parcel.writeString(request.getpinCode());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ResendPincodeRequest getParcel() {
        return resendPincodeRequest;
    }

    public static ResendPincodeRequest read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // Seeing an identity again returns the earlier object, unless that identity is only
        // reserved, meaning the object is still being rebuilt, in which case reading stops with an
        // exception.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
                return (ResendPincodeRequest) identityCollection.get(identity);
        }
        // The empty request is registered under a reservation before its field is read, mirroring
        // the other wrappers.
        int reservation = identityCollection.reserve();
                ResendPincodeRequest instance = new ResendPincodeRequest();
                identityCollection.put(reservation, instance);
                instance.setpinCode(parcel.readString());
                // Registration under the written identity comes last, so later references to that
                // key get this fully filled-in object.
                identityCollection.put(identity, instance);
                return instance;
    }

}
