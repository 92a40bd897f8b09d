/*
 * Pairs an IMSI with a PIN code, either of which may be null; Gson writes them under the keys IMSI
 * and pinCode, and Parceler copies them through the getters and setters.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// Request body for PIN validation.
@Parcel(Parcel.Serialization.BEAN)
public class ValidatePincodeRequest {

    @SerializedName("IMSI")
    @Expose
    private String imsi;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;

    public String getIMSI() {
        return imsi;
    }

    public void setIMSI(String imsi) {
        this.imsi = imsi;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}
