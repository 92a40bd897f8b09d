/*
 * Moves a SetAccountSettingsRequest through an Android Parcel by writing its two nullable Boolean
 * flags. writeToParcel and the CREATOR start a fresh IdentityCollection and defer to the static
 * write and read, which wrappers of enclosing objects may call with a shared one. Each flag is
 * stored as a marker int, -1 for null and 1 otherwise, followed only when present by 1 for true or
 * 0 for false. read must take isPushEnabled and then isServiceEnabled in that order so that each
 * null stays null.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SetAccountSettingsRequest$$Parcelable
    implements Parcelable, ParcelWrapper<SetAccountSettingsRequest>
{

    private SetAccountSettingsRequest setAccountSettingsRequest;

    public SetAccountSettingsRequest$$Parcelable(SetAccountSettingsRequest request) {
        setAccountSettingsRequest = request;
    }

    public final static Parcelable.Creator<SetAccountSettingsRequest$$Parcelable> CREATOR = new Parcelable.Creator<SetAccountSettingsRequest$$Parcelable>() {


        @Override
        public SetAccountSettingsRequest$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return readWrapper(parcel);
        }

        @Override
        public SetAccountSettingsRequest$$Parcelable[] newArray(int size) {
            return newWrapperArray(size);
        }

        public SetAccountSettingsRequest$$Parcelable readWrapper(android.os.Parcel parcel) {
                        return new SetAccountSettingsRequest$$Parcelable(SetAccountSettingsRequest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SetAccountSettingsRequest$$Parcelable[] newWrapperArray(int size) {
            return new SetAccountSettingsRequest$$Parcelable[size];
        }

    }
    ;

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        SetAccountSettingsRequest$$Parcelable.write(setAccountSettingsRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(SetAccountSettingsRequest request, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means the request is not yet in the collection; otherwise only its existing key is
        // written.
        int key = identityCollection.getKey(request);
        if (key != -1) {
                    parcel.writeInt(key);
        } else {
                    // The new key from put comes first so read can file the rebuilt request under
                    // it.
                    parcel.writeInt(identityCollection.put(request));
                    // Example: isPushEnabled false writes 1 then 0; null writes only -1; true
                    // writes 1 then 1.
                    if (request.getIsPushEnabled() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
                    parcel.writeInt((request.getIsPushEnabled())?1:0);
        }
                    if (request.getIsServiceEnabled() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
                    parcel.writeInt((request.getIsServiceEnabled())?1:0);
        }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SetAccountSettingsRequest getParcel() {
        return setAccountSettingsRequest;
    }

    public static SetAccountSettingsRequest read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known identity returns the earlier object, unless it is only reserved, which means the
        // reader has looped back into a request still being built.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
                return (SetAccountSettingsRequest) identityCollection.get(identity);
        }
        // The empty request is stored under a reservation before its flags are read.
        int reservation = identityCollection.reserve();
                SetAccountSettingsRequest instance = new SetAccountSettingsRequest();
                identityCollection.put(reservation, instance);
                // The marker decides whether the value int is read at all. A value of exactly 1
                // gives true and any other value false, so the 0/1 written above round-trips, and
                // a null consumes a single int.
                instance.setIsPushEnabled((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
                instance.setIsServiceEnabled((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
                // Filing the finished request under its written identity makes later references to
                // that key return this object.
                identityCollection.put(identity, instance);
                return instance;
    }

}
