/*
 * Holds two tri-state settings, isPushEnabled and isServiceEnabled, that Gson maps to JSON keys of
 * the same names. Because they are boxed Booleans, each can be true, false or null when a key is
 * absent. SetAccountSettingsRequest$$Parcelable writes all three states, so copying through a
 * parcel keeps the difference between false and unset.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class SetAccountSettingsRequest {
    @Expose
    @SerializedName("isPushEnabled")
    private Boolean isPushEnabled;
    @Expose
    @SerializedName("isServiceEnabled")
    private Boolean isServiceEnabled;

    public SetAccountSettingsRequest() {
    }

    /**
     * 
     * @return
     *     The isServiceEnabled
     */
    public Boolean getIsServiceEnabled() {
        return isServiceEnabled;
    }

    /**
     * 
     * @param isServiceEnabled
     *     The isServiceEnabled
     */
    public void setIsServiceEnabled(Boolean isServiceEnabled) {
        this.isServiceEnabled = isServiceEnabled;
    }

    /**
     * 
     * @return
     *     The isPushEnabled
     */
    public Boolean getIsPushEnabled() {
        return isPushEnabled;
    }

    /**
     * 
     * @param isPushEnabled
     *     The isPushEnabled
     */
    public void setIsPushEnabled(Boolean isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }

}
