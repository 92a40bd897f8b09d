/*
 * Holds the status a group deletion returns, read by Gson from the statusCode key and copied into
 * parcels through the getter and setter.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// Response to group deletion.
@Parcel(Parcel.Serialization.BEAN)
public class DeleteGroupRsp {

    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }
}
