/*
 * Parcels a Msisdn, whose single string comes from getObject and goes back in through the
 * constructor. write stores an identity int and that string. read takes the string first, then
 * constructs the Msisdn with it and records the instance under both the reserved slot and the
 * parcel identity. The top-level entry points begin with a fresh IdentityCollection.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for Msisdn; read takes the fields in write order.
public class Msisdn$$Parcelable implements Parcelable, ParcelWrapper<Msisdn> {

    private Msisdn msisdn;

    public Msisdn$$Parcelable(Msisdn wrapped) {
        msisdn = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(msisdn, parcel, flags, new IdentityCollection());
    }

    public static void write(Msisdn msisdn, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A Msisdn already written in this pass is emitted as its key alone, without the string.
        int key = identityCollection .getKey(msisdn);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(msisdn));
            parcel .writeString(msisdn .getObject());
        }
    }

    @Override
    public Msisdn getParcel() {
        return msisdn;
    }

    public final static Creator<Msisdn$$Parcelable> CREATOR = new Creator<Msisdn$$Parcelable>() {

        public Msisdn$$Parcelable createFromParcel(Parcel parcel) {
            return new Msisdn$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Msisdn$$Parcelable[] newArray(int size) {
            return new Msisdn$$Parcelable[size];
        }
    };

    public static Msisdn read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A known identity returns the earlier instance unless it is only reserved, in which case
        // reading stops with an exception.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Msisdn) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        // The string may be null, since Android Parcel.readString returns null where writeString
        // was given null.
        String object = parcel .readString();
        Msisdn msisdn = new Msisdn(object);
        identityCollection .put(reservation, msisdn);
        identityCollection .put(identity, msisdn);
        return msisdn;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
