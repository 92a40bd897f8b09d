/*
 * Plain bean for one schedule, filled by Gson from the JSON keys named in @SerializedName and
 * copied through a Parcel by Parceler using its getters and setters. Every field is nullable: the
 * two Integer ids and the three lists may be null, and the parcel wrapper keeps that distinct from
 * zero or an empty list.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

// A schedule as fetched from the server or the local table.
@Parcel(Parcel.Serialization.BEAN)
public class Scheduler {

    /**
     * Integer rather than int, so an absent JSON value stays null instead of becoming 0.
     */
    @SerializedName("idScheduler")
    @Expose
    private Integer idScheduler;
    @SerializedName("schedulerName")
    @Expose
    private String schedulerName;
    /**
     * applicableAllDay, startTime and endTime are stored as strings exactly as received; no
     * parsing or checking of times happens here.
     */
    @SerializedName("applicableAllDay")
    @Expose
    private String applicableAllDay;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("idObjectType")
    @Expose
    private Integer idObjectType;
    /**
     * The JSON key is "idUserCategory" while the field and its accessors are spelled
     * idUserCatagory. Renaming the field does not change the wire name, but the parcel wrapper
     * calls the accessors by these names.
     */
    @SerializedName("idUserCategory")
    @Expose
    private String idUserCatagory;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    @SerializedName("days")
    @Expose
    private List<Day> days;
    /**
     * Elements are this package's Object class, each holding one string.
     */
    @SerializedName("objects")
    @Expose
    private List<Object> objects;
    @SerializedName("msisdn")
    @Expose
    private List<Msisdn> msisdn;

    public Integer getIdScheduler() {
        return idScheduler;
    }

    public void setIdScheduler(Integer idScheduler) {
        this.idScheduler = idScheduler;
    }

    public String getSchedulerName() {
        return schedulerName;
    }

    public void setSchedulerName(String schedulerName) {
        this.schedulerName = schedulerName;
    }

    public String getApplicableAllDay() {
        return applicableAllDay;
    }

    public void setApplicableAllDay(String applicableAllDay) {
        this.applicableAllDay = applicableAllDay;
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

    public Integer getIdObjectType() {
        return idObjectType;
    }

    public void setIdObjectType(Integer idObjectType) {
        this.idObjectType = idObjectType;
    }

    public String getIdUserCatagory() {
        return idUserCatagory;
    }

    public void setIdUserCatagory(String idUserCatagory) {
        this.idUserCatagory = idUserCatagory;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public List<Day> getDays() {
        return days;
    }

    public void setDays(List<Day> days) {
        this.days = days;
    }

    public List<Object> getObjects() {
        return objects;
    }

    public void setObjects(List<Object> objects) {
        this.objects = objects;
    }

    public List<Msisdn> getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(List<Msisdn> msisdn) {
        this.msisdn = msisdn;
    }
}
