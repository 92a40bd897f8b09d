/*
 * Carries an UpdatedMSISDN through an Android Parcel as an identity number followed by its one
 * String. writeToParcel and CREATOR.createFromParcel each open a fresh IdentityCollection and
 * delegate to the static write and read. Those accept a map, so an enclosing wrapper can pass its
 * own. read must take values in the same order write emitted them.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UpdatedMSISDN$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.UpdatedMSISDN>
{

    private com.melvanor.newsecurecall.model.UpdatedMSISDN updatedMSISDN;

    public static final Creator<com.melvanor.newsecurecall.model.UpdatedMSISDN$$Parcelable> CREATOR = new Creator<com.melvanor.newsecurecall.model.UpdatedMSISDN$$Parcelable>() {


        public com.melvanor.newsecurecall.model.UpdatedMSISDN$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.melvanor.newsecurecall.model.UpdatedMSISDN$$Parcelable(com.melvanor.newsecurecall.model.UpdatedMSISDN$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.melvanor.newsecurecall.model.UpdatedMSISDN$$Parcelable[] newArray(int size) {
            return new com.melvanor.newsecurecall.model.UpdatedMSISDN$$Parcelable[size];
        }

    }
    ;

    public UpdatedMSISDN$$Parcelable(com.melvanor.newsecurecall.model.UpdatedMSISDN value) {
        updatedMSISDN = value;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.melvanor.newsecurecall.model.UpdatedMSISDN$$Parcelable.write(updatedMSISDN, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.UpdatedMSISDN msisdn, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // An object already in the map (a result other than -1) is sent as its identity number
        // only, with no string after it.
        int identity = identityMap .getKey(msisdn);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap .put(msisdn));
        // writeString accepts null and readString gives null back for it, so no separate null
        // marker is written here.
        parcel .writeString((msisdn .getMSISDN()));
    }

    public int describeContents() {
        return  0;
    }

    public com.melvanor.newsecurecall.model.UpdatedMSISDN getParcel() {
        return updatedMSISDN;
    }

    public static com.melvanor.newsecurecall.model.UpdatedMSISDN read(android.os.Parcel parcel, IdentityCollection identityMap) {
        com.melvanor.newsecurecall.model.UpdatedMSISDN msisdn;
        int identity = parcel .readInt();
        // A repeated identity returns the instance built earlier. An identity that is still
        // reserved refers to an object whose construction has not finished, so reading stops with
        // an exception.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.UpdatedMSISDN) identityMap .get(identity));
        }
        int key = identityMap .reserve();
        msisdn = new com.melvanor.newsecurecall.model.UpdatedMSISDN();
        // The bean is stored under the reserved key before its string is read, which replaces the
        // reservation.
        identityMap .put(key, msisdn);
        java.lang.String mSISDN;
        mSISDN = parcel .readString();
        msisdn .setMSISDN(mSISDN);
        identityMap .put(identity, msisdn);
        return msisdn;
    }

}
