/*
 * Moves a GetGroupContactRsp through an Android Parcel: first the identity key, then the nested
 * StatusCode, then the contact list as a count followed by each Contact. Nested objects go through
 * StatusCode$$Parcelable and Contact$$Parcelable with the same IdentityCollection, so a Contact or
 * status seen twice is written once and comes back as one shared instance. writeToParcel and
 * CREATOR each begin with an empty collection, which limits that sharing to a single parcel.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for GetGroupContactRsp; read takes the fields in write order.
public class GetGroupContactRsp$$Parcelable implements Parcelable, ParcelWrapper<GetGroupContactRsp> {

    private GetGroupContactRsp getGroupContactRsp;

    public GetGroupContactRsp$$Parcelable(GetGroupContactRsp wrapped) {
        getGroupContactRsp = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(getGroupContactRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(GetGroupContactRsp getGroupContactRsp, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(getGroupContactRsp);
        // A key other than -1 means this response is already in the parcel, so only the key is
        // written and its status and contacts are not repeated.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(getGroupContactRsp));
            StatusCode$$Parcelable.write(getGroupContactRsp .getStatusCode(), parcel, flags, identityCollection);
            // A null list is written as count -1, which read turns back into null; an empty list
            // writes 0 and comes back as an empty ArrayList.
            if (getGroupContactRsp .getContacts() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(getGroupContactRsp .getContacts().size());
                for (Contact contact : getGroupContactRsp .getContacts()) {
                    Contact$$Parcelable.write(contact, parcel, flags, identityCollection);
                }
            }
        }
    }

    @Override
    public GetGroupContactRsp getParcel() {
        return getGroupContactRsp;
    }

    public final static Creator<GetGroupContactRsp$$Parcelable> CREATOR = new Creator<GetGroupContactRsp$$Parcelable>() {

        public GetGroupContactRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new GetGroupContactRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GetGroupContactRsp$$Parcelable[] newArray(int size) {
            return new GetGroupContactRsp$$Parcelable[size];
        }
    };

    public static GetGroupContactRsp read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((GetGroupContactRsp) identityCollection .get(identity));
        }
        // Registering the object before its nested status and contacts are read lets those nested
        // reads find it if they refer back by key.
        int reservation = identityCollection .reserve();
        GetGroupContactRsp getGroupContactRsp = new GetGroupContactRsp();
        identityCollection .put(reservation, getGroupContactRsp);
        getGroupContactRsp .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        int contactsSize = parcel .readInt();
        java.util.ArrayList<Contact> contacts = null;
        if (contactsSize >= 0) {
            // The list always comes back as an ArrayList, whatever List type was written; for
            // example, a count of 2 reads two Contact entries in their written order.
            contacts = new java.util.ArrayList<>(contactsSize);
            for (int i = 0; i < contactsSize; i++) {
                contacts .add(Contact$$Parcelable.read(parcel, identityCollection));
            }
        }
        getGroupContactRsp .setContacts(contacts);
        // Storing under the parcel's key last makes any later occurrence of that key in this read
        // return this same object.
        identityCollection .put(identity, getGroupContactRsp);
        return getGroupContactRsp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
