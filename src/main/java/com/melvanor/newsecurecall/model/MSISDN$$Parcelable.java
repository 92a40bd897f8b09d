/*
 * Lets an MSISDN travel inside an Android Parcel by writing and reading its one string field,
 * using Parceler's IdentityCollection to track instances. writeToParcel and the CREATOR each start
 * a fresh collection and hand off to the static write and read. Other wrappers can call those
 * static methods with a collection they share, so an instance is written in full once and later
 * only as its key. The parcel holds an int identity and then, the first time an instance is seen,
 * its string; read must consume them in that order.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MSISDN$$Parcelable
    implements Parcelable, ParcelWrapper<MSISDN>
{

    /**
     * Set by the constructor and returned as is by getParcel.
     */
    private MSISDN mSISDN;

    public MSISDN$$Parcelable(MSISDN msisdn) {
        mSISDN = msisdn;
    }

    public final static Parcelable.Creator<MSISDN$$Parcelable> CREATOR = new Parcelable.Creator<MSISDN$$Parcelable>() {


        @Override
        public MSISDN$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return readWrapper(parcel);
        }

        @Override
        public MSISDN$$Parcelable[] newArray(int size) {
            return newWrapperArray(size);
        }

        public MSISDN$$Parcelable readWrapper(android.os.Parcel parcel) {
                        return new MSISDN$$Parcelable(MSISDN$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MSISDN$$Parcelable[] newWrapperArray(int size) {
            return new MSISDN$$Parcelable[size];
        }

    }
    ;

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        MSISDN$$Parcelable.write(mSISDN, parcel, flags, new IdentityCollection());
    }

    public static void write(MSISDN msisdn, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key of -1 means this instance is not yet in the collection; any other key means it was
        // already written, so only that key goes out and the reader maps it back to the same
        // object.
        int key = identityCollection.getKey(msisdn);
        if (key != -1) {
                    parcel.writeInt(key);
        } else {
                    // put registers the instance and returns its new key, which is written ahead
                    // of the field so read can file the rebuilt object under it.
                    parcel.writeInt(identityCollection.put(msisdn));
                    parcel.writeString(msisdn.getMSISDN());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MSISDN getParcel() {
        return mSISDN;
    }

    public static MSISDN read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known identity refers either to an object already rebuilt, which is returned as the
        // same reference, or to one still being built, which stops reading with an exception.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
                return (MSISDN) identityCollection.get(identity);
        }
        // The empty instance is stored under a reserved key before its field is read, and under
        // the written identity only once it is filled in.
        int reservation = identityCollection.reserve();
                MSISDN instance = new MSISDN();
                identityCollection.put(reservation, instance);
                instance.setMSISDN(parcel.readString());
                identityCollection.put(identity, instance);
                return instance;
    }

}
