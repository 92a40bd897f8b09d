/*
 * Holds the fields of a schedule request: numeric ids, a name, an all-day flag, start and end
 * times, a PIN, and lists of Msisdn, Object and Day entries. Gson maps each field to the JSON key
 * named in its annotation. Parceler, in bean mode, reads and writes the fields only through the
 * getters and setters, so every property needs both. All fields are boxed or references and may
 * stay null.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

// Request body for adding or updating a schedule.
@Parcel(Parcel.Serialization.BEAN)
public class AddSchedulerRequest {

    /**
     * Boxed so an unset id stays null; by default Gson leaves null fields out of the JSON instead
     * of sending 0.
     */
    @SerializedName("idScheduler")
    @Expose
    private Integer idScheduler;
    @SerializedName("schedulerName")
    @Expose
    private String schedulerName;
    @SerializedName("idObjectType")
    @Expose
    private Integer idObjectType;
    @SerializedName("idUserCategory")
    @Expose
    private Integer idUserCategory;
    /**
     * A Boolean rather than a boolean so an unset flag stays null; when parcelled, null is kept
     * apart from false by a presence marker.
     */
    @SerializedName("applicableAllDay")
    @Expose
    private Boolean applicableAllDay;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    /**
     * The list setters store the caller's list as given without copying, so later changes to that
     * list show through the request.
     */
    @SerializedName("msisdn")
    @Expose
    private List<Msisdn> msisdn;
    @SerializedName("objects")
    @Expose
    private List<Object> objects;
    @SerializedName("days")
    @Expose
    private List<Day> days;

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

    public Integer getIdObjectType() {
        return idObjectType;
    }

    public void setIdObjectType(Integer idObjectType) {
        this.idObjectType = idObjectType;
    }

    public Integer getIdUserCategory() {
        return idUserCategory;
    }

    public void setIdUserCategory(Integer idUserCategory) {
        this.idUserCategory = idUserCategory;
    }

    public Boolean getApplicableAllDay() {
        return applicableAllDay;
    }

    public void setApplicableAllDay(Boolean applicableAllDay) {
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

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public List<Msisdn> getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(List<Msisdn> msisdn) {
        this.msisdn = msisdn;
    }

    public List<Object> getObjects() {
        return objects;
    }

    public void setObjects(List<Object> objects) {
        this.objects = objects;
    }

    public List<Day> getDays() {
        return days;
    }

    public void setDays(List<Day> days) {
        this.days = days;
    }
}
