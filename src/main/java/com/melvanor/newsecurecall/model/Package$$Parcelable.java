/*
 * Writes a Package into an Android Parcel and rebuilds it in a fixed order: identity key, then
 * idPackage, name, price and isSubscribed. Each of the two Integer fields takes a presence flag
 * before its value so that null survives the trip, while the strings rely on Parcel's own null
 * handling. A Package met again in the same IdentityCollection writes only its key, and read hands
 * back the instance it already built.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for Package; read takes the fields in write order.
public class Package$$Parcelable implements Parcelable, ParcelWrapper<Package> {

    private Package pack;

    public Package$$Parcelable(Package wrapped) {
        pack = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(pack, parcel, flags, new IdentityCollection());
    }

    public static void write(Package pack, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(pack);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(pack));
            // Null is written as -1 alone; a value is written as 1 followed by the int. For
            // example, idPackage 7 writes 1 then 7 and takes two ints.
            if (pack .getIdPackage() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(pack .getIdPackage());
            }
            parcel .writeString(pack .getName());
            parcel .writeString(pack .getPrice());
            if (pack .getIsSubscribed() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(pack .getIsSubscribed());
            }
        }
    }

    @Override
    public Package getParcel() {
        return pack;
    }

    public final static Creator<Package$$Parcelable> CREATOR = new Creator<Package$$Parcelable>() {

        public Package$$Parcelable createFromParcel(Parcel parcel) {
            return new Package$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Package$$Parcelable[] newArray(int size) {
            return new Package$$Parcelable[size];
        }
    };

    public static Package read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Package) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        Package pack = new Package();
        identityCollection .put(reservation, pack);
        // The first readInt consumes the flag, and only when it is not negative does a second
        // readInt take the value, so the reads stay aligned with the one or two ints written.
        pack .setIdPackage(parcel .readInt() < 0 ? null : parcel .readInt());
        pack .setName(parcel .readString());
        pack .setPrice(parcel .readString());
        // Uses the same flag-then-value scheme as idPackage; reading these fields in any other
        // order would misalign every field after it.
        pack .setIsSubscribed(parcel .readInt() < 0 ? null : parcel .readInt());
        identityCollection .put(identity, pack);
        return pack;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
