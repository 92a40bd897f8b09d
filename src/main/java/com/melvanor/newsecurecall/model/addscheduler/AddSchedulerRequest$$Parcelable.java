/*
 * Flattens an AddSchedulerRequest into an Android Parcel and rebuilds it. The static write emits
 * an identity int, then each field in a fixed sequence. Nullable numbers and the flag go out as a
 * presence marker plus a value, and strings go out directly. The three lists go out as a length
 * followed by their elements, which Msisdn$$Parcelable, Object$$Parcelable and Day$$Parcelable
 * write with the same IdentityCollection. read walks the same sequence and calls the setters.
 * Adding, removing or reordering a field needs the same change on both sides, or every later value
 * is read from the wrong position.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for AddSchedulerRequest; read takes the fields in write order.
public class AddSchedulerRequest$$Parcelable implements Parcelable, ParcelWrapper<AddSchedulerRequest> {

    private AddSchedulerRequest addSchedulerRequest;

    public AddSchedulerRequest$$Parcelable(AddSchedulerRequest wrapped) {
        addSchedulerRequest = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(addSchedulerRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(AddSchedulerRequest addSchedulerRequest, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet seen in this pass; otherwise only that key is
        // written and none of the fields follow.
        int key = identityCollection .getKey(addSchedulerRequest);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(addSchedulerRequest));
            // Nullable Integers use a presence marker: null writes -1 only, otherwise 1 and then
            // the value, so an idScheduler of 42 becomes 1, 42.
            if (addSchedulerRequest .getIdScheduler() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(addSchedulerRequest .getIdScheduler());
            }
            parcel .writeString(addSchedulerRequest .getSchedulerName());
            if (addSchedulerRequest .getIdObjectType() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(addSchedulerRequest .getIdObjectType());
            }
            if (addSchedulerRequest .getIdUserCategory() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(addSchedulerRequest .getIdUserCategory());
            }
            if (addSchedulerRequest .getApplicableAllDay() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                // The Boolean is stored as 1 for true and 0 for false after the presence marker,
                // so false is 1, 0 and null is -1.
                parcel .writeInt((addSchedulerRequest .getApplicableAllDay() ? 1 : 0));
            }
            parcel .writeString(addSchedulerRequest .getStartTime());
            parcel .writeString(addSchedulerRequest .getEndTime());
            parcel .writeString(addSchedulerRequest .getPinCode());
            if (addSchedulerRequest .getMsisdn() == null) {
                parcel .writeInt(-1);
            } else {
                // Lists write their size and then each element; a null list is -1, which keeps it
                // distinct from an empty list written as 0.
                parcel .writeInt(addSchedulerRequest .getMsisdn().size());
                for (Msisdn msisdn : addSchedulerRequest .getMsisdn()) {
                    // Passing the shared IdentityCollection means the same Msisdn instance
                    // appearing twice, here or in another nested object, is written once and
                    // afterwards referenced by key.
                    Msisdn$$Parcelable.write(msisdn, parcel, flags, identityCollection);
                }
            }
            if (addSchedulerRequest .getObjects() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(addSchedulerRequest .getObjects().size());
                for (Object object : addSchedulerRequest .getObjects()) {
                    Object$$Parcelable.write(object, parcel, flags, identityCollection);
                }
            }
            if (addSchedulerRequest .getDays() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(addSchedulerRequest .getDays().size());
                for (Day day : addSchedulerRequest .getDays()) {
                    Day$$Parcelable.write(day, parcel, flags, identityCollection);
                }
            }
        }
    }

    @Override
    public AddSchedulerRequest getParcel() {
        return addSchedulerRequest;
    }

    public final static Creator<AddSchedulerRequest$$Parcelable> CREATOR = new Creator<AddSchedulerRequest$$Parcelable>() {

        public AddSchedulerRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new AddSchedulerRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AddSchedulerRequest$$Parcelable[] newArray(int size) {
            return new AddSchedulerRequest$$Parcelable[size];
        }
    };

    public static AddSchedulerRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AddSchedulerRequest) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        AddSchedulerRequest addSchedulerRequest = new AddSchedulerRequest();
        identityCollection .put(reservation, addSchedulerRequest);
        // The first readInt consumes the presence marker, and the second, evaluated only when the
        // marker is not negative, reads the value: -1 yields null, while 1, 42 yields 42.
        addSchedulerRequest .setIdScheduler(parcel .readInt() < 0 ? null : parcel .readInt());
        addSchedulerRequest .setSchedulerName(parcel .readString());
        addSchedulerRequest .setIdObjectType(parcel .readInt() < 0 ? null : parcel .readInt());
        addSchedulerRequest .setIdUserCategory(parcel .readInt() < 0 ? null : parcel .readInt());
        // The marker is read first, then 1 maps to true and any other value to false.
        addSchedulerRequest .setApplicableAllDay(parcel .readInt() < 0 ? null : parcel .readInt() == 1);
        addSchedulerRequest .setStartTime(parcel .readString());
        addSchedulerRequest .setEndTime(parcel .readString());
        addSchedulerRequest .setPinCode(parcel .readString());
        int msisdnSize = parcel .readInt();
        java.util.ArrayList<Msisdn> msisdn = null;
        // A negative size restores null and 0 gives an empty list; the list is always rebuilt as
        // an ArrayList, whatever List type was written.
        if (msisdnSize >= 0) {
            msisdn = new java.util.ArrayList<>(msisdnSize);
            for (int i = 0; i < msisdnSize; i++) {
                msisdn .add(Msisdn$$Parcelable.read(parcel, identityCollection));
            }
        }
        addSchedulerRequest .setMsisdn(msisdn);
        int objectsSize = parcel .readInt();
        java.util.ArrayList<Object> objects = null;
        if (objectsSize >= 0) {
            objects = new java.util.ArrayList<>(objectsSize);
            for (int i = 0; i < objectsSize; i++) {
                objects .add(Object$$Parcelable.read(parcel, identityCollection));
            }
        }
        addSchedulerRequest .setObjects(objects);
        int daysSize = parcel .readInt();
        java.util.ArrayList<Day> days = null;
        if (daysSize >= 0) {
            days = new java.util.ArrayList<>(daysSize);
            for (int i = 0; i < daysSize; i++) {
                days .add(Day$$Parcelable.read(parcel, identityCollection));
            }
        }
        addSchedulerRequest .setDays(days);
        // The request is also registered under the identity read at the start, so a later
        // reference to that identity in the same parcel returns this instance.
        identityCollection .put(identity, addSchedulerRequest);
        return addSchedulerRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
