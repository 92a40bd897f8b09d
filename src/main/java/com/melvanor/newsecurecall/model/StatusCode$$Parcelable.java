/*
 * Parcels a StatusCode as an identity key followed, on its first appearance only, by its int code
 * and its message string. The static write and read are shared with every response wrapper that
 * nests a status, and those wrappers pass their own IdentityCollection, so one StatusCode object
 * referenced twice is written once and restored as one instance. writeToParcel and CREATOR start a
 * new collection when a status is parcelled on its own.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for StatusCode; read takes the fields in write order.
public class StatusCode$$Parcelable implements Parcelable, ParcelWrapper<StatusCode> {

    private StatusCode statusCode;

    public StatusCode$$Parcelable(StatusCode wrapped) {
        statusCode = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(statusCode, parcel, flags, new IdentityCollection());
    }

    public static void write(StatusCode statusCode, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(statusCode);
        // A status already written in this pass is written again only as its key.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(statusCode));
            // The code is a primitive int and always takes one int slot; the message can be null,
            // and readString returns that null.
            parcel .writeInt(statusCode .getCode());
            parcel .writeString(statusCode .getMessage());
        }
    }

    @Override
    public StatusCode getParcel() {
        return statusCode;
    }

    public final static Creator<StatusCode$$Parcelable> CREATOR = new Creator<StatusCode$$Parcelable>() {

        public StatusCode$$Parcelable createFromParcel(Parcel parcel) {
            return new StatusCode$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public StatusCode$$Parcelable[] newArray(int size) {
            return new StatusCode$$Parcelable[size];
        }
    };

    public static StatusCode read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A repeated key returns the instance built earlier in this read, unless the key is still
        // reserved, in which case reading stops with an exception.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StatusCode) identityCollection .get(identity));
        }
        // The new StatusCode is registered before its fields are read and again under the parcel's
        // key once both are set.
        int reservation = identityCollection .reserve();
        StatusCode statusCode = new StatusCode();
        identityCollection .put(reservation, statusCode);
        statusCode .setCode(parcel .readInt());
        statusCode .setMessage(parcel .readString());
        identityCollection .put(identity, statusCode);
        return statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
