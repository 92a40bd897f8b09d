/*
 * Converts a StatusCodeObject, a holder for a single StatusCode, to and from an Android Parcel.
 * writeToParcel and CREATOR each start with an empty IdentityCollection and delegate to the static
 * write and read. Those record the object's identity key and, the first time only, the nested
 * status through StatusCode$$Parcelable with the same collection. Because the collection is
 * shared, a status object also reachable elsewhere in the same parcel is written once and restored
 * as one instance.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for StatusCodeObject; read takes the fields in write order.
public class StatusCodeObject$$Parcelable implements Parcelable, ParcelWrapper<StatusCodeObject> {

    private StatusCodeObject statusCodeObject;

    public StatusCodeObject$$Parcelable(StatusCodeObject wrapped) {
        statusCodeObject = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(statusCodeObject, parcel, flags, new IdentityCollection());
    }

    public static void write(StatusCodeObject statusCodeObject, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(statusCodeObject);
        // Any key other than -1 means this holder was already written in this pass, so only that
        // key is repeated.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(statusCodeObject));
            StatusCode$$Parcelable.write(statusCodeObject .getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public StatusCodeObject getParcel() {
        return statusCodeObject;
    }

    public final static Creator<StatusCodeObject$$Parcelable> CREATOR = new Creator<StatusCodeObject$$Parcelable>() {

        public StatusCodeObject$$Parcelable createFromParcel(Parcel parcel) {
            return new StatusCodeObject$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public StatusCodeObject$$Parcelable[] newArray(int size) {
            return new StatusCodeObject$$Parcelable[size];
        }
    };

    public static StatusCodeObject read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A key seen earlier returns the existing holder; a reserved key means the holder is still
        // under construction, and the read throws.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StatusCodeObject) identityCollection .get(identity));
        }
        // The holder joins the collection before its nested status is read, and is stored under
        // the parcel's key at the end so later references to that key resolve to it.
        int reservation = identityCollection .reserve();
        StatusCodeObject statusCodeObject = new StatusCodeObject();
        identityCollection .put(reservation, statusCodeObject);
        statusCodeObject .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        identityCollection .put(identity, statusCodeObject);
        return statusCodeObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
