/*
 * Carries an addscheduler Object through an Android Parcel as an identity number followed by its
 * nullable Integer id. read builds the instance through the one-argument constructor, so it
 * decodes the id before the object exists. writeToParcel and CREATOR.createFromParcel each start a
 * fresh IdentityCollection and call the static write and read. Those take a map, so an enclosing
 * wrapper can pass its own, and the two must keep the same field order.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Object$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.addscheduler.Object>
{

    private com.melvanor.newsecurecall.model.addscheduler.Object object;

    public static final Creator<com.melvanor.newsecurecall.model.addscheduler.Object$$Parcelable> CREATOR = new Creator<com.melvanor.newsecurecall.model.addscheduler.Object$$Parcelable>() {


        public com.melvanor.newsecurecall.model.addscheduler.Object$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.melvanor.newsecurecall.model.addscheduler.Object$$Parcelable(com.melvanor.newsecurecall.model.addscheduler.Object$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.melvanor.newsecurecall.model.addscheduler.Object$$Parcelable[] newArray(int size) {
            return new com.melvanor.newsecurecall.model.addscheduler.Object$$Parcelable[size];
        }

    }
    ;

    public Object$$Parcelable(com.melvanor.newsecurecall.model.addscheduler.Object value) {
        object = value;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        com.melvanor.newsecurecall.model.addscheduler.Object$$Parcelable.write(object, parcel, flags, new IdentityCollection());
    }

    public static void write(com.melvanor.newsecurecall.model.addscheduler.Object object, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(object);
        // A result other than -1 means this object was already written with this map, so only its
        // identity goes out.
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap .put(object));
        // Null is written as -1 alone, and a value as 1 then the int; for example, an idObject of
        // 12 adds 1, 12 after the identity.
        if ((object .getIdObject())== null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeInt((object .getIdObject()));
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.melvanor.newsecurecall.model.addscheduler.Object getParcel() {
        return object;
    }

    public static com.melvanor.newsecurecall.model.addscheduler.Object read(android.os.Parcel parcel, IdentityCollection identityMap) {
        com.melvanor.newsecurecall.model.addscheduler.Object result;
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A slot stays reserved while its object is being built. Reaching a reserved slot here
            // means a reference to an unfinished object, so reading aborts.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.addscheduler.Object) identityMap .get(identity));
        }
        // The key is reserved now but filled only after the constructor runs, once the id has been
        // read.
        int key = identityMap .reserve();
        boolean isNull = parcel .readInt() < 0;
        java.lang.Integer idObject;
        if (isNull) {
            idObject = null;
        } else {
            idObject = parcel .readInt();
        }
        com.melvanor.newsecurecall.model.addscheduler.Object object;
        object = new com.melvanor.newsecurecall.model.addscheduler.Object(idObject);
        identityMap .put(key, object);
        result = object;
        // The object is also stored under the identity from the parcel, so later references to it
        // return this instance.
        identityMap .put(identity, result);
        return result;
    }

}
