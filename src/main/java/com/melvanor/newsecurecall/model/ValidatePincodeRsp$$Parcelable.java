/*
 * Carries a ValidatePincodeRsp through an Android Parcel as an identity number, then nextStep, the
 * nested StatusCode and isCorrect, in that order. writeToParcel and CREATOR.createFromParcel each
 * start a fresh IdentityCollection. The static write and read pass that same map down to
 * StatusCode's wrapper, so the identities of the response and its status code come from one map.
 * read consumes exactly what write produced, so a field added, removed or reordered in one must be
 * changed the same way in the other.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ValidatePincodeRsp$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.ValidatePincodeRsp>
{

    private com.melvanor.newsecurecall.model.ValidatePincodeRsp validatePincodeRsp;

    public static final Creator<com.melvanor.newsecurecall.model.ValidatePincodeRsp$$Parcelable> CREATOR = new Creator<com.melvanor.newsecurecall.model.ValidatePincodeRsp$$Parcelable>() {


        public com.melvanor.newsecurecall.model.ValidatePincodeRsp$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.melvanor.newsecurecall.model.ValidatePincodeRsp$$Parcelable(com.melvanor.newsecurecall.model.ValidatePincodeRsp$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.melvanor.newsecurecall.model.ValidatePincodeRsp$$Parcelable[] newArray(int size) {
            return new com.melvanor.newsecurecall.model.ValidatePincodeRsp$$Parcelable[size];
        }

    }
    ;

    public ValidatePincodeRsp$$Parcelable(com.melvanor.newsecurecall.model.ValidatePincodeRsp value) {
        validatePincodeRsp = value;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.melvanor.newsecurecall.model.ValidatePincodeRsp$$Parcelable.write(validatePincodeRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.ValidatePincodeRsp rsp, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A response already in the map is written as its identity only, because its fields were
        // written the first time it was seen.
        int identity = identityMap .getKey(rsp);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap .put(rsp));
        // Both Integer fields use the same layout: -1 for null, or 1 followed by the value; for
        // example, a nextStep of 2 becomes 1, 2.
        if ((rsp .getNextStep())== null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeInt((rsp .getNextStep()));
        }
        // The status code sits between the two Integers, and read calls StatusCode's read at the
        // matching point with the same map.
        com.melvanor.newsecurecall.model.StatusCode$$Parcelable.write(rsp .getStatusCode(), parcel, flags, identityMap);
        if ((rsp .getisCorrect())== null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeInt((rsp .getisCorrect()));
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.melvanor.newsecurecall.model.ValidatePincodeRsp getParcel() {
        return validatePincodeRsp;
    }

    public static com.melvanor.newsecurecall.model.ValidatePincodeRsp read(android.os.Parcel parcel, IdentityCollection identityMap) {
        com.melvanor.newsecurecall.model.ValidatePincodeRsp rsp;
        int identity = parcel .readInt();
        // This is a back-reference to an earlier response. If its slot is only reserved, the
        // response would have to contain itself, so reading fails with ParcelerRuntimeException.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.ValidatePincodeRsp) identityMap .get(identity));
        }
        int key = identityMap .reserve();
        rsp = new com.melvanor.newsecurecall.model.ValidatePincodeRsp();
        // The response is registered under the reserved key, replacing the reservation, before the
        // nested status code is read.
        identityMap .put(key, rsp);
        boolean nextStepNull = parcel .readInt() < 0;
        java.lang.Integer nextStep;
        if (nextStepNull) {
            nextStep = null;
        } else {
            nextStep = parcel .readInt();
        }
        rsp .setNextStep(nextStep);
        com.melvanor.newsecurecall.model.StatusCode statusCode;
        statusCode = com.melvanor.newsecurecall.model.StatusCode$$Parcelable.read(parcel, identityMap);
        rsp .setStatusCode(statusCode);
        boolean isCorrectNull = parcel .readInt() < 0;
        java.lang.Integer isCorrect;
        if (isCorrectNull) {
            isCorrect = null;
        } else {
            isCorrect = parcel .readInt();
        }
        rsp .setisCorrect(isCorrect);
        // The response is stored again under the identity read from the parcel, which is the
        // number that later back-references in this parcel use.
        identityMap .put(identity, rsp);
        return rsp;
    }

}
