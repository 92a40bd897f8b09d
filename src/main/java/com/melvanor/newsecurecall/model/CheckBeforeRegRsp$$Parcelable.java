/*
 * Carries a CheckBeforeRegRsp through an Android Parcel. write emits an identity key, the
 * isShowPrice flag, the two package strings and the status code, and read consumes them in the
 * same order to rebuild the object. Instances already written in the same pass are reduced to
 * their key through the shared IdentityCollection. The nested status code goes through
 * StatusCode$$Parcelable, which receives that same collection.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CheckBeforeRegRsp$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.CheckBeforeRegRsp>
{

    /**
     * Held instance returned by getParcel.
     */
    private com.melvanor.newsecurecall.model.CheckBeforeRegRsp checkBeforeRegRsp;

    public CheckBeforeRegRsp$$Parcelable(com.melvanor.newsecurecall.model.CheckBeforeRegRsp wrapped) {
        checkBeforeRegRsp = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(checkBeforeRegRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.CheckBeforeRegRsp checkBeforeRegRsp, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(checkBeforeRegRsp);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(checkBeforeRegRsp));
            // The nullable Boolean takes up to two ints: true is 1 then 1, false is 1 then 0, and
            // null is -1 alone.
            if (checkBeforeRegRsp .getIsShowPrice() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((checkBeforeRegRsp .getIsShowPrice())?1 :0));
            }
            // The strings are written directly, since Parcel.writeString carries a null value
            // itself.
            parcel .writeString(checkBeforeRegRsp .getPackageEn());
            parcel .writeString(checkBeforeRegRsp .getPackageAr());
            StatusCode$$Parcelable.write(checkBeforeRegRsp .getStatusCode(), parcel, flags, identityCollection);
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.CheckBeforeRegRsp getParcel() {
        return checkBeforeRegRsp;
    }

    public final static Creator<CheckBeforeRegRsp$$Parcelable> CREATOR = new Creator<CheckBeforeRegRsp$$Parcelable>() {


        public CheckBeforeRegRsp$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts its own identity collection.
            return new CheckBeforeRegRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CheckBeforeRegRsp$$Parcelable[] newArray(int size) {
            return new CheckBeforeRegRsp$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.CheckBeforeRegRsp read(Parcel parcel, IdentityCollection identityCollection) {
        Boolean isShowPrice;
        int identity = parcel .readInt();
        // Known key: hand back the built instance, or fail if it is still reserved, since that
        // means a loop.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.CheckBeforeRegRsp) identityCollection .get(identity));
        }
        // Storing the empty object under its reservation before any field is read lets nested
        // references reach it.
        int reservation = identityCollection .reserve();
        com.melvanor.newsecurecall.model.CheckBeforeRegRsp checkBeforeRegRsp = new com.melvanor.newsecurecall.model.CheckBeforeRegRsp();
        identityCollection .put(reservation, checkBeforeRegRsp);
        int isShowPriceFlag = parcel .readInt();
        if (isShowPriceFlag < 0) {
            isShowPrice = null;
        } else {
            // Only the value 1 maps to true; 0 and any other value map to false.
            isShowPrice = parcel .readInt() == 1;
        }
        checkBeforeRegRsp .setIsShowPrice(isShowPrice);
        // packageEn then packageAr, the same order that write used; swapping these lines would
        // swap the two strings.
        checkBeforeRegRsp .setPackageEn(parcel .readString());
        checkBeforeRegRsp .setPackageAr(parcel .readString());
        checkBeforeRegRsp .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        // Registers the finished object under the stream's key.
        identityCollection .put(identity, checkBeforeRegRsp);
        return checkBeforeRegRsp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
