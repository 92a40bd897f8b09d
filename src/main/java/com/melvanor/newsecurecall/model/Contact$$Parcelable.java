/*
 * Writes a Contact into an Android Parcel as an identity key followed by its name and mSISDN
 * strings, and rebuilds it by reading the same three values in order. A shared IdentityCollection
 * lets a Contact met twice in one pass be written as a key only and read back as the same
 * instance.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Contact$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.Contact>
{

    /**
     * Held instance returned by getParcel.
     */
    private com.melvanor.newsecurecall.model.Contact contact;

    public Contact$$Parcelable(com.melvanor.newsecurecall.model.Contact wrapped) {
        contact = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(contact, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.Contact contact, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(contact);
        // Already written in this pass, so only the key is written.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(contact));
            // The name comes before mSISDN; read must keep this order or the two strings swap.
            parcel .writeString(contact .getName());
            parcel .writeString(contact .getmSISDN());
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.Contact getParcel() {
        return contact;
    }

    public final static Creator<Contact$$Parcelable> CREATOR = new Creator<Contact$$Parcelable>() {


        public Contact$$Parcelable createFromParcel(Parcel parcel) {
            // Uses a fresh identity collection per top-level read.
            return new Contact$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Contact$$Parcelable[] newArray(int size) {
            return new Contact$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.Contact read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // Known key: return the built instance unless it is still reserved, which means a loop.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.Contact) identityCollection .get(identity));
        }
        // Registers the new object under the reservation before reading its fields.
        int reservation = identityCollection .reserve();
        com.melvanor.newsecurecall.model.Contact contact = new com.melvanor.newsecurecall.model.Contact();
        identityCollection .put(reservation, contact);
        contact .setName(parcel .readString());
        contact .setmSISDN(parcel .readString());
        // Final registration under the stream's key.
        identityCollection .put(identity, contact);
        return contact;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
