/*
 * Holds the user-data response that Gson fills from the JSON keys named in @SerializedName and
 * that Parceler copies through its getters and setters, because BEAN mode works on properties
 * rather than fields. A key missing from the JSON leaves its field null, so callers must check
 * every getter's result before use.
 */
package com.melvanor.newsecurecall.model.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvanor.newsecurecall.model.Package;
import com.melvanor.newsecurecall.model.StatusCode;

import java.util.List;

import org.parceler.Parcel;

// User data response: groups, schedules, app info, settings and packages.
@Parcel(Parcel.Serialization.BEAN)
public class GetUserDataRsp {

    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;
    /**
     * The setters store the given lists and the getters return them without copying, so changing a
     * returned list changes this object.
     */
    @SerializedName("groups")
    @Expose
    private List<Group> groups;
    @SerializedName("scheduler")
    @Expose
    private List<Scheduler> scheduler;
    @SerializedName("appInfo")
    @Expose
    private AppInfo appInfo;
    @SerializedName("settings")
    @Expose
    private Settings settings;
    @SerializedName("packages")
    @Expose
    private List<Package> packages;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public List<Scheduler> getScheduler() {
        return scheduler;
    }

    public void setScheduler(List<Scheduler> scheduler) {
        this.scheduler = scheduler;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }
}
