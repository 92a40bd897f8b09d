/*
 * Flattens a Scheduler to an Android Parcel and back: an identity key, then nullable ints as a
 * flag and value, then strings, then three lists each written as a count and their elements. Day,
 * Object and Msisdn elements go through their own wrappers' static write and read. All of them
 * share one IdentityCollection, so a repeated instance is written once and restored as one object.
 * read must consume values in exactly the order write emits them, so adding or moving a field
 * means changing both methods together.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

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

    public static void write(Scheduler scheduler, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(scheduler);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            // A new instance gets a fresh key from put, written ahead of its fields so read can
            // register it under that key.
            parcel .writeInt(identityCollection .put(scheduler));
            // A null Integer is written as -1 alone; a set one as 1 followed by its value, e.g.
            // idScheduler 7 becomes 1, 7.
            if (scheduler .getIdScheduler() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(scheduler .getIdScheduler());
            }
            parcel .writeString(scheduler .getSchedulerName());
            parcel .writeString(scheduler .getApplicableAllDay());
            parcel .writeString(scheduler .getStartTime());
            parcel .writeString(scheduler .getEndTime());
            if (scheduler .getIdObjectType() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(scheduler .getIdObjectType());
            }
            parcel .writeString(scheduler .getIdUserCatagory());
            parcel .writeString(scheduler .getPinCode());
            // Lists use the count as a null marker: null writes -1, an empty list writes 0 with no
            // elements, and three days write 3 followed by each day.
            if (scheduler .getDays() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(scheduler .getDays().size());
                for (Day day : scheduler .getDays()) {
                    Day$$Parcelable.write(day, parcel, flags, identityCollection);
                }
            }
            if (scheduler .getObjects() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(scheduler .getObjects().size());
                for (Object object : scheduler .getObjects()) {
                    Object$$Parcelable.write(object, parcel, flags, identityCollection);
                }
            }
            if (scheduler .getMsisdn() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(scheduler .getMsisdn().size());
                for (Msisdn msisdn : scheduler .getMsisdn()) {
                    Msisdn$$Parcelable.write(msisdn, parcel, flags, identityCollection);
                }
            }
        }
    }

    @Override
    public Scheduler getParcel() {
        return scheduler;
    }

    /**
     * CREATOR starts each unparcel with a fresh IdentityCollection, so keys from one parcel are
     * never matched against another.
     */
    public final static Creator<Scheduler$$Parcelable> CREATOR = new Creator<Scheduler$$Parcelable>() {

        public Scheduler$$Parcelable createFromParcel(Parcel parcel) {
            return new Scheduler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Scheduler$$Parcelable[] newArray(int size) {
            return new Scheduler$$Parcelable[size];
        }
    };

    public static Scheduler read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Scheduler) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        // Scheduler has a no-argument constructor, so the instance is made and placed in the
        // reserved slot before any field or nested element is read.
        Scheduler scheduler = new Scheduler();
        identityCollection .put(reservation, scheduler);
        // The first readInt is the flag; only when it is not negative is a second readInt taken as
        // the value, matching the -1 or the 1-then-value layout from write.
        scheduler .setIdScheduler(parcel .readInt() < 0 ? null : parcel .readInt());
        scheduler .setSchedulerName(parcel .readString());
        scheduler .setApplicableAllDay(parcel .readString());
        scheduler .setStartTime(parcel .readString());
        scheduler .setEndTime(parcel .readString());
        scheduler .setIdObjectType(parcel .readInt() < 0 ? null : parcel .readInt());
        scheduler .setIdUserCatagory(parcel .readString());
        scheduler .setPinCode(parcel .readString());
        int daysSize = parcel .readInt();
        java.util.ArrayList<Day> days = null;
        // A count of -1 restores null, while 0 yields an empty list; the count also presizes the
        // ArrayList.
        if (daysSize >= 0) {
            days = new java.util.ArrayList<>(daysSize);
            for (int i = 0; i < daysSize; i++) {
                days .add(Day$$Parcelable.read(parcel, identityCollection));
            }
        }
        scheduler .setDays(days);
        int objectsSize = parcel .readInt();
        java.util.ArrayList<Object> objects = null;
        if (objectsSize >= 0) {
            objects = new java.util.ArrayList<>(objectsSize);
            for (int i = 0; i < objectsSize; i++) {
                objects .add(Object$$Parcelable.read(parcel, identityCollection));
            }
        }
        scheduler .setObjects(objects);
        int msisdnSize = parcel .readInt();
        java.util.ArrayList<Msisdn> msisdn = null;
        if (msisdnSize >= 0) {
            msisdn = new java.util.ArrayList<>(msisdnSize);
            for (int i = 0; i < msisdnSize; i++) {
                msisdn .add(Msisdn$$Parcelable.read(parcel, identityCollection));
            }
        }
        scheduler .setMsisdn(msisdn);
        // Only after every field is read is the instance recorded under the identity taken from
        // the parcel, so later references to that key return it.
        identityCollection .put(identity, scheduler);
        return scheduler;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
