/*
 * Wraps an AddGroupRequest so Android can pass it inside a Parcel. write lays out an identity key,
 * then the group name, then the MSISDN list, and read consumes the same values in the same order
 * to rebuild the object. Both sides track instances in an IdentityCollection, so an object met a
 * second time in one parcel is written as its key alone and read back as the same instance. Nested
 * MSISDN entries go through MSISDN$$Parcelable, which receives this call's identityCollection.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddGroupRequest$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.AddGroupRequest>
{

    /**
     * Wrapped instance; getParcel hands back this same object rather than a copy.
     */
    private com.melvanor.newsecurecall.model.AddGroupRequest addGroupRequest;

    public AddGroupRequest$$Parcelable(com.melvanor.newsecurecall.model.AddGroupRequest wrapped) {
        addGroupRequest = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per call means the keys it hands out only have meaning inside this
        // one parcel.
        write(addGroupRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.AddGroupRequest addGroupRequest, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this instance has not been written yet during the current write.
        int key = identityCollection .getKey(addGroupRequest);
        if (key != -1) {
            // Already written: only its key goes out, and read maps that key back to the instance
            // it built earlier.
            parcel .writeInt(key);
        } else {
            // put assigns the next key, and it is written before the fields so read can register
            // the object before filling it.
            parcel .writeInt(identityCollection .put(addGroupRequest));
            parcel .writeString(addGroupRequest .getGroupName());
            // The count doubles as a null flag: -1 for a null list, otherwise the size. An empty
            // list writes 0 and reads back as an empty list, not null; with two entries the stream
            // holds 2 followed by two MSISDN records.
            if (addGroupRequest .getMSISDNS() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(addGroupRequest .getMSISDNS().size());
                Iterator<MSISDN> iterator = addGroupRequest .getMSISDNS().iterator();
                while (iterator .hasNext()) {
                    MSISDN msisdn = iterator .next();
                    MSISDN$$Parcelable.write(msisdn, parcel, flags, identityCollection);
                }
            }
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.AddGroupRequest getParcel() {
        return addGroupRequest;
    }

    /**
     * Android looks up this static field by name to rebuild the wrapper, and each createFromParcel
     * starts its own identity collection.
     */
    public final static Creator<AddGroupRequest$$Parcelable> CREATOR = new Creator<AddGroupRequest$$Parcelable>() {


        public AddGroupRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new AddGroupRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AddGroupRequest$$Parcelable[] newArray(int size) {
            return new AddGroupRequest$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.AddGroupRequest read(Parcel parcel, IdentityCollection identityCollection) {
        ArrayList<MSISDN> msisdns;
        int identity = parcel .readInt();
        // A key seen before is either fully built and returned as is, or still only reserved,
        // which signals a reference loop and aborts.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.AddGroupRequest) identityCollection .get(identity));
        }
        // Reserving a key and storing the new object under it before any field is read lets nested
        // references to it resolve to this instance.
        int reservation = identityCollection .reserve();
        com.melvanor.newsecurecall.model.AddGroupRequest addGroupRequest = new com.melvanor.newsecurecall.model.AddGroupRequest();
        identityCollection .put(reservation, addGroupRequest);
        // Reads must follow the write order exactly: name, then list count, then each entry.
        addGroupRequest .setGroupName(parcel .readString());
        int size = parcel .readInt();
        if (size < 0) {
            msisdns = null;
        } else {
            ArrayList<MSISDN> list = new ArrayList<MSISDN>(size);
            for (int index = 0; index < size; index++) {
                list .add(MSISDN$$Parcelable.read(parcel, identityCollection));
            }
            msisdns = list;
        }
        addGroupRequest .setMSISDNS(msisdns);
        // Registers the finished object under the key read from the stream.
        identityCollection .put(identity, addGroupRequest);
        return addGroupRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
