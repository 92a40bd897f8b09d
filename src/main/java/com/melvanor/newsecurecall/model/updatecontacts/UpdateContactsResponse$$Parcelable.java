/*
 * Carries an UpdateContactsResponse through an Android Parcel as an identity key and then the
 * status code. StatusCode$$Parcelable writes and reads that code with the same IdentityCollection.
 * Reading builds the empty response first and fills it afterwards, so the nested read runs while
 * the outer object already holds a reserved slot.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanor.newsecurecall.model.StatusCode$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for UpdateContactsResponse; read takes the fields in write order.
public class UpdateContactsResponse$$Parcelable implements Parcelable, ParcelWrapper<UpdateContactsResponse> {

    private UpdateContactsResponse updateContactsResponse;

    public UpdateContactsResponse$$Parcelable(UpdateContactsResponse wrapped) {
        updateContactsResponse = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write means keys start over for each parcel.
        write(updateContactsResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(UpdateContactsResponse updateContactsResponse, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(updateContactsResponse);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(updateContactsResponse));
            // Nothing here checks the status code for null; it goes straight to the nested writer
            // with the shared collection.
            StatusCode$$Parcelable.write(updateContactsResponse .getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public UpdateContactsResponse getParcel() {
        return updateContactsResponse;
    }

    public final static Creator<UpdateContactsResponse$$Parcelable> CREATOR = new Creator<UpdateContactsResponse$$Parcelable>() {

        public UpdateContactsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new UpdateContactsResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public UpdateContactsResponse$$Parcelable[] newArray(int size) {
            return new UpdateContactsResponse$$Parcelable[size];
        }
    };

    /**
     * Returns the instance already built for a known identity, fails if that identity is still
     * only reserved, and otherwise reads a new one.
     */
    public static UpdateContactsResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UpdateContactsResponse) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        UpdateContactsResponse updateContactsResponse = new UpdateContactsResponse();
        identityCollection .put(reservation, updateContactsResponse);
        updateContactsResponse .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        // The identity from the parcel is registered only after the status code is read, so a
        // later occurrence of the same key in this parcel returns this object.
        identityCollection .put(identity, updateContactsResponse);
        return updateContactsResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
