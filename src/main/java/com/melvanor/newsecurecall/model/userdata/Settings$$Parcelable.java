/*
 * Writes a Settings object into an Android Parcel and rebuilds it, for Parceler's ParcelWrapper
 * scheme. After an identity key from the IdentityCollection, write emits four nullable Boolean
 * flags in a fixed order (show package, spam active, push enabled, service enabled), each as one
 * or two ints, and read decodes them in that same order. An instance already in the collection is
 * written as its key alone.
 */
package com.melvanor.newsecurecall.model.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Settings$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.userdata.Settings>
{

    private com.melvanor.newsecurecall.model.userdata.Settings wrappedSettings;

    public Settings$$Parcelable(com.melvanor.newsecurecall.model.userdata.Settings settings) {
        wrappedSettings = settings;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Settings$$Parcelable.write(wrappedSettings, parcel, flags, (new IdentityCollection()));
    }

    public static void write(com.melvanor.newsecurecall.model.userdata.Settings settings, Parcel parcel, int flags, IdentityCollection collection) {
        // A key other than -1 means this Settings was already written in this pass, so only the
        // key is emitted.
        int key = collection .getKey(settings);
        if (key != (-1)) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(collection .put(settings));
            // Each Boolean takes one int for null and two otherwise: null gives -1, true gives 1
            // then 1, false gives 1 then 0, which keeps null distinct from false.
            if (settings .getShowPackage() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt((settings .getShowPackage()? 1: 0));
            }
            if (settings .getSpamActive() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt((settings .getSpamActive()? 1: 0));
            }
            if (settings .getIsPushEnabled() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt((settings .getIsPushEnabled()? 1: 0));
            }
            if (settings .getIsServiceEnabled() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt((settings .getIsServiceEnabled()? 1: 0));
            }
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.userdata.Settings getParcel() {
        return wrappedSettings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Settings$$Parcelable> CREATOR = new Parcelable.Creator<Settings$$Parcelable>() {


        @Override
        public Settings$$Parcelable createFromParcel(Parcel parcel) {
            return new Settings$$Parcelable(Settings$$Parcelable.read(parcel, (new IdentityCollection())));
        }

        @Override
        public Settings$$Parcelable[] newArray(int size) {
            return new Settings$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.userdata.Settings read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel .readInt();
        if (collection .containsKey(identity)) {
            // A reserved identity is one still being built; reaching it again throws
            // ParcelerRuntimeException.
            if (collection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.userdata.Settings) collection .get(identity));
        } else {
            // Registered under a reserved key before the flags are read, then under the stream
            // identity at the end.
            int reservation = collection .reserve();
            com.melvanor.newsecurecall.model.userdata.Settings settings = new com.melvanor.newsecurecall.model.userdata.Settings();
            collection .put(reservation, settings);
            Boolean showPackage;
            // The first int is the presence marker. A negative value means null and no second int
            // is read; otherwise the second int is consumed and only 1 counts as true. Skipping
            // the second read for null is what keeps the next flag aligned with what write
            // produced.
            if (parcel .readInt() < 0) {
                showPackage = null;
            } else {
                showPackage = (parcel .readInt()==1);
            }
            settings .setShowPackage(showPackage);
            Boolean spamActive;
            if (parcel .readInt() < 0) {
                spamActive = null;
            } else {
                spamActive = (parcel .readInt()==1);
            }
            settings .setSpamActive(spamActive);
            Boolean pushEnabled;
            if (parcel .readInt() < 0) {
                pushEnabled = null;
            } else {
                pushEnabled = (parcel .readInt()==1);
            }
            settings .setIsPushEnabled(pushEnabled);
            Boolean serviceEnabled;
            if (parcel .readInt() < 0) {
                serviceEnabled = null;
            } else {
                serviceEnabled = (parcel .readInt()==1);
            }
            settings .setIsServiceEnabled(serviceEnabled);
            // Filing under the stream identity lets later back-references resolve to this object.
            collection .put(identity, settings);
            return settings;
        }
    }

}
