/*
 * Holds one MSISDN string, which Gson reads from the JSON key MSISDN and which
 * DeletedMSISDN$$Parcelable carries across parcels.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class DeletedMSISDN {

    @SerializedName("MSISDN")
    @Expose
    private String mSISDN;

    public String getMSISDN() {
        return mSISDN;
    }

    public void setMSISDN(String mSISDN) {
        this.mSISDN = mSISDN;
    }

}
