/*
 * Moves a ValidatePincodeRequest through an Android Parcel. The top-level entry points open a new
 * IdentityCollection and call the static write and read, which store an identity int and then the
 * IMSI and PIN strings. Both methods must keep that order: read takes the first string as the IMSI
 * and the second as the PIN, so swapping them on one side silently exchanges the two values.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for ValidatePincodeRequest; read takes the fields in write order.
public class ValidatePincodeRequest$$Parcelable implements Parcelable, ParcelWrapper<ValidatePincodeRequest> {

    private ValidatePincodeRequest validatePincodeRequest;

    public ValidatePincodeRequest$$Parcelable(ValidatePincodeRequest wrapped) {
        validatePincodeRequest = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(validatePincodeRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(ValidatePincodeRequest validatePincodeRequest, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 marks an object not yet written in this pass; a repeat occurrence is written as its
        // key alone, with no strings after it.
        int key = identityCollection .getKey(validatePincodeRequest);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(validatePincodeRequest));
            // Android Parcel.writeString accepts null, so an unset IMSI or PIN round-trips as
            // null.
            parcel .writeString(validatePincodeRequest .getIMSI());
            parcel .writeString(validatePincodeRequest .getPinCode());
        }
    }

    @Override
    public ValidatePincodeRequest getParcel() {
        return validatePincodeRequest;
    }

    public final static Creator<ValidatePincodeRequest$$Parcelable> CREATOR = new Creator<ValidatePincodeRequest$$Parcelable>() {

        public ValidatePincodeRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new ValidatePincodeRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ValidatePincodeRequest$$Parcelable[] newArray(int size) {
            return new ValidatePincodeRequest$$Parcelable[size];
        }
    };

    public static ValidatePincodeRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // An identity seen before returns the earlier instance; if it is still only reserved, the
        // object is mid-read and cannot be returned, so reading stops with an exception.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ValidatePincodeRequest) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        ValidatePincodeRequest validatePincodeRequest = new ValidatePincodeRequest();
        // The empty request is stored under the reservation before its strings are read, and under
        // the parcel's identity afterwards, so later back-references find it.
        identityCollection .put(reservation, validatePincodeRequest);
        validatePincodeRequest .setIMSI(parcel .readString());
        validatePincodeRequest .setPinCode(parcel .readString());
        identityCollection .put(identity, validatePincodeRequest);
        return validatePincodeRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
