/*
 * Holds one String that Gson maps to the JSON key "MSISDN" and that the parcel wrapper copies
 * through getMSISDN and setMSISDN; it is null until set.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class UpdatedMSISDN {

    @SerializedName("MSISDN")
    @Expose
    private String mSISDN;

    /**
     * 
     * @return
     *     The mSISDN
     */
    public String getMSISDN() {
        return mSISDN;
    }

    /**
     * 
     * @param mSISDN
     *     The MSISDN
     */
    public void setMSISDN(String mSISDN) {
        this.mSISDN = mSISDN;
    }

}
