/*
 * Holds a contact's name and MSISDN, mapped by Gson from the "Name" and "MSISDN" keys and made
 * parcelable by Parceler through its getters and setters.
 */
package com.melvanor.newsecurecall.model.userdata;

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

    public String getMSISDN() {
        return mSISDN;
    }

    public void setMSISDN(String mSISDN) {
        this.mSISDN = mSISDN;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
