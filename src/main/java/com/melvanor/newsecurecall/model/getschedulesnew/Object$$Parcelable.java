/*
 * Wraps this package's model class Object, not java.lang.Object, so it can cross an Android
 * Parcel. It writes an identity key followed by the one string, and reads them back in the same
 * order. The shared IdentityCollection lets a second occurrence of the same instance go out as
 * just its key and come back as that same instance.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for Object; read takes the fields in write order.
public class Object$$Parcelable implements Parcelable, ParcelWrapper<Object> {

    private Object value;

    public Object$$Parcelable(Object wrapped) {
        value = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(Object value, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an instance not yet written in this pass; any other key means only
        // that key is written, with no fields after it.
        int key = identityCollection .getKey(value);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(value));
            parcel .writeString(value .getObject());
        }
    }

    @Override
    public Object getParcel() {
        return value;
    }

    public final static Creator<Object$$Parcelable> CREATOR = new Creator<Object$$Parcelable>() {

        public Object$$Parcelable createFromParcel(Parcel parcel) {
            return new Object$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Object$$Parcelable[] newArray(int size) {
            return new Object$$Parcelable[size];
        }
    };

    public static Object read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A known identity returns the object already built; if that identity is still only a
        // reservation, reading stops with an exception.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Object) identityCollection .get(identity));
        }
        // The constructor needs the string before the instance can exist, so a slot is reserved
        // first and filled under both the reservation and the read identity once the object is
        // built.
        int reservation = identityCollection .reserve();
        String object = parcel .readString();
        Object value = new Object(object);
        identityCollection .put(reservation, value);
        identityCollection .put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
