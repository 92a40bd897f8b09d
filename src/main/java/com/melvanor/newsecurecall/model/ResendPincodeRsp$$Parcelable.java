/*
 * Turns a ResendPincodeRsp into Parcel data and back, so the reply can be put in an Intent or
 * Bundle. The object is recorded as an integer identity key. On its first appearance the key is
 * followed by the nested StatusCode, which StatusCode$$Parcelable handles with the same
 * IdentityCollection, so a status shared by several objects is stored once.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for ResendPincodeRsp; read takes the fields in write order.
public class ResendPincodeRsp$$Parcelable implements Parcelable, ParcelWrapper<ResendPincodeRsp> {

    private ResendPincodeRsp resendPincodeRsp;

    public ResendPincodeRsp$$Parcelable(ResendPincodeRsp wrapped) {
        resendPincodeRsp = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(resendPincodeRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(ResendPincodeRsp resendPincodeRsp, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an object not yet written in this pass; any other value is the
        // earlier key, and the status is skipped.
        int key = identityCollection .getKey(resendPincodeRsp);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(resendPincodeRsp));
            StatusCode$$Parcelable.write(resendPincodeRsp .getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public ResendPincodeRsp getParcel() {
        return resendPincodeRsp;
    }

    public final static Creator<ResendPincodeRsp$$Parcelable> CREATOR = new Creator<ResendPincodeRsp$$Parcelable>() {

        public ResendPincodeRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new ResendPincodeRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ResendPincodeRsp$$Parcelable[] newArray(int size) {
            return new ResendPincodeRsp$$Parcelable[size];
        }
    };

    public static ResendPincodeRsp read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // The key was seen before in this read: either the finished instance is returned, or, if
        // the key is still reserved, the read fails because the object is incomplete.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ResendPincodeRsp) identityCollection .get(identity));
        }
        // The new object is entered in the collection before its status is read and again under
        // the parcel's key at the end, so later references to that key resolve to it.
        int reservation = identityCollection .reserve();
        ResendPincodeRsp resendPincodeRsp = new ResendPincodeRsp();
        identityCollection .put(reservation, resendPincodeRsp);
        resendPincodeRsp .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        identityCollection .put(identity, resendPincodeRsp);
        return resendPincodeRsp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
