/*
 * Copies an UpdateGroupRsp into an Android Parcel and back, so the response can pass between
 * components. writeToParcel and the CREATOR each start a fresh IdentityCollection and hand off to
 * the static write and read, which other wrappers can call with a shared collection. The parcel
 * holds an identity int followed by the nested StatusCode, which StatusCode$$Parcelable writes and
 * reads. read must consume exactly what write produced, in the same order.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for UpdateGroupRsp; read takes the fields in write order.
public class UpdateGroupRsp$$Parcelable implements Parcelable, ParcelWrapper<UpdateGroupRsp> {

    private UpdateGroupRsp updateGroupRsp;

    public UpdateGroupRsp$$Parcelable(UpdateGroupRsp wrapped) {
        updateGroupRsp = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(updateGroupRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(UpdateGroupRsp updateGroupRsp, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an object not yet written in this pass; any other value means the
        // object was already written, so only its key is emitted and no fields follow.
        int key = identityCollection .getKey(updateGroupRsp);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(updateGroupRsp));
            StatusCode$$Parcelable.write(updateGroupRsp .getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public UpdateGroupRsp getParcel() {
        return updateGroupRsp;
    }

    public final static Creator<UpdateGroupRsp$$Parcelable> CREATOR = new Creator<UpdateGroupRsp$$Parcelable>() {

        public UpdateGroupRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new UpdateGroupRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public UpdateGroupRsp$$Parcelable[] newArray(int size) {
            return new UpdateGroupRsp$$Parcelable[size];
        }
    };

    public static UpdateGroupRsp read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A known identity returns the instance built earlier in this parcel; an identity that is
        // only reserved points back at an object still being read, which cannot be completed.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UpdateGroupRsp) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        UpdateGroupRsp updateGroupRsp = new UpdateGroupRsp();
        // The instance is stored under the reservation before its StatusCode is read, so a
        // reference back to this response during that read can find it.
        identityCollection .put(reservation, updateGroupRsp);
        updateGroupRsp .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        identityCollection .put(identity, updateGroupRsp);
        return updateGroupRsp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
