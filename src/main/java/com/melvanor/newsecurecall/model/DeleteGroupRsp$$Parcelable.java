/*
 * Converts a DeleteGroupRsp to and from an Android Parcel so it can travel in an Intent or Bundle.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. Other wrappers can call write and read with their own collection to nest this object.
 * Each object goes out as an integer identity key; only its first appearance is followed by its
 * StatusCode, so a repeated object costs one int and reads back as the same instance.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for DeleteGroupRsp; read takes the fields in write order.
public class DeleteGroupRsp$$Parcelable implements Parcelable, ParcelWrapper<DeleteGroupRsp> {

    private DeleteGroupRsp deleteGroupRsp;

    public DeleteGroupRsp$$Parcelable(DeleteGroupRsp wrapped) {
        deleteGroupRsp = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(deleteGroupRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(DeleteGroupRsp deleteGroupRsp, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet written in this pass; any other value is the key
        // it got earlier.
        int key = identityCollection .getKey(deleteGroupRsp);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(deleteGroupRsp));
            StatusCode$$Parcelable.write(deleteGroupRsp .getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public DeleteGroupRsp getParcel() {
        return deleteGroupRsp;
    }

    public final static Creator<DeleteGroupRsp$$Parcelable> CREATOR = new Creator<DeleteGroupRsp$$Parcelable>() {

        public DeleteGroupRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new DeleteGroupRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DeleteGroupRsp$$Parcelable[] newArray(int size) {
            return new DeleteGroupRsp$$Parcelable[size];
        }
    };

    public static DeleteGroupRsp read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                // A key that is known but still reserved belongs to an object whose fields are not
                // finished, so reading stops with an exception.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DeleteGroupRsp) identityCollection .get(identity));
        }
        // The new object is entered in the collection before its status is read, then stored under
        // the parcel's key at the end, so later references to that key resolve to this instance.
        int reservation = identityCollection .reserve();
        DeleteGroupRsp deleteGroupRsp = new DeleteGroupRsp();
        identityCollection .put(reservation, deleteGroupRsp);
        deleteGroupRsp .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        identityCollection .put(identity, deleteGroupRsp);
        return deleteGroupRsp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
