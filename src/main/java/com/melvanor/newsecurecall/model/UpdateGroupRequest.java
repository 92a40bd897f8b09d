/*
 * Describes a change to one group: its idGroup and name, a toBeValidated flag, and two lists of
 * numbers, one of updates and one of deletions. Gson maps these to the JSON keys idGroup, name,
 * toBeValidated, updatedMsisdn and deletedMsisdn; the Java list names differ from those keys only
 * in case. UpdateGroupRequest$$Parcelable copies the object through these getters and setters. It
 * keeps every null, including a null list as opposed to an empty one.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class UpdateGroupRequest {
    @Expose
    @SerializedName("idGroup")
    private Integer idGroup;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("toBeValidated")
    private Boolean toBeValidated;
    /**
     * Starts as null rather than an empty list, so a request built without this setter sends no
     * entries and parcels as -1.
     */
    @Expose
    @SerializedName("deletedMsisdn")
    private List<DeletedMSISDN> deletedMSISDN = null;
    /**
     * Also starts null; the getter returns the stored list itself, so changes made by callers
     * appear in this request.
     */
    @Expose
    @SerializedName("updatedMsisdn")
    private List<UpdatedMSISDN> updatedMSISDN = null;

    public UpdateGroupRequest() {
    }

    /**
     * 
     * @return
     *     The idGroup
     */
    public Integer getIdGroup() {
        return idGroup;
    }

    /**
     * 
     * @param idGroup
     *     The idGroup
     */
    public void setIdGroup(Integer idGroup) {
        this.idGroup = idGroup;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The deletedMSISDN
     */
    public List<DeletedMSISDN> getDeletedMSISDN() {
        return deletedMSISDN;
    }

    /**
     * 
     * @param deletedMSISDN
     *     The deletedMsisdn
     */
    public void setDeletedMSISDN(List<DeletedMSISDN> deletedMSISDN) {
        this.deletedMSISDN = deletedMSISDN;
    }

    /**
     * 
     * @return
     *     The updatedMSISDN
     */
    public List<UpdatedMSISDN> getUpdatedMSISDN() {
        return updatedMSISDN;
    }

    /**
     * 
     * @param updatedMSISDN
     *     The updatedMsisdn
     */
    public void setUpdatedMSISDN(List<UpdatedMSISDN> updatedMSISDN) {
        this.updatedMSISDN = updatedMSISDN;
    }

    /**
     * 
     * @return
     *     The toBeValidated
     */
    public Boolean getToBeValidated() {
        return toBeValidated;
    }

    /**
     * 
     * @param toBeValidated
     *     The toBeValidated
     */
    public void setToBeValidated(Boolean toBeValidated) {
        this.toBeValidated = toBeValidated;
    }

}
