/*
 * Holds four nullable on/off flags, mapped by Gson from the JSON keys on each field and made
 * parcelable by Parceler through its getters and setters. Boxed Boolean lets a flag be null, which
 * Settings$$Parcelable keeps distinct from false.
 */
package com.melvanor.newsecurecall.model.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Settings {

    /**
     * Gson reads this from "isShowPackages", a key that differs from the field name; the accessors
     * are getShowPackage and setShowPackage.
     */
    @SerializedName("isShowPackages")
    @Expose
    private Boolean isShowPackage;
    @SerializedName("isSpamActive")
    @Expose
    private Boolean IsSpamActive;
    @SerializedName("isPushEnabled")
    @Expose
    private Boolean isPushEnabled;
    @SerializedName("isServiceEnabled")
    @Expose
    private Boolean isServiceEnabled;

    public Boolean getIsServiceEnabled() {
        return isServiceEnabled;
    }

    public void setIsServiceEnabled(Boolean isServiceEnabled) {
        this.isServiceEnabled = isServiceEnabled;
    }

    public Boolean getIsPushEnabled() {
        return isPushEnabled;
    }

    public void setIsPushEnabled(Boolean isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }

    public Boolean getSpamActive() {
        return IsSpamActive;
    }

    public void setSpamActive(Boolean spamActive) {
        IsSpamActive = spamActive;
    }

    public Boolean getShowPackage() {
        return isShowPackage;
    }

    public void setShowPackage(Boolean showPackage) {
        isShowPackage = showPackage;
    }

}
