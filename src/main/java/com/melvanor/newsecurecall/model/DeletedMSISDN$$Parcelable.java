/*
 * Carries a DeletedMSISDN through an Android Parcel as an identity key followed by its single
 * MSISDN string, and rebuilds it by reading the key and then that string. The shared
 * IdentityCollection turns a repeated instance into a bare key on write and into the already built
 * object on read.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeletedMSISDN$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.DeletedMSISDN>
{

    /**
     * Held instance returned by getParcel.
     */
    private com.melvanor.newsecurecall.model.DeletedMSISDN deletedMSISDN;

    public DeletedMSISDN$$Parcelable(com.melvanor.newsecurecall.model.DeletedMSISDN wrapped) {
        deletedMSISDN = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(deletedMSISDN, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.DeletedMSISDN deletedMSISDN, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(deletedMSISDN);
        // Seen earlier in this pass, so only its key is written.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            // put gives the next key; it precedes the string so read can register the object
            // first.
            parcel .writeInt(identityCollection .put(deletedMSISDN));
            parcel .writeString(deletedMSISDN .getMSISDN());
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.DeletedMSISDN getParcel() {
        return deletedMSISDN;
    }

    public final static Creator<DeletedMSISDN$$Parcelable> CREATOR = new Creator<DeletedMSISDN$$Parcelable>() {


        public DeletedMSISDN$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read uses its own identity collection.
            return new DeletedMSISDN$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DeletedMSISDN$$Parcelable[] newArray(int size) {
            return new DeletedMSISDN$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.DeletedMSISDN read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // Known key: return the built instance, unless it is still reserved, which signals a loop.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.DeletedMSISDN) identityCollection .get(identity));
        }
        // Registers the empty object under the reservation before its field is read.
        int reservation = identityCollection .reserve();
        com.melvanor.newsecurecall.model.DeletedMSISDN deletedMSISDN = new com.melvanor.newsecurecall.model.DeletedMSISDN();
        identityCollection .put(reservation, deletedMSISDN);
        deletedMSISDN .setMSISDN(parcel .readString());
        // Final registration under the stream's key.
        identityCollection .put(identity, deletedMSISDN);
        return deletedMSISDN;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
