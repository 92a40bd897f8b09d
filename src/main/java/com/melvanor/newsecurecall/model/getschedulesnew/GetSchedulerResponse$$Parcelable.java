/*
 * Converts a GetSchedulerResponse to and from an Android Parcel for Parceler's ParcelWrapper
 * scheme. write gets an identity key for each object from an IdentityCollection and writes that
 * key first. An object already in the collection is written as its key alone. Otherwise the key is
 * followed by the scheduler list and then the status code, and each nested object goes through its
 * own wrapper with the same collection. read must consume the values in exactly that order, and
 * CREATOR and writeToParcel each start a new IdentityCollection for every top-level parcel
 * operation.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanor.newsecurecall.model.StatusCode$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetSchedulerResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse>
{

    /**
     * The wrapped response; getParcel returns it and writeToParcel serializes it.
     */
    private com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse schedulerResponse;

    public GetSchedulerResponse$$Parcelable(com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse response) {
        schedulerResponse = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GetSchedulerResponse$$Parcelable.write(schedulerResponse, parcel, flags, (new IdentityCollection()));
    }

    public static void write(com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse response, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection .getKey(response);
        // A key other than -1 means this instance was already written in the current pass, so only
        // its key goes out and read later returns that same instance instead of a copy.
        if (key != (-1)) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(collection .put(response));
            // The list is written as a count followed by its elements, or as -1 when null; for two
            // schedulers the stream holds key, 2, scheduler one, scheduler two, then the status
            // code.
            if (response .getScheduler() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(response .getScheduler().size());
                for (com.melvanor.newsecurecall.model.getschedulesnew.Scheduler scheduler : response .getScheduler()) {
                    Scheduler$$Parcelable.write(scheduler, parcel, flags, collection);
                }
            }
            StatusCode$$Parcelable.write(response .getStatusCode(), parcel, flags, collection);
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse getParcel() {
        return schedulerResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetSchedulerResponse$$Parcelable> CREATOR = new Parcelable.Creator<GetSchedulerResponse$$Parcelable>() {


        @Override
        public GetSchedulerResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new GetSchedulerResponse$$Parcelable(GetSchedulerResponse$$Parcelable.read(parcel, (new IdentityCollection())));
        }

        @Override
        public GetSchedulerResponse$$Parcelable[] newArray(int size) {
            return new GetSchedulerResponse$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel .readInt();
        // An identity seen before returns the finished instance as is; if it is still marked
        // reserved, the instance is still being built, so reaching it again throws
        // ParcelerRuntimeException.
        if (collection .containsKey(identity)) {
            if (collection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse) collection .get(identity));
        } else {
            // The empty response is stored under a reserved key before any field is read, so
            // nested reads in the same pass can find it.
            int reservation = collection .reserve();
            com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse response = new com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse();
            collection .put(reservation, response);
            int size = parcel .readInt();
            java.util.ArrayList<com.melvanor.newsecurecall.model.getschedulesnew.Scheduler> schedulers;
            // A negative count restores null, while 0 gives an empty, non-null list, so null and
            // empty stay distinct across the round trip.
            if (size < 0) {
                schedulers = null;
            } else {
                schedulers = new java.util.ArrayList<>(size);
                for (int index = 0; index < size; index++) {
                    com.melvanor.newsecurecall.model.getschedulesnew.Scheduler scheduler = Scheduler$$Parcelable.read(parcel, collection);
                    schedulers .add(scheduler);
                }
            }
            response .setScheduler(schedulers);
            response .setStatusCode(StatusCode$$Parcelable.read(parcel, collection));
            // Also filed under the identity read from the stream, so later back-references to that
            // key resolve to this instance.
            collection .put(identity, response);
            return response;
        }
    }

}
