/*
 * Holds a nullable idDay set only by the constructor, which Parceler calls when rebuilding; Gson
 * maps the field to the JSON key idDay.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

// A day id of a fetched schedule.
@Parcel(Parcel.Serialization.BEAN)
public class Day {

    @SerializedName("idDay")
    @Expose
    private Integer idDay;

    @ParcelConstructor
    public Day(Integer idDay) {
        this.idDay = idDay;
    }

    public Integer getIdDay() {
        return idDay;
    }
}
