/*
 * Moves a RegistrationInitRsp through an Android Parcel by writing its two nullable integers and
 * then its nested status code. As in the other wrappers, writeToParcel and the CREATOR open a
 * fresh IdentityCollection. The static write and read pass that same collection on to
 * StatusCode$$Parcelable, so an object that appears more than once is written in full only once.
 * Each Integer is written as a marker int, -1 for null and 1 otherwise, with the value following
 * only when present. read must therefore consume idUser, nextStep and statusCode in exactly this
 * order.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegistrationInitRsp$$Parcelable
    implements Parcelable, ParcelWrapper<RegistrationInitRsp>
{

    private RegistrationInitRsp registrationInitRsp;

    public RegistrationInitRsp$$Parcelable(RegistrationInitRsp rsp) {
        registrationInitRsp = rsp;
    }

    public final static Parcelable.Creator<RegistrationInitRsp$$Parcelable> CREATOR = new Parcelable.Creator<RegistrationInitRsp$$Parcelable>() {


        @Override
        public RegistrationInitRsp$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return readWrapper(parcel);
        }

        @Override
        public RegistrationInitRsp$$Parcelable[] newArray(int size) {
            return newWrapperArray(size);
        }

        public RegistrationInitRsp$$Parcelable readWrapper(android.os.Parcel parcel) {
                        return new RegistrationInitRsp$$Parcelable(RegistrationInitRsp$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RegistrationInitRsp$$Parcelable[] newWrapperArray(int size) {
            return new RegistrationInitRsp$$Parcelable[size];
        }

    }
    ;

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        RegistrationInitRsp$$Parcelable.write(registrationInitRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(RegistrationInitRsp rsp, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 from getKey means this response is new to the collection; any other key is written
        // alone and stands for the whole object.
        int key = identityCollection.getKey(rsp);
        if (key != -1) {
                    parcel.writeInt(key);
        } else {
                    parcel.writeInt(identityCollection.put(rsp));
                    // Example: a null idUser writes just -1, while idUser 42 writes 1 and then 42.
                    if (rsp.getIdUser() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
                    parcel.writeInt(rsp.getIdUser());
        }
                    if (rsp.getNextStep() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
                    parcel.writeInt(rsp.getNextStep());
        }
                    // The status code is written with the same collection, so its own identity and
                    // fields follow inline at this point in the parcel.
                    StatusCode$$Parcelable.write(rsp.getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RegistrationInitRsp getParcel() {
        return registrationInitRsp;
    }

    public static RegistrationInitRsp read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A key that is already present either returns the object rebuilt earlier or, if it is
        // only reserved, means reading has looped back into an object still being built.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
                return (RegistrationInitRsp) identityCollection.get(identity);
        }
        // The response is stored under a reservation before any field is read, because reading
        // statusCode below recurses with the same collection.
        int reservation = identityCollection.reserve();
                RegistrationInitRsp instance = new RegistrationInitRsp();
                identityCollection.put(reservation, instance);
                // The first readInt is the marker, and the second readInt runs only when the
                // marker is not negative. A null therefore consumes one int and a present value
                // two, matching write.
                instance.setIdUser((parcel.readInt() < 0) ? null : parcel.readInt());
                instance.setNextStep((parcel.readInt() < 0) ? null : parcel.readInt());
                // Reads the nested status code from the same position write put it in; sharing the
                // collection lets a repeated key resolve to the object already built.
                instance.setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
                // Filing the finished response under its written identity lets later occurrences
                // of that key in this parcel return this object rather than a copy.
                identityCollection.put(identity, instance);
                return instance;
    }

}
