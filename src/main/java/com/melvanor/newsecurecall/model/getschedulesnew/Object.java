/*
 * Holds one string from the JSON key "Object". Inside this package the simple name Object means
 * this class, not java.lang.Object, and Parceler builds it through the annotated constructor.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

// An object (group, country) id of a fetched schedule.
@Parcel(Parcel.Serialization.BEAN)
public class Object {

    @SerializedName("Object")
    @Expose
    private String object;

    @ParcelConstructor
    public Object(String object) {
        this.object = object;
    }

    public String getObject() {
        return object;
    }
}
