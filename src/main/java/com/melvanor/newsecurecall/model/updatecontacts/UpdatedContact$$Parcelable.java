/*
 * Writes an UpdatedContact to an Android Parcel as an identity key and then name and msisdn. It
 * reads the contact back by taking those two strings in order and calling the constructor. The
 * static pair works with a caller's IdentityCollection so it can be nested; the Parcelable entry
 * points create their own.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for UpdatedContact; read takes the fields in write order.
public class UpdatedContact$$Parcelable implements Parcelable, ParcelWrapper<UpdatedContact> {

    private UpdatedContact updatedContact;

    public UpdatedContact$$Parcelable(UpdatedContact wrapped) {
        updatedContact = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(updatedContact, parcel, flags, new IdentityCollection());
    }

    public static void write(UpdatedContact updatedContact, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(updatedContact);
        // Any key but -1 marks an instance already written in this pass; only the key is written,
        // and read hands back that same object.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(updatedContact));
            parcel .writeString(updatedContact .getName());
            parcel .writeString(updatedContact .getMsisdn());
        }
    }

    @Override
    public UpdatedContact getParcel() {
        return updatedContact;
    }

    public final static Creator<UpdatedContact$$Parcelable> CREATOR = new Creator<UpdatedContact$$Parcelable>() {

        public UpdatedContact$$Parcelable createFromParcel(Parcel parcel) {
            return new UpdatedContact$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public UpdatedContact$$Parcelable[] newArray(int size) {
            return new UpdatedContact$$Parcelable[size];
        }
    };

    public static UpdatedContact read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // An identity already in the collection resolves to the stored contact, but one that is
        // still just reserved makes reading throw.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UpdatedContact) identityCollection .get(identity));
        }
        // The object can only be made once both strings are read, so a slot is reserved first and
        // the contact is stored under it and under the parcel's identity afterwards.
        int reservation = identityCollection .reserve();
        String name = parcel .readString();
        String msisdn = parcel .readString();
        UpdatedContact updatedContact = new UpdatedContact(name, msisdn);
        identityCollection .put(reservation, updatedContact);
        identityCollection .put(identity, updatedContact);
        return updatedContact;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
