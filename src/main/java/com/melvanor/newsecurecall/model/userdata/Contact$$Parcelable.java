/*
 * Writes a Contact into an Android Parcel and rebuilds it, for Parceler's ParcelWrapper scheme.
 * write gets an identity key for the contact from the IdentityCollection and, the first time,
 * follows it with the name and then the MSISDN string; read takes them back in that order. Because
 * nested writes reuse the same IdentityCollection, a contact reached twice in one pass comes back
 * as one shared instance.
 */
package com.melvanor.newsecurecall.model.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Contact$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.userdata.Contact>
{

    private com.melvanor.newsecurecall.model.userdata.Contact wrappedContact;

    public Contact$$Parcelable(com.melvanor.newsecurecall.model.userdata.Contact contact) {
        wrappedContact = contact;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Contact$$Parcelable.write(wrappedContact, parcel, flags, (new IdentityCollection()));
    }

    public static void write(com.melvanor.newsecurecall.model.userdata.Contact contact, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection .getKey(contact);
        // A key other than -1 means the contact was already written in this pass, so only the key
        // is emitted; e.g. a contact appearing twice becomes key, name, MSISDN, then the key
        // alone.
        if (key != (-1)) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(collection .put(contact));
            parcel .writeString(contact .getName());
            parcel .writeString(contact .getMSISDN());
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.userdata.Contact getParcel() {
        return wrappedContact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a wrapper from a parcel using a fresh IdentityCollection, so keys from one parcel
     * are never matched against another.
     */
    public static final Parcelable.Creator<Contact$$Parcelable> CREATOR = new Parcelable.Creator<Contact$$Parcelable>() {


        @Override
        public Contact$$Parcelable createFromParcel(Parcel parcel) {
            return new Contact$$Parcelable(Contact$$Parcelable.read(parcel, (new IdentityCollection())));
        }

        @Override
        public Contact$$Parcelable[] newArray(int size) {
            return new Contact$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.userdata.Contact read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel .readInt();
        if (collection .containsKey(identity)) {
            if (collection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.userdata.Contact) collection .get(identity));
        } else {
            // Stored under a reserved key before the strings are read and under the stream
            // identity afterwards, so later references to that identity get this object.
            int reservation = collection .reserve();
            com.melvanor.newsecurecall.model.userdata.Contact contact = new com.melvanor.newsecurecall.model.userdata.Contact();
            collection .put(reservation, contact);
            contact .setName(parcel .readString());
            contact .setMSISDN(parcel .readString());
            collection .put(identity, contact);
            return contact;
        }
    }

}
