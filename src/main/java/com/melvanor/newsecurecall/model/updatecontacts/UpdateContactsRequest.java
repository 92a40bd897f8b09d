/*
 * Describes a batch of contact changes: updated, new and deleted contact lists plus a country
 * code. Gson maps these to the JSON keys shown on each field, and Parceler makes the class
 * parcelable through its getters and setters.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class UpdateContactsRequest {

    /**
     * All three lists default to null rather than empty. Each getter returns the stored list
     * itself, so changes made through a returned list show up in this request.
     */
    @SerializedName("updatedContacts")
    @Expose
    private List<UpdatedContact> updatedContacts = null;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("newContacts")
    @Expose
    private List<NewContact> newContacts = null;
    @SerializedName("deletedContacts")
    @Expose
    private List<DeletedContact> deletedContacts = null;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<NewContact> getNewContacts() {
        return newContacts;
    }

    public void setNewContacts(List<NewContact> newContacts) {
        this.newContacts = newContacts;
    }

    public List<UpdatedContact> getUpdatedContacts() {
        return updatedContacts;
    }

    public void setUpdatedContacts(List<UpdatedContact> updatedContacts) {
        this.updatedContacts = updatedContacts;
    }

    public List<DeletedContact> getDeletedContacts() {
        return deletedContacts;
    }

    public void setDeletedContacts(List<DeletedContact> deletedContacts) {
        this.deletedContacts = deletedContacts;
    }
}
