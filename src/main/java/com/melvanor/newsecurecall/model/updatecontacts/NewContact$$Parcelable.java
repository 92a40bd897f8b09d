/*
 * Sends a NewContact across an Android Parcel as its identity key, its name and its msisdn. It
 * rebuilds the contact by reading the two strings back in that order into the constructor. write
 * and read accept an outside IdentityCollection so a containing wrapper can share it, while
 * writeToParcel and CREATOR each begin with an empty one.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for NewContact; read takes the fields in write order.
public class NewContact$$Parcelable implements Parcelable, ParcelWrapper<NewContact> {

    private NewContact newContact;

    public NewContact$$Parcelable(NewContact wrapped) {
        newContact = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(newContact, parcel, flags, new IdentityCollection());
    }

    public static void write(NewContact newContact, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 only for an instance not yet seen in this pass; a second sighting writes
        // just the earlier key.
        int key = identityCollection .getKey(newContact);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(newContact));
            parcel .writeString(newContact .getName());
            parcel .writeString(newContact .getMsisdn());
        }
    }

    @Override
    public NewContact getParcel() {
        return newContact;
    }

    public final static Creator<NewContact$$Parcelable> CREATOR = new Creator<NewContact$$Parcelable>() {

        public NewContact$$Parcelable createFromParcel(Parcel parcel) {
            return new NewContact$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public NewContact$$Parcelable[] newArray(int size) {
            return new NewContact$$Parcelable[size];
        }
    };

    public static NewContact read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A known identity returns the object already built, unless it is still a bare
        // reservation, in which case reading stops with an exception.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((NewContact) identityCollection .get(identity));
        }
        // The strings are read before construction, so the slot is reserved up front and then
        // filled with the finished contact under both keys.
        int reservation = identityCollection .reserve();
        String name = parcel .readString();
        String msisdn = parcel .readString();
        NewContact newContact = new NewContact(name, msisdn);
        identityCollection .put(reservation, newContact);
        identityCollection .put(identity, newContact);
        return newContact;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
