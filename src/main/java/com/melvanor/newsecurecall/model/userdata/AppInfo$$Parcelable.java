/*
 * Writes an AppInfo into an Android Parcel and rebuilds it, for Parceler's ParcelWrapper scheme.
 * After an identity key from the IdentityCollection, write emits six strings in a fixed order, and
 * read sets them back in that same order. An instance already written in the pass goes out as its
 * key alone, and read then returns the instance stored under that key.
 */
package com.melvanor.newsecurecall.model.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AppInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.melvanor.newsecurecall.model.userdata.AppInfo>
{

    private com.melvanor.newsecurecall.model.userdata.AppInfo appInfo;

    public AppInfo$$Parcelable(com.melvanor.newsecurecall.model.userdata.AppInfo info) {
        appInfo = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AppInfo$$Parcelable.write(appInfo, parcel, flags, (new IdentityCollection()));
    }

    public static void write(com.melvanor.newsecurecall.model.userdata.AppInfo info, Parcel parcel, int flags, IdentityCollection collection) {
        int key = collection .getKey(info);
        // A key other than -1 means the instance is already in this pass's collection, so only the
        // key is written.
        if (key != (-1)) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(collection .put(info));
            parcel .writeString(info .getCopyRights());
            parcel .writeString(info .getlinkForceUpdate());
            parcel .writeString(info .gettellAFriend());
            parcel .writeString(info .getPrivacyPolicy());
            parcel .writeString(info .getFAQ());
            parcel .writeString(info .getTermsAndConditions());
        }
    }

    @Override
    public com.melvanor.newsecurecall.model.userdata.AppInfo getParcel() {
        return appInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AppInfo$$Parcelable> CREATOR = new Parcelable.Creator<AppInfo$$Parcelable>() {


        @Override
        public AppInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new AppInfo$$Parcelable(AppInfo$$Parcelable.read(parcel, (new IdentityCollection())));
        }

        @Override
        public AppInfo$$Parcelable[] newArray(int size) {
            return new AppInfo$$Parcelable[size] ;
        }

    }
    ;

    public static com.melvanor.newsecurecall.model.userdata.AppInfo read(Parcel parcel, IdentityCollection collection) {
        int identity = parcel .readInt();
        if (collection .containsKey(identity)) {
            // A reserved identity is an instance whose fields are still being read; meeting it
            // again throws rather than returning a half-built object.
            if (collection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.melvanor.newsecurecall.model.userdata.AppInfo) collection .get(identity));
        } else {
            // Stored under a reserved key before the strings are read, then under the stream
            // identity afterwards.
            int reservation = collection .reserve();
            com.melvanor.newsecurecall.model.userdata.AppInfo info = new com.melvanor.newsecurecall.model.userdata.AppInfo();
            collection .put(reservation, info);
            info .setCopyRights(parcel .readString());
            info .setlinkForceUpdate(parcel .readString());
            info .settellAFriend(parcel .readString());
            info .setPrivacyPolicy(parcel .readString());
            info .setFAQ(parcel .readString());
            info .setTermsAndConditions(parcel .readString());
            collection .put(identity, info);
            return info;
        }
    }

}
