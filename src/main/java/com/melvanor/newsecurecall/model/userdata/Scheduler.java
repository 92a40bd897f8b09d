/*
 * Carries one schedule entry as plain strings that Gson fills from JSON and that
 * Scheduler$$Parcelable writes through these getters and setters. Nothing here parses or checks
 * the values.
 */
package com.melvanor.newsecurecall.model.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// The current schedule summary shown on the main screen.
@Parcel(Parcel.Serialization.BEAN)
public class Scheduler {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Start and end times stay as the raw strings from JSON, and nothing here enforces a format or
     * an order between them.
     */
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("typeName")
    @Expose
    private String typeName;
    /**
     * Like the other fields, this keeps whatever string the server sends, or null when the key is
     * missing.
     */
    @SerializedName("userCategory")
    @Expose
    private String userCategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(String userCategory) {
        this.userCategory = userCategory;
    }
}
