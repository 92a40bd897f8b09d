/*
 * Carries one pinCode string that Gson maps to and from the JSON key pinCode, and that
 * ResendPincodeRequest$$Parcelable copies through getpinCode and setpinCode.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ResendPincodeRequest {
    @Expose
    @SerializedName("pinCode")
    private String pinCode;

    public ResendPincodeRequest() {
    }

    /**
     * 
     * @return
     *     The pinCode
     */
    public String getpinCode() {
        return pinCode;
    }

    /**
     * 
     * @param pinCode
     *     The pinCode
     */
    public void setpinCode(String pinCode) {
        this.pinCode = pinCode;
    }

}
