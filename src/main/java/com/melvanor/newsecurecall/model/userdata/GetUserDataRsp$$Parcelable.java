/*
 * Moves a GetUserDataRsp through an Android Parcel as an identity key followed by its status code,
 * group list, scheduler list, app info, settings and package list. Each nested value goes to its
 * own wrapper's static write or read with the same IdentityCollection. An instance seen twice
 * anywhere in the tree is therefore written once and restored as one object. Lists are framed by a
 * count, with -1 for null, and read must follow the exact order of write.
 */
package com.melvanor.newsecurecall.model.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanor.newsecurecall.model.Package;
import com.melvanor.newsecurecall.model.Package$$Parcelable;
import com.melvanor.newsecurecall.model.StatusCode$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Parcelable wrapper for GetUserDataRsp; read takes the fields in write order.
public class GetUserDataRsp$$Parcelable implements Parcelable, ParcelWrapper<GetUserDataRsp> {

    private GetUserDataRsp getUserDataRsp;

    public GetUserDataRsp$$Parcelable(GetUserDataRsp wrapped) {
        getUserDataRsp = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(getUserDataRsp, parcel, flags, new IdentityCollection());
    }

    public static void write(GetUserDataRsp getUserDataRsp, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection .getKey(getUserDataRsp);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityCollection .put(getUserDataRsp));
            // The status code goes first on both sides; nothing here checks it for null before
            // calling the nested writer.
            StatusCode$$Parcelable.write(getUserDataRsp .getStatusCode(), parcel, flags, identityCollection);
            // Null groups write -1 and nothing else; two groups write 2 and then each group,
            // either in full or as a key if already written.
            if (getUserDataRsp .getGroups() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(getUserDataRsp .getGroups().size());
                for (Group group : getUserDataRsp .getGroups()) {
                    Group$$Parcelable.write(group, parcel, flags, identityCollection);
                }
            }
            if (getUserDataRsp .getScheduler() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(getUserDataRsp .getScheduler().size());
                for (Scheduler scheduler : getUserDataRsp .getScheduler()) {
                    Scheduler$$Parcelable.write(scheduler, parcel, flags, identityCollection);
                }
            }
            // App info and settings are single nested objects, not lists, so no count precedes
            // them.
            AppInfo$$Parcelable.write(getUserDataRsp .getAppInfo(), parcel, flags, identityCollection);
            Settings$$Parcelable.write(getUserDataRsp .getSettings(), parcel, flags, identityCollection);
            if (getUserDataRsp .getPackages() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(getUserDataRsp .getPackages().size());
                for (Package pack : getUserDataRsp .getPackages()) {
                    Package$$Parcelable.write(pack, parcel, flags, identityCollection);
                }
            }
        }
    }

    @Override
    public GetUserDataRsp getParcel() {
        return getUserDataRsp;
    }

    public final static Creator<GetUserDataRsp$$Parcelable> CREATOR = new Creator<GetUserDataRsp$$Parcelable>() {

        public GetUserDataRsp$$Parcelable createFromParcel(Parcel parcel) {
            return new GetUserDataRsp$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GetUserDataRsp$$Parcelable[] newArray(int size) {
            return new GetUserDataRsp$$Parcelable[size];
        }
    };

    /**
     * Looks up the identity first: a known, fully built key returns that object, a key still only
     * reserved throws, and anything else reads a new response.
     */
    public static GetUserDataRsp read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((GetUserDataRsp) identityCollection .get(identity));
        }
        int reservation = identityCollection .reserve();
        // The response is made empty and put in its reserved slot before the nested reads, which
        // fill it through setters.
        GetUserDataRsp getUserDataRsp = new GetUserDataRsp();
        identityCollection .put(reservation, getUserDataRsp);
        getUserDataRsp .setStatusCode(StatusCode$$Parcelable.read(parcel, identityCollection));
        int groupsSize = parcel .readInt();
        java.util.ArrayList<Group> groups = null;
        // A negative count leaves groups null; 0 gives an empty ArrayList, and 3 reads three
        // groups in the order they were written.
        if (groupsSize >= 0) {
            groups = new java.util.ArrayList<>(groupsSize);
            for (int i = 0; i < groupsSize; i++) {
                groups .add(Group$$Parcelable.read(parcel, identityCollection));
            }
        }
        getUserDataRsp .setGroups(groups);
        int schedulerSize = parcel .readInt();
        java.util.ArrayList<Scheduler> scheduler = null;
        if (schedulerSize >= 0) {
            scheduler = new java.util.ArrayList<>(schedulerSize);
            for (int i = 0; i < schedulerSize; i++) {
                scheduler .add(Scheduler$$Parcelable.read(parcel, identityCollection));
            }
        }
        getUserDataRsp .setScheduler(scheduler);
        // These two reads take no count and must come after the scheduler list and before the
        // package list, as in write.
        getUserDataRsp .setAppInfo(AppInfo$$Parcelable.read(parcel, identityCollection));
        getUserDataRsp .setSettings(Settings$$Parcelable.read(parcel, identityCollection));
        int packagesSize = parcel .readInt();
        java.util.ArrayList<Package> packages = null;
        if (packagesSize >= 0) {
            packages = new java.util.ArrayList<>(packagesSize);
            for (int i = 0; i < packagesSize; i++) {
                packages .add(Package$$Parcelable.read(parcel, identityCollection));
            }
        }
        getUserDataRsp .setPackages(packages);
        // Registering under the parcel's identity only after all fields are read lets later copies
        // of this key resolve to the finished object.
        identityCollection .put(identity, getUserDataRsp);
        return getUserDataRsp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
