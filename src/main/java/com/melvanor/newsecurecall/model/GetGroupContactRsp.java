/*
 * Holds the reply to a group-members fetch: a StatusCode and a list of Contact entries, which Gson
 * fills from the statusCode and contacts keys. The list stays null when the key is absent, and the
 * Parcelable wrapper keeps that null distinct from an empty list.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

// Response listing the members of one group.
@Parcel(Parcel.Serialization.BEAN)
public class GetGroupContactRsp {

    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;
    @SerializedName("contacts")
    @Expose
    private List<Contact> contacts;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
