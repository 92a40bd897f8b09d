/*
 * Holds one number string as a bean with a no-argument constructor, so Gson maps the JSON key
 * msisdn onto it and MSISDN$$Parcelable copies it through the getter and setter.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class MSISDN {
    @Expose
    @SerializedName("msisdn")
    private String mSISDN;

    public MSISDN() {
    }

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
     *     The msisdn
     */
    public void setMSISDN(String mSISDN) {
        this.mSISDN = mSISDN;
    }

}
