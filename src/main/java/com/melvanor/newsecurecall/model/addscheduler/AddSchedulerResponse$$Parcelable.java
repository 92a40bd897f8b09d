/*
 * Parcels an AddSchedulerResponse. The static write records an identity int, then the nested
 * StatusCode through StatusCode$$Parcelable with the same IdentityCollection, then idScheduler as
 * a presence marker and value. read mirrors that order: it builds an empty response, registers it,
 * and fills it through the setters. writeToParcel and the CREATOR begin each top-level pass with a
 * fresh IdentityCollection, so shared references are tracked only within one parcel.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanor.newsecurecall.model.StatusCode$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for AddSchedulerResponse; read takes the fields in write order.
public class AddSchedulerResponse$$Parcelable implements Parcelable, ParcelWrapper<AddSchedulerResponse> {

    private AddSchedulerResponse addSchedulerResponse;

    public AddSchedulerResponse$$Parcelable(AddSchedulerResponse wrapped) {
        addSchedulerResponse = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(addSchedulerResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(AddSchedulerResponse addSchedulerResponse, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A response already written in this pass yields its key instead of -1 and is written as
        // that key alone.
        int key = identityCollection .getKey(addSchedulerResponse);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(addSchedulerResponse));
            StatusCode$$Parcelable.write(addSchedulerResponse .getStatusCode(), parcel, flags, identityCollection);
            // A null idScheduler writes only -1; a value such as 7 writes 1 and then 7.
            if (addSchedulerResponse .getIdScheduler() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(addSchedulerResponse .getIdScheduler());
            }
        }
    }

    @Override
    public AddSchedulerResponse getParcel() {
        return addSchedulerResponse;
    }

    public final static Creator<AddSchedulerResponse$$Parcelable> CREATOR = new Creator<AddSchedulerResponse$$Parcelable>() {

        public AddSchedulerResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new AddSchedulerResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AddSchedulerResponse$$Parcelable[] newArray(int size) {
            return new AddSchedulerResponse$$Parcelable[size];
        }
    };

    public static AddSchedulerResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AddSchedulerResponse) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        AddSchedulerResponse addSchedulerResponse = new AddSchedulerResponse();
        // The response is registered under the reservation before the StatusCode read, so a
        // reference back to it inside that read resolves to this instance.
        identityCollection .put(reservation, addSchedulerResponse);
        addSchedulerResponse .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        // The StatusCode data must be consumed first; then the marker read decides whether a
        // second readInt supplies the id or null is set.
        addSchedulerResponse .setIdScheduler(parcel .readInt() < 0 ? null : parcel .readInt());
        identityCollection .put(identity, addSchedulerResponse);
        return addSchedulerResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
