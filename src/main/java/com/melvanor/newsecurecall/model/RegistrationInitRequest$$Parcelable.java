/*
 * Lets a RegistrationInitRequest travel inside an Android Parcel. writeToParcel and CREATOR each
 * begin a new IdentityCollection and call the static write and read, and those two must handle the
 * strings in the same order, msisdn first. Other wrappers can call write and read with a shared
 * collection, so a request referenced twice is stored once.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RegistrationInitRequest: an identity key, then on the first occurrence
 * only the msisdn and countryIso strings.
 */
public class RegistrationInitRequest$$Parcelable
    implements Parcelable, ParcelWrapper<RegistrationInitRequest>
{

    /**
     * The wrapped request that getParcel returns unchanged; after unparcelling, it is whatever
     * read built.
     */
    private RegistrationInitRequest registrationInitRequest;

    public RegistrationInitRequest$$Parcelable(RegistrationInitRequest request) {
        registrationInitRequest = request;
    }

    public final static Parcelable.Creator<RegistrationInitRequest$$Parcelable> CREATOR = new Parcelable.Creator<RegistrationInitRequest$$Parcelable>() {

        @Override
        public RegistrationInitRequest$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new RegistrationInitRequest$$Parcelable(RegistrationInitRequest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RegistrationInitRequest$$Parcelable[] newArray(int size) {
            return new RegistrationInitRequest$$Parcelable[size];
        }
    }
    ;

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        RegistrationInitRequest$$Parcelable.write(registrationInitRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(RegistrationInitRequest request, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(request);
        // A result of -1 from getKey marks a first occurrence; put then assigns a new key, which
        // is written before the two strings.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityCollection.put(request));
            parcel.writeString(request.getMsisdn());
            parcel.writeString(request.getCountryIso());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RegistrationInitRequest getParcel() {
        return registrationInitRequest;
    }

    public static RegistrationInitRequest read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A key already present returns the shared instance; a key that is only reserved means the
        // object is still being built, and an exception stops the read.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RegistrationInitRequest) identityCollection.get(identity);
        }
        // The empty instance is registered before the strings are read and stored again under the
        // parcel's key afterwards, so later references to that key resolve to it.
        int reservation = identityCollection.reserve();
        RegistrationInitRequest instance = new RegistrationInitRequest();
        identityCollection.put(reservation, instance);
        instance.setMsisdn(parcel.readString());
        instance.setCountryIso(parcel.readString());
        identityCollection.put(identity, instance);
        return instance;
    }

}
