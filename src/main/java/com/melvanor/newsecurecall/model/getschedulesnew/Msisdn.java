/*
 * Holds one string read from the JSON key "Object"; with no setter, Parceler can rebuild it only
 * through the annotated constructor.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

// A member number of a fetched schedule.
@Parcel(Parcel.Serialization.BEAN)
public class Msisdn {

    @SerializedName("Object")
    @Expose
    private String object;

    @ParcelConstructor
    public Msisdn(String object) {
        this.object = object;
    }

    public String getObject() {
        return object;
    }
}
