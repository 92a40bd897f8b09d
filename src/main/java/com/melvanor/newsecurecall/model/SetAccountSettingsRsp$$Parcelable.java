/*
 * Packs a SetAccountSettingsRsp into an Android Parcel and unpacks it again. The static write and
 * read do the work with an IdentityCollection that writeToParcel and CREATOR create fresh for each
 * parcel, while enclosing wrappers may pass a shared one. The stream holds the response's identity
 * key, then, on first appearance only, its nested StatusCode through StatusCode$$Parcelable. A
 * second appearance is just the key and reads back as the same object.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for SetAccountSettingsRsp; read takes the fields in write order.
public class SetAccountSettingsRsp$$Parcelable implements Parcelable, ParcelWrapper<SetAccountSettingsRsp> {

    private SetAccountSettingsRsp setAccountSettingsRsp;

    public SetAccountSettingsRsp$$Parcelable(SetAccountSettingsRsp wrapped) {
        setAccountSettingsRsp = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(setAccountSettingsRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(SetAccountSettingsRsp setAccountSettingsRsp, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(setAccountSettingsRsp);
        // Only a response not yet written in this pass, signalled by -1, gets a new key from put
        // and has its status written after it.
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(setAccountSettingsRsp));
            StatusCode$$Parcelable.write(setAccountSettingsRsp .getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public SetAccountSettingsRsp getParcel() {
        return setAccountSettingsRsp;
    }

    public final static Creator<SetAccountSettingsRsp$$Parcelable> CREATOR = new Creator<SetAccountSettingsRsp$$Parcelable>() {

        public SetAccountSettingsRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new SetAccountSettingsRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SetAccountSettingsRsp$$Parcelable[] newArray(int size) {
            return new SetAccountSettingsRsp$$Parcelable[size];
        }
    };

    public static SetAccountSettingsRsp read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // The key is already known: a reserved entry means the response is still being
            // assembled, so the read throws; otherwise the earlier instance is returned as is.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((SetAccountSettingsRsp) identityCollection .get(identity));
        }
        // The empty response is placed in the collection before the nested status is read, and
        // under the parcel's key once complete, so repeated keys later in the parcel resolve to
        // this one object.
        int reservation = identityCollection .reserve();
        SetAccountSettingsRsp setAccountSettingsRsp = new SetAccountSettingsRsp();
        identityCollection .put(reservation, setAccountSettingsRsp);
        setAccountSettingsRsp .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        identityCollection .put(identity, setAccountSettingsRsp);
        return setAccountSettingsRsp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
