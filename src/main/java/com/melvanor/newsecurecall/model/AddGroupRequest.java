/*
 * Holds a group name and a list of MSISDN entries, which Gson maps to the JSON keys groupName and
 * msisdns, and which the Parcelable wrapper reads and fills through the bean getters and setters.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class AddGroupRequest {

    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("msisdns")
    @Expose
    private List<MSISDN> mSISDNS = null;

    public List<MSISDN> getMSISDNS() {
        return mSISDNS;
    }

    public void setMSISDNS(List<MSISDN> mSISDNS) {
        this.mSISDNS = mSISDNS;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
