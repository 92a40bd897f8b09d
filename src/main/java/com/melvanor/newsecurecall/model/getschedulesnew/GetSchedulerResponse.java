/*
 * Holds a list of Scheduler entries and a StatusCode, filled by Gson from the "scheduler" and
 * "statusCode" keys and made parcelable by Parceler through its getters and setters.
 */
package com.melvanor.newsecurecall.model.getschedulesnew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvanor.newsecurecall.model.StatusCode;

import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class GetSchedulerResponse {

    @SerializedName("scheduler")
    @Expose
    private List<Scheduler> scheduler = null;
    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;

    public List<Scheduler> getScheduler() {
        return scheduler;
    }

    public void setScheduler(List<Scheduler> scheduler) {
        this.scheduler = scheduler;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

}
