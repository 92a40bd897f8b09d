/*
 * Parcels the schedule-request Day, whose only state is a day string. Day has no setter and is
 * built by its constructor, so read takes the string from the parcel first and only then creates
 * the instance, rather than creating an empty one and filling it. AddSchedulerRequest$$Parcelable
 * also calls the static write and read with a shared IdentityCollection, so a Day used twice is
 * stored once.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for Day; read takes the fields in write order.
public class Day$$Parcelable implements Parcelable, ParcelWrapper<Day> {

    private Day value;

    public Day$$Parcelable(Day wrapped) {
        value = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(Day value, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this Day has not yet been written in the pass; otherwise only its key goes out.
        int key = identityCollection .getKey(value);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(value));
            parcel .writeString(value .getDay());
        }
    }

    @Override
    public Day getParcel() {
        return value;
    }

    public final static Creator<Day$$Parcelable> CREATOR = new Creator<Day$$Parcelable>() {

        public Day$$Parcelable createFromParcel(Parcel parcel) {
            return new Day$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Day$$Parcelable[] newArray(int size) {
            return new Day$$Parcelable[size];
        }
    };

    public static Day read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Day) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        String day = parcel .readString();
        Day value = new Day(day);
        // Both the reservation and the parcel identity point at the new Day, so later references
        // by key return this same object.
        identityCollection .put(reservation, value);
        identityCollection .put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
