/*
 * Parcels the fetched-schedule Day, whose only state is a nullable idDay. write stores an identity
 * int and then the id as a presence marker and value. read takes the marker and value first and
 * passes the result to Day's constructor, since Day has no setter. The CREATOR and writeToParcel
 * start a new IdentityCollection for each top-level pass.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for Day; read takes the fields in write order.
public class Day$$Parcelable implements Parcelable, ParcelWrapper<Day> {

    private Day day;

    public Day$$Parcelable(Day wrapped) {
        day = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(day, parcel, flags, new IdentityCollection());
    }

    public static void write(Day day, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(day);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(day));
            // Null writes -1 alone; an idDay of 3 writes 1, then 3.
            if (day .getIdDay() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(day .getIdDay());
            }
        }
    }

    @Override
    public Day getParcel() {
        return day;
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
        // An identity registered earlier returns that Day; a still-reserved one means the parcel
        // points back at an object not yet finished, which is reported as an instance loop.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Day) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        // The marker read comes first, and only a non-negative marker triggers the second readInt,
        // so -1 yields null and consumes one int.
        Integer idDay = parcel .readInt() < 0 ? null : parcel .readInt();
        Day day = new Day(idDay);
        identityCollection .put(reservation, day);
        identityCollection .put(identity, day);
        return day;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
