/*
 * Moves a Scheduler into a Parcel and back, with Parceler's IdentityCollection tracking objects by
 * key. write emits an identity key and then five strings, and read takes them in the same order
 * into a fresh Scheduler, so a new field must be added at the same position on both sides. A
 * Scheduler repeated within one parcel is written as its key alone and read back as the same
 * instance.
 */
package com.melvanor.newsecurecall.model.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for Scheduler; read takes the fields in write order.
public class Scheduler$$Parcelable implements Parcelable, ParcelWrapper<Scheduler> {

    private Scheduler scheduler;

    public Scheduler$$Parcelable(Scheduler wrapped) {
        scheduler = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(scheduler, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey gives -1 for an object not yet written; any other value is written alone as a
     * back-reference.
     */
    public static void write(Scheduler scheduler, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(scheduler);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(scheduler));
            // writeString carries null itself, so these fields need no marker ints like Group's
            // Integers.
            parcel .writeString(scheduler .getName());
            parcel .writeString(scheduler .getStartTime());
            parcel .writeString(scheduler .getEndTime());
            parcel .writeString(scheduler .getTypeName());
            parcel .writeString(scheduler .getUserCategory());
        }
    }

    @Override
    public Scheduler getParcel() {
        return scheduler;
    }

    public final static Creator<Scheduler$$Parcelable> CREATOR = new Creator<Scheduler$$Parcelable>() {

        public Scheduler$$Parcelable createFromParcel(Parcel parcel) {
            return new Scheduler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Scheduler$$Parcelable[] newArray(int size) {
            return new Scheduler$$Parcelable[size];
        }
    };

    /**
     * A known identity returns the stored instance. An identity that is only reserved throws,
     * because the object it names is still being built.
     */
    public static Scheduler read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Scheduler) identityCollection .get(identity));
        }
        // The empty Scheduler takes a reserved slot before its fields are read, and at the end it
        // is stored under the identity from the parcel.
        int reservation = identityCollection .reserve();
        Scheduler scheduler = new Scheduler();
        identityCollection .put(reservation, scheduler);
        scheduler .setName(parcel .readString());
        scheduler .setStartTime(parcel .readString());
        scheduler .setEndTime(parcel .readString());
        scheduler .setTypeName(parcel .readString());
        scheduler .setUserCategory(parcel .readString());
        identityCollection .put(identity, scheduler);
        return scheduler;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
