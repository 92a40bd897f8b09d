/*
 * Holds the device model string sent with a user-data request under the JSON key deviceModel;
 * GetUserDataRequest$$Parcelable copies it through the getter and setter.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// Request body for the user data fetch.
@Parcel(Parcel.Serialization.BEAN)
public class GetUserDataRequest {

    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
