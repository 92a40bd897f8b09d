/*
 * Holds a status code, a group id and a group member value, mapped by Gson from the JSON keys
 * statusCode, idGroup and groupMember. The Integer fields are boxed, so a value absent from the
 * JSON stays null, and the Parcelable wrapper keeps that null across a parcel.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * BEAN serialization makes the wrapper go through these getters and setters rather than the
 * fields.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AddGroupRsp {


    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;
    @SerializedName("idGroup")
    @Expose
    private Integer idGroup;
    @SerializedName("groupMember")
    @Expose
    private Integer groupMember;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(Integer idGroup) {
        this.idGroup = idGroup;
    }

    /**
     * getGroupMember and setGroupMember are called by name from the Parcelable
     * wrapper, so renaming one side breaks the other.
     */
    public Integer getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(Integer groupMember) {
        this.groupMember = groupMember;
    }

}
