package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Response to group creation. Every field is boxed and stays null when the JSON omits it.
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
     * The lower-case g in getgroupMember and setgroupMember is called by name from the Parcelable
     * wrapper, so renaming one side breaks the other.
     */
    public Integer getgroupMember() {
        return groupMember;
    }

    public void setgroupMember(Integer groupMember) {
        this.groupMember = groupMember;
    }

}
