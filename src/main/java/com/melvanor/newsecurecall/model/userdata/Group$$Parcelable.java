/*
 * Copies a Group and its contacts into an Android Parcel and back, using Parceler's
 * IdentityCollection so that an object met twice is written once and afterwards referred to by its
 * key. write emits an identity key and then each field in a fixed order, and read must take them
 * back in exactly that order; changing one side without the other shifts every later value.
 * Nullable Integers and the contacts list are preceded by a marker int that is -1 for null.
 * Contacts go through Contact$$Parcelable and share the same IdentityCollection, so a contact
 * repeated across groups stays one instance.
 */
package com.melvanor.newsecurecall.model.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for Group; read takes the fields in write order.
public class Group$$Parcelable implements Parcelable, ParcelWrapper<Group> {

    private Group group;

    public Group$$Parcelable(Group wrapped) {
        group = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(group, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeat object is written as its key alone, because getKey returns something other than -1
     * for it. A new object gets a key from put, and that key is written before its fields, so read
     * can tell a back-reference from a new object.
     */
    public static void write(Group group, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(group);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(group));
            // Marker then value: -1 alone for null, or 1 followed by the int. read treats any
            // negative marker as null.
            if (group .getIdGroup() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(group .getIdGroup());
            }
            parcel .writeString(group .getName());
            parcel .writeString(group .getMemberCount());
            if (group .getSelected() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(group .getSelected());
            }
            if (group .getContacts() == null) {
                parcel .writeInt(-1);
            } else {
                // The list is written as its size followed by each contact, and a null list as -1.
                // An empty list (size 0) therefore comes back empty, not null.
                parcel .writeInt(group .getContacts().size());
                for (Contact contact : group .getContacts()) {
                    Contact$$Parcelable.write(contact, parcel, flags, identityCollection);
                }
            }
        }
    }

    @Override
    public Group getParcel() {
        return group;
    }

    public final static Creator<Group$$Parcelable> CREATOR = new Creator<Group$$Parcelable>() {

        public Group$$Parcelable createFromParcel(Parcel parcel) {
            return new Group$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Group$$Parcelable[] newArray(int size) {
            return new Group$$Parcelable[size];
        }
    };

    public static Group read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // An identity already in the collection is a back-reference, and the stored Group is
        // returned. A key that is only reserved belongs to an object still being built, which is
        // reported as a loop.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Group) identityCollection .get(identity));
        }
        // The empty Group takes a reserved slot before its fields are read, so nested reads that
        // refer back to it can find it.
        int reservation = identityCollection .reserve();
        Group group = new Group();
        identityCollection .put(reservation, group);
        // The condition reads the marker first. The second readInt runs only when the marker is
        // not negative, which matches the one or two ints that write emitted.
        group .setIdGroup(parcel .readInt() < 0 ? null : parcel .readInt());
        group .setName(parcel .readString());
        group .setMemberCount(parcel .readString());
        group .setSelected(parcel .readInt() < 0 ? null : parcel .readInt());
        // A size of -1 gives a null contacts list, and a size of 0 gives an empty ArrayList.
        int contactsSize = parcel .readInt();
        java.util.ArrayList<Contact> contacts = null;
        if (contactsSize >= 0) {
            contacts = new java.util.ArrayList<>(contactsSize);
            for (int i = 0; i < contactsSize; i++) {
                contacts .add(Contact$$Parcelable.read(parcel, identityCollection));
            }
        }
        group .setContacts(contacts);
        // The group is stored again under the identity read from the parcel, because that is the
        // key later back-references in the same parcel carry.
        identityCollection .put(identity, group);
        return group;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
