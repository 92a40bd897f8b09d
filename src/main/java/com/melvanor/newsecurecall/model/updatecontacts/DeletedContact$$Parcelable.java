/*
 * Moves a DeletedContact through an Android Parcel as an identity key followed by name and msisdn
 * strings. It rebuilds the contact by reading those strings in the same order and passing them to
 * the two-argument constructor. The static write and read take a caller's IdentityCollection so an
 * outer wrapper can share one across nested objects; writeToParcel and CREATOR each start a new
 * one.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for DeletedContact; read takes the fields in write order.
public class DeletedContact$$Parcelable implements Parcelable, ParcelWrapper<DeletedContact> {

    private DeletedContact deletedContact;

    public DeletedContact$$Parcelable(DeletedContact wrapped) {
        deletedContact = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(deletedContact, parcel, flags, new IdentityCollection());
    }

    public static void write(DeletedContact deletedContact, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(deletedContact);
        // A key other than -1 means this instance was already written in this pass, so only the
        // key goes out and read will return the same object.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(deletedContact));
            parcel .writeString(deletedContact .getName());
            parcel .writeString(deletedContact .getMsisdn());
        }
    }

    @Override
    public DeletedContact getParcel() {
        return deletedContact;
    }

    public final static Creator<DeletedContact$$Parcelable> CREATOR = new Creator<DeletedContact$$Parcelable>() {

        public DeletedContact$$Parcelable createFromParcel(Parcel parcel) {
            return new DeletedContact$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DeletedContact$$Parcelable[] newArray(int size) {
            return new DeletedContact$$Parcelable[size];
        }
    };

    public static DeletedContact read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DeletedContact) identityCollection .get(identity));
        }
        // Because the constructor needs both strings, a slot is reserved first; the built contact
        // is then put under the reservation and under the identity read at the top.
        int reservation = identityCollection .reserve();
        String name = parcel .readString();
        String msisdn = parcel .readString();
        DeletedContact deletedContact = new DeletedContact(name, msisdn);
        identityCollection .put(reservation, deletedContact);
        identityCollection .put(identity, deletedContact);
        return deletedContact;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
