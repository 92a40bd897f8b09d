/*
 * Holds the single statusCode value of a server reply; Gson fills it from the JSON key statusCode
 * and Parceler copies it through the bean getter and setter.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// Response that carries only the status (UPDATE_PACKAGE).
@Parcel(Parcel.Serialization.BEAN)
public class StatusCodeObject {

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
