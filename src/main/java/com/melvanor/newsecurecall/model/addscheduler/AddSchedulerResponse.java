/*
 * Pairs a StatusCode with a boxed idScheduler, filled by Gson from the keys statusCode and
 * idScheduler; the id stays null when the JSON omits it, and Parceler copies both through the
 * getters and setters.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvanor.newsecurecall.model.StatusCode;

import org.parceler.Parcel;

// Response to adding a schedule, with its server id.
@Parcel(Parcel.Serialization.BEAN)
public class AddSchedulerResponse {

    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;
    @SerializedName("idScheduler")
    @Expose
    private Integer idScheduler;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getIdScheduler() {
        return idScheduler;
    }

    public void setIdScheduler(Integer idScheduler) {
        this.idScheduler = idScheduler;
    }
}
