/*
 * Writes an UpdateContactsRequest into an Android Parcel and rebuilds it, for Parceler's
 * ParcelWrapper scheme. After an identity key from the shared IdentityCollection, write emits the
 * updated-contact list, the country code string, the new-contact list and the deleted-contact
 * list. Each list is written as a count (-1 for null) followed by its elements, which go through
 * their own wrappers. read consumes exactly that sequence, so any field added, removed or
 * reordered must change both methods together. An instance already in the collection is written
 * and read as its key alone.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UpdateContactsRequest$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest>
{

    /**
     * The wrapped request; getParcel returns it and writeToParcel serializes it.
     */
    private com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest updateContactsRequest;

    public UpdateContactsRequest$$Parcelable(com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest request) {
        updateContactsRequest = request;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        UpdateContactsRequest$$Parcelable.write(updateContactsRequest, parcel, flags, (new IdentityCollection()));
    }

    public static void write(com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest request, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection .getKey(request);
        // A key other than -1 means this request was already written in the current pass, so only
        // that key is emitted and read hands back the same instance.
        if (key != (-1)) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(collection .put(request));
            // Every list uses the same layout: -1 for null, else its size and then each element;
            // e.g. one updated contact, a country code, null new contacts and an empty deleted
            // list give key, 1, contact, code, -1, 0.
            if (request .getUpdatedContacts() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(request .getUpdatedContacts().size());
                for (com.melvanor.newsecurecall.model.updatecontacts.UpdatedContact updatedContact : request .getUpdatedContacts()) {
                    UpdatedContact$$Parcelable.write(updatedContact, parcel, flags, collection);
                }
            }
            parcel .writeString(request .getCountryCode());
            if (request .getNewContacts() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(request .getNewContacts().size());
                for (com.melvanor.newsecurecall.model.updatecontacts.NewContact newContact : request .getNewContacts()) {
                    NewContact$$Parcelable.write(newContact, parcel, flags, collection);
                }
            }
            if (request .getDeletedContacts() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(request .getDeletedContacts().size());
                for (com.melvanor.newsecurecall.model.updatecontacts.DeletedContact deletedContact : request .getDeletedContacts()) {
                    DeletedContact$$Parcelable.write(deletedContact, parcel, flags, collection);
                }
            }
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest getParcel() {
        return updateContactsRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateContactsRequest$$Parcelable> CREATOR = new Parcelable.Creator<UpdateContactsRequest$$Parcelable>() {


        @Override
        public UpdateContactsRequest$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets a fresh IdentityCollection, so keys only match within one
            // parcel payload.
            return new UpdateContactsRequest$$Parcelable(UpdateContactsRequest$$Parcelable.read(parcel, (new IdentityCollection())));
        }

        @Override
        public UpdateContactsRequest$$Parcelable[] newArray(int size) {
            return new UpdateContactsRequest$$Parcelable[(size)] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel .readInt();
        // A known identity returns the stored instance, unless it is still reserved, which means
        // its own fields are still being read; that loop throws ParcelerRuntimeException.
        if (collection .containsKey(identity)) {
            if (collection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest) collection .get(identity));
        } else {
            // The empty request is stored under a reserved key before its lists are read, so
            // nested reads in the same pass can find it.
            int reservation = collection .reserve();
            com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest request = new com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest();
            collection .put(reservation, request);
            // Starts as null and is only replaced when the count read below is zero or more, which
            // matches the -1 that write uses for a null list.
            java.util.ArrayList<com.melvanor.newsecurecall.model.updatecontacts.DeletedContact> deletedContacts = null;
            int updatedSize = parcel .readInt();
            java.util.ArrayList<com.melvanor.newsecurecall.model.updatecontacts.UpdatedContact> updatedContacts;
            // A negative count restores null; zero yields an empty list, not null.
            if (updatedSize < 0) {
                updatedContacts = null;
            } else {
                updatedContacts = new java.util.ArrayList<>(updatedSize);
                for (int index = 0; index < updatedSize; index++) {
                    com.melvanor.newsecurecall.model.updatecontacts.UpdatedContact updatedContact = UpdatedContact$$Parcelable.read(parcel, collection);
                    updatedContacts .add(updatedContact);
                }
            }
            request .setUpdatedContacts(updatedContacts);
            // Read between the updated and new lists because write puts the country code there.
            request .setCountryCode(parcel .readString());
            int newSize = parcel .readInt();
            java.util.ArrayList<com.melvanor.newsecurecall.model.updatecontacts.NewContact> newContacts;
            if (newSize < 0) {
                newContacts = null;
            } else {
                newContacts = new java.util.ArrayList<>(newSize);
                for (int index = 0; index < newSize; index++) {
                    com.melvanor.newsecurecall.model.updatecontacts.NewContact newContact = NewContact$$Parcelable.read(parcel, collection);
                    newContacts .add(newContact);
                }
            }
            request .setNewContacts(newContacts);
            int deletedSize = parcel .readInt();
            if (deletedSize >= 0) {
                deletedContacts = new java.util.ArrayList<>(deletedSize);
                for (int index = 0; index < deletedSize; index++) {
                    com.melvanor.newsecurecall.model.updatecontacts.DeletedContact deletedContact = DeletedContact$$Parcelable.read(parcel, collection);
                    deletedContacts .add(deletedContact);
                }
            }
            request .setDeletedContacts(deletedContacts);
            // Also filed under the identity from the stream, so later back-references to that key
            // resolve to this request.
            collection .put(identity, request);
            return request;
        }
    }

}
