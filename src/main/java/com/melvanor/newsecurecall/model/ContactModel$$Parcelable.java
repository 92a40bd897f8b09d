/*
 * Carries a ContactModel through an Android Parcel. write emits an identity key, contactName,
 * contactNbr, isSelected as 1 or 0, and contactPosition, and read consumes the same sequence.
 * Unlike the bean wrappers, read passes the first three values to the three-argument constructor
 * and only contactPosition to its setter. Repeated instances in one pass are written as their key
 * alone by way of the shared IdentityCollection.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContactModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.ContactModel>
{

    private com.melvanor.newsecurecall.model.ContactModel contactModel;

    public ContactModel$$Parcelable(com.melvanor.newsecurecall.model.ContactModel wrapped) {
        contactModel = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(contactModel, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.ContactModel contactModel, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(contactModel);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(contactModel));
            // Reads the public fields directly, so renaming them breaks this wrapper.
            parcel .writeString(contactModel .contactName);
            parcel .writeString(contactModel .contactNbr);
            // A primitive boolean needs no null flag: true is 1 and false is 0. For ("A", "123",
            // true, 5) the stream is the key, "A", "123", 1, 5.
            parcel .writeInt(((contactModel .isSelected)?1 :0));
            parcel .writeInt(contactModel .getContactPosition());
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.ContactModel getParcel() {
        return contactModel;
    }

    public final static Creator<ContactModel$$Parcelable> CREATOR = new Creator<ContactModel$$Parcelable>() {


        public ContactModel$$Parcelable createFromParcel(Parcel parcel) {
            // Uses a fresh identity collection per top-level read.
            return new ContactModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ContactModel$$Parcelable[] newArray(int size) {
            return new ContactModel$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.ContactModel read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // Known key: return the built instance, or fail when it is still only reserved, since that
        // means a loop.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.ContactModel) identityCollection .get(identity));
        }
        // The key is reserved before the constructor arguments are read, but the object is stored
        // under it only after construction, so a reference met in between would find the key still
        // reserved.
        int reservation = identityCollection .reserve();
        String contactName = parcel .readString();
        String contactNbr = parcel .readString();
        // Only the value 1 reads as true.
        boolean isSelected = parcel .readInt() == 1;
        com.melvanor.newsecurecall.model.ContactModel contactModel = new com.melvanor.newsecurecall.model.ContactModel(contactName, contactNbr, isSelected);
        identityCollection .put(reservation, contactModel);
        // contactPosition is not a constructor argument, so it is read last and set afterwards.
        contactModel .setContactPosition(parcel .readInt());
        identityCollection .put(identity, contactModel);
        return contactModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
