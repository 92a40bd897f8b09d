/*
 * Holds a contact's mSISDN and name, which Gson maps from the capitalised JSON keys MSISDN and
 * Name. The Parcelable wrapper calls getmSISDN and setmSISDN by these exact names.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Contact {

    @SerializedName("MSISDN")
    @Expose
    private String mSISDN;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getmSISDN() {
        return mSISDN;
    }

    public void setmSISDN(String mSISDN) {
        this.mSISDN = mSISDN;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
