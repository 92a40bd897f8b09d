/*
 * Bean for a contacts-update reply holding only a StatusCode from the JSON key "statusCode",
 * copied through a Parcel by Parceler via its getter and setter.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvanor.newsecurecall.model.StatusCode;

import org.parceler.Parcel;

// Response to a contacts update.
@Parcel(Parcel.Serialization.BEAN)
public class UpdateContactsResponse {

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
