/*
 * Immutable pair of name and msisdn strings mapped to the JSON keys "name" and "msisdn". With no
 * setters, Parceler restores it only through the @ParcelConstructor constructor, which takes name
 * then msisdn as the parcel wrapper passes them.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

// A deleted phone contact sent in a contacts update.
@Parcel(Parcel.Serialization.BEAN)
public class DeletedContact {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("msisdn")
    @Expose
    private String msisdn;

    @ParcelConstructor
    public DeletedContact(String name, String msisdn) {
        this.name = name;
        this.msisdn = msisdn;
    }

    public String getName() {
        return name;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
