/*
 * Carries a GetUserDataRequest across an Android Parcel as an identity key plus, on its first
 * appearance, its deviceModel string. writeToParcel and CREATOR each open a new IdentityCollection
 * and hand off to the static write and read. Callers that nest this object pass their own
 * collection instead, so one request written twice comes back as one instance.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for GetUserDataRequest; read takes the fields in write order.
public class GetUserDataRequest$$Parcelable implements Parcelable, ParcelWrapper<GetUserDataRequest> {

    private GetUserDataRequest getUserDataRequest;

    public GetUserDataRequest$$Parcelable(GetUserDataRequest wrapped) {
        getUserDataRequest = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(getUserDataRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(GetUserDataRequest getUserDataRequest, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(getUserDataRequest);
        // A key other than -1 means this request was already written in this pass, so only the key
        // goes out and the string is not repeated.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(getUserDataRequest));
            parcel .writeString(getUserDataRequest .getDeviceModel());
        }
    }

    @Override
    public GetUserDataRequest getParcel() {
        return getUserDataRequest;
    }

    public final static Creator<GetUserDataRequest$$Parcelable> CREATOR = new Creator<GetUserDataRequest$$Parcelable>() {

        public GetUserDataRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new GetUserDataRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GetUserDataRequest$$Parcelable[] newArray(int size) {
            return new GetUserDataRequest$$Parcelable[size];
        }
    };

    public static GetUserDataRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A known key returns the instance built earlier in this read; a key that is still only
        // reserved throws, since that object is unfinished.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((GetUserDataRequest) identityCollection .get(identity));
        }
        // The object is entered under a reserved key before its field is read, and under the
        // parcel's key once complete.
        int reservation = identityCollection .reserve();
        GetUserDataRequest getUserDataRequest = new GetUserDataRequest();
        identityCollection .put(reservation, getUserDataRequest);
        // Parcel's writeString and readString both carry null, so a missing device model comes
        // back as null.
        getUserDataRequest .setDeviceModel(parcel .readString());
        identityCollection .put(identity, getUserDataRequest);
        return getUserDataRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
