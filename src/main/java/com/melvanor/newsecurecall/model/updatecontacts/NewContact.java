/*
 * Read-only name and msisdn strings mapped to the JSON keys "name" and "msisdn". Lacking setters,
 * it is rebuilt by Parceler only via the annotated constructor, which takes name then msisdn.
 */
package com.melvanor.newsecurecall.model.updatecontacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

// A new phone contact sent in a contacts update.
@Parcel(Parcel.Serialization.BEAN)
public class NewContact {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("msisdn")
    @Expose
    private String msisdn;

    @ParcelConstructor
    public NewContact(String name, String msisdn) {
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
