/*
 * Holds one contact group as Gson reads it from JSON, and as Group$$Parcelable writes it to a
 * Parcel through these getters and setters. Every field is a nullable reference, so a missing JSON
 * key stays null.
 */
package com.melvanor.newsecurecall.model.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

// A contact group with its members.
@Parcel(Parcel.Serialization.BEAN)
public class Group {

    @SerializedName("idGroup")
    @Expose
    private Integer idGroup;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the text that arrives; nothing here derives it from, or checks it against, the size
     * of the contacts list.
     */
    @SerializedName("memberCount")
    @Expose
    private String memberCount;
    /**
     * Integer rather than int so that null survives: Group$$Parcelable writes -1 as its marker.
     */
    @SerializedName("selected")
    @Expose
    private Integer selected;
    /**
     * The setter keeps the given list itself. Group$$Parcelable.read passes its new ArrayList
     * here, or null for a size of -1.
     */
    @SerializedName("contacts")
    @Expose
    private List<Contact> contacts;

    public Integer getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(Integer idGroup) {
        this.idGroup = idGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
