/*
 * Carries an UpdatePackageRequest through an Android Parcel by writing and reading its single
 * nullable Integer. writeToParcel and CREATOR.createFromParcel each start a new IdentityCollection
 * and hand off to the static write and read. Those two take the map as a parameter, so an
 * enclosing object's wrapper can share one map with them. Each object is tagged with an identity
 * number first, and read must consume the ints in exactly the order write produced them.
 */
package com.melvanor.newsecurecall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UpdatePackageRequest$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.UpdatePackageRequest>
{

    private com.melvanor.newsecurecall.model.UpdatePackageRequest updatePackageRequest;

    public static final Creator<com.melvanor.newsecurecall.model.UpdatePackageRequest$$Parcelable> CREATOR = new Creator<com.melvanor.newsecurecall.model.UpdatePackageRequest$$Parcelable>() {


        public com.melvanor.newsecurecall.model.UpdatePackageRequest$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.melvanor.newsecurecall.model.UpdatePackageRequest$$Parcelable(com.melvanor.newsecurecall.model.UpdatePackageRequest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.melvanor.newsecurecall.model.UpdatePackageRequest$$Parcelable[] newArray(int size) {
            return new com.melvanor.newsecurecall.model.UpdatePackageRequest$$Parcelable[size];
        }

    }
    ;

    public UpdatePackageRequest$$Parcelable(com.melvanor.newsecurecall.model.UpdatePackageRequest value) {
        updatePackageRequest = value;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.melvanor.newsecurecall.model.UpdatePackageRequest$$Parcelable.write(updatePackageRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.UpdatePackageRequest request, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet in the map. Any other value means the object was
        // already written earlier in this parcel, so only that number is written, as a
        // back-reference.
        int identity = identityMap .getKey(request);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap .put(request));
        // A nullable Integer is laid out as -1 alone for null, or as 1 followed by the value; for
        // example, an idPackage of 7 yields the ints 1, 7 after the identity.
        if ((request .getIdPackage())== null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeInt((request .getIdPackage()));
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.melvanor.newsecurecall.model.UpdatePackageRequest getParcel() {
        return updatePackageRequest;
    }

    public static com.melvanor.newsecurecall.model.UpdatePackageRequest read(android.os.Parcel parcel, IdentityCollection identityMap) {
        com.melvanor.newsecurecall.model.UpdatePackageRequest request;
        int identity = parcel .readInt();
        // A known identity is a back-reference. If that slot is still only reserved, the object is
        // referring to itself while it is being built, which cannot be resolved.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.UpdatePackageRequest) identityMap .get(identity));
        }
        int key = identityMap .reserve();
        request = new com.melvanor.newsecurecall.model.UpdatePackageRequest();
        // The bean is registered under the reserved key before its fields are read, so
        // back-references can resolve to it.
        identityMap .put(key, request);
        boolean isNull = parcel .readInt() < 0;
        java.lang.Integer idPackage;
        if (isNull) {
            idPackage = null;
        } else {
            idPackage = parcel .readInt();
        }
        request .setIdPackage(idPackage);
        identityMap .put(identity, request);
        return request;
    }

}
