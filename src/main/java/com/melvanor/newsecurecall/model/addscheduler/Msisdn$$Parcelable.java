/*
 * Carries a Msisdn through an Android Parcel as an identity number followed by its one String.
 * Unlike the bean wrappers, read cannot create an empty object first: it reads the string, then
 * builds the instance through the one-argument constructor. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and call the static write and
 * read. Those take a map, so an enclosing wrapper can share its own.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Msisdn$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.addscheduler.Msisdn>
{

    private com.melvanor.newsecurecall.model.addscheduler.Msisdn msisdn;

    public static final Creator<com.melvanor.newsecurecall.model.addscheduler.Msisdn$$Parcelable> CREATOR = new Creator<com.melvanor.newsecurecall.model.addscheduler.Msisdn$$Parcelable>() {


        public com.melvanor.newsecurecall.model.addscheduler.Msisdn$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.melvanor.newsecurecall.model.addscheduler.Msisdn$$Parcelable(com.melvanor.newsecurecall.model.addscheduler.Msisdn$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.melvanor.newsecurecall.model.addscheduler.Msisdn$$Parcelable[] newArray(int size) {
            return new com.melvanor.newsecurecall.model.addscheduler.Msisdn$$Parcelable[size];
        }

    }
    ;

    public Msisdn$$Parcelable(com.melvanor.newsecurecall.model.addscheduler.Msisdn value) {
        msisdn = value;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.melvanor.newsecurecall.model.addscheduler.Msisdn$$Parcelable.write(msisdn, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.addscheduler.Msisdn msisdn, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A Msisdn already in the map is written as its identity alone.
        int identity = identityMap .getKey(msisdn);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap .put(msisdn));
        // Null is allowed here, because Parcel's writeString and readString round-trip it without
        // a marker.
        parcel .writeString((msisdn .getMsisdn()));
    }

    public int describeContents() {
        return  0;
    }

    public com.melvanor.newsecurecall.model.addscheduler.Msisdn getParcel() {
        return msisdn;
    }

    public static com.melvanor.newsecurecall.model.addscheduler.Msisdn read(android.os.Parcel parcel, IdentityCollection identityMap) {
        com.melvanor.newsecurecall.model.addscheduler.Msisdn result;
        int identity = parcel .readInt();
        // A repeated identity returns the earlier instance. A slot that is still reserved belongs
        // to an object not yet constructed, so reading throws.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.addscheduler.Msisdn) identityMap .get(identity));
        }
        // The key stays reserved while the value is read, because the constructor needs the value
        // before there is an object to register.
        int key = identityMap .reserve();
        java.lang.String value;
        value = parcel .readString();
        com.melvanor.newsecurecall.model.addscheduler.Msisdn msisdn;
        msisdn = new com.melvanor.newsecurecall.model.addscheduler.Msisdn(value);
        identityMap .put(key, msisdn);
        result = msisdn;
        // The instance is also stored under the parcel's identity, for later back-references.
        identityMap .put(identity, result);
        return result;
    }

}
