/*
 * Moves an UpdateGroupRequest through an Android Parcel: its list of updated numbers, a validation
 * flag, a group id, a name and a list of deleted numbers. writeToParcel and the CREATOR start a
 * fresh IdentityCollection and pass it to the static write and read, which hand it on to
 * UpdatedMSISDN$$Parcelable and DeletedMSISDN$$Parcelable for every list entry. An entry shared
 * between lists or positions is therefore written in full once and then only as its key. Scalars
 * use a -1/1 marker before the value, and lists use their size, with -1 for null. read must
 * consume fields in exactly the order write emits them.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UpdateGroupRequest$$Parcelable
    implements Parcelable, ParcelWrapper<UpdateGroupRequest>
{

    private UpdateGroupRequest updateGroupRequest;

    public UpdateGroupRequest$$Parcelable(UpdateGroupRequest request) {
        updateGroupRequest = request;
    }

    public final static Parcelable.Creator<UpdateGroupRequest$$Parcelable> CREATOR = new Parcelable.Creator<UpdateGroupRequest$$Parcelable>() {


        @Override
        public UpdateGroupRequest$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return readWrapper(parcel);
        }

        @Override
        public UpdateGroupRequest$$Parcelable[] newArray(int size) {
            return newWrapperArray(size);
        }

        public UpdateGroupRequest$$Parcelable readWrapper(android.os.Parcel parcel) {
                        return new UpdateGroupRequest$$Parcelable(UpdateGroupRequest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UpdateGroupRequest$$Parcelable[] newWrapperArray(int size) {
            return new UpdateGroupRequest$$Parcelable[size];
        }

    }
    ;

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        UpdateGroupRequest$$Parcelable.write(updateGroupRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(UpdateGroupRequest request, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means this request was already written, so only the key is added.
        int key = identityCollection.getKey(request);
        if (key != -1) {
                    parcel.writeInt(key);
        } else {
                    parcel.writeInt(identityCollection.put(request));
                    // For a list, its size takes the place of the presence marker. A null list
                    // writes -1, and an empty list writes 0 and no entries. Example: two entries
                    // write 2, then each entry through UpdatedMSISDN$$Parcelable.write.
                    if (request.getUpdatedMSISDN() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(request.getUpdatedMSISDN().size());
                    for (UpdatedMSISDN updatedMsisdn : request.getUpdatedMSISDN()) {
                        // Passing the shared collection means an entry that occurs twice is
                        // written in full the first time and as its key the second time.
                        UpdatedMSISDN$$Parcelable.write(updatedMsisdn, parcel, flags, identityCollection);
            }
        }
                    // Example: toBeValidated true writes 1 then 1; null writes only -1.
                    if (request.getToBeValidated() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
                    parcel.writeInt((request.getToBeValidated())?1:0);
        }
                    if (request.getIdGroup() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
                    parcel.writeInt(request.getIdGroup());
        }
                    // writeString accepts null, so the name needs no marker of its own.
                    parcel.writeString(request.getName());
                    // Deleted numbers follow the name and use the same size-or--1 layout as the
                    // updated list.
                    if (request.getDeletedMSISDN() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(request.getDeletedMSISDN().size());
                    for (DeletedMSISDN deletedMsisdn : request.getDeletedMSISDN()) {
                        DeletedMSISDN$$Parcelable.write(deletedMsisdn, parcel, flags, identityCollection);
            }
        }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UpdateGroupRequest getParcel() {
        return updateGroupRequest;
    }

    public static UpdateGroupRequest read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known identity returns the object already rebuilt, unless it is only reserved, in
        // which case reading has looped back into this request and stops.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
                return (UpdateGroupRequest) identityCollection.get(identity);
        }
        // The empty request is stored under a reservation before any field is read, because the
        // list entries below are read with the same collection.
        int reservation = identityCollection.reserve();
                UpdateGroupRequest instance = new UpdateGroupRequest();
                identityCollection.put(reservation, instance);
                // the size doubles as the null marker: negative means no list
                int updatedSize = parcel.readInt();
                java.util.List<UpdatedMSISDN> updatedList;
                if (updatedSize < 0) {
                updatedList = null;
        } else {
                    // Capacity is preset to the read count, and the loop reads exactly that many
                    // entries. A count of 0 gives an empty, non-null list.
                    updatedList = new ArrayList<UpdatedMSISDN>(updatedSize);
                    for (int index = 0; index < updatedSize; index ++) {
                        updatedList.add(UpdatedMSISDN$$Parcelable.read(parcel, identityCollection));
        }
        }
                instance.setUpdatedMSISDN(updatedList);
                // The marker int is read first, and the value int only when the marker is not
                // negative; a value of 1 means true.
                instance.setToBeValidated((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
                instance.setIdGroup((parcel.readInt() < 0) ? null : parcel.readInt());
                // The name sits between idGroup and the deleted list here exactly as in write;
                // moving either side would misalign every later field.
                instance.setName(parcel.readString());
                // A negative count means the deleted list was null when written.
                int deletedSize = parcel.readInt();
                java.util.List<DeletedMSISDN> deletedList;
                if (deletedSize < 0) {
                deletedList = null;
        } else {
                    deletedList = new ArrayList<DeletedMSISDN>(deletedSize);
                    for (int index = 0; index < deletedSize; index ++) {
                        deletedList.add(DeletedMSISDN$$Parcelable.read(parcel, identityCollection));
        }
        }
                instance.setDeletedMSISDN(deletedList);
                // Registration under the written identity comes last, after both lists, so later
                // references to that key get this complete object.
                identityCollection.put(identity, instance);
                return instance;
    }

}
