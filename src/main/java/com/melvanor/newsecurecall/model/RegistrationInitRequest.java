/*
 * Holds the two strings that start a registration, serialized by Gson under msisdn and countryIso.
 * Neither setter checks format or null, so the expected form depends on whoever fills the request.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Registration request: the number in international digits (no '+') and its ISO region code.
 */
@Parcel(Parcel.Serialization.BEAN)
public class RegistrationInitRequest {
    @Expose
    @SerializedName("msisdn")
    private String msisdn;
    @Expose
    @SerializedName("countryIso")
    private String countryIso;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }
}
