/*
 * Holds one String, mapped by Gson to the JSON key msisdn, which can be put in a Parcel in two
 * ways. It can be written directly through its own writeToParcel and CREATOR, or through the
 * Parceler wrapper, which builds it with the annotated constructor. The direct form writes only
 * the string, with no identity number, so it must be read back with CREATOR, while the wrapper's
 * parcels must be read with the wrapper.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class Msisdn implements Parcelable {

    @SerializedName("msisdn")
    @Expose
    private String msisdn;

    @ParcelConstructor
    public Msisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    protected Msisdn(android.os.Parcel in) {
        // This reads the single string that writeToParcel writes, so the two must change together.
        msisdn = in.readString();
    }

    /**
     * 
     * @return
     *     The msisdn
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * 
     * @param msisdn
     *     The msisdn
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(msisdn);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Msisdn> CREATOR = new Parcelable.Creator<Msisdn>() {
        @Override
        public Msisdn createFromParcel(android.os.Parcel in) {
            return new Msisdn(in);
        }

        @Override
        public Msisdn[] newArray(int size) {
            return new Msisdn[size];
        }
    };
}
