/*
 * Moves an AddGroupRsp through an Android Parcel. write emits an identity key, then the group id,
 * the group member value and the status code, and read takes them back in that order. An
 * IdentityCollection shared across the call turns a repeated instance into a bare key. The nested
 * status is handled by StatusCode$$Parcelable, which receives the same collection.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddGroupRsp$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.AddGroupRsp>
{

    /**
     * Held instance, handed back unchanged by getParcel.
     */
    private com.melvanor.newsecurecall.model.AddGroupRsp addGroupRsp;

    public AddGroupRsp$$Parcelable(com.melvanor.newsecurecall.model.AddGroupRsp wrapped) {
        addGroupRsp = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(addGroupRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.AddGroupRsp addGroupRsp, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 from getKey marks an instance not yet written in this pass.
        int key = identityCollection .getKey(addGroupRsp);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            // The key goes first and the fields after it, so read can register the object before
            // filling it.
            parcel .writeInt(identityCollection .put(addGroupRsp));
            // Each nullable Integer takes two ints when present and one when null: 42 becomes 1
            // then 42, and null becomes -1. Read treats any negative flag as null.
            if (addGroupRsp .getIdGroup() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(addGroupRsp .getIdGroup());
            }
            if (addGroupRsp .getGroupMember() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(addGroupRsp .getGroupMember());
            }
            // The status code is written last here, so read must also take it last.
            StatusCode$$Parcelable.write(addGroupRsp .getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.AddGroupRsp getParcel() {
        return addGroupRsp;
    }

    public final static Creator<AddGroupRsp$$Parcelable> CREATOR = new Creator<AddGroupRsp$$Parcelable>() {


        public AddGroupRsp$$Parcelable createFromParcel(Parcel parcel) {
            // Uses a fresh identity collection per top-level read, matching the fresh one that
            // writeToParcel uses.
            return new AddGroupRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AddGroupRsp$$Parcelable[] newArray(int size) {
            return new AddGroupRsp$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.AddGroupRsp read(Parcel parcel, IdentityCollection identityCollection) {
        Integer idGroup;
        Integer groupMember;
        int identity = parcel .readInt();
        // A known key returns the instance already built; a key that is still only reserved means
        // a loop and aborts.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.AddGroupRsp) identityCollection .get(identity));
        }
        // The object is stored under the reserved key before its fields are read, so references
        // inside nested records resolve to it.
        int reservation = identityCollection .reserve();
        com.melvanor.newsecurecall.model.AddGroupRsp addGroupRsp = new com.melvanor.newsecurecall.model.AddGroupRsp();
        identityCollection .put(reservation, addGroupRsp);
        // The flag is checked before the value; a non-negative flag means one more int follows.
        int idGroupFlag = parcel .readInt();
        if (idGroupFlag < 0) {
            idGroup = null;
        } else {
            idGroup = parcel .readInt();
        }
        addGroupRsp .setIdGroup(idGroup);
        int groupMemberFlag = parcel .readInt();
        if (groupMemberFlag < 0) {
            groupMember = null;
        } else {
            groupMember = parcel .readInt();
        }
        addGroupRsp .setGroupMember(groupMember);
        addGroupRsp .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        // Final registration under the stream's own key.
        identityCollection .put(identity, addGroupRsp);
        return addGroupRsp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
