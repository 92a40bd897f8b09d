/*
 * Holds one day string that is set only by the constructor, which Parceler uses to rebuild it;
 * Gson maps the field to the JSON key day.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

// A day code of a schedule request.
@Parcel(Parcel.Serialization.BEAN)
public class Day {

    @SerializedName("day")
    @Expose
    private String day;

    @ParcelConstructor
    public Day(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }
}
