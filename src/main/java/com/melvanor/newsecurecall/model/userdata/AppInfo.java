package com.melvanor.newsecurecall.model.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class AppInfo {

    @SerializedName("linkForceUpdate")
    @Expose
    private String linkForceUpdate;
    @SerializedName("tellAFriend")
    @Expose
    private String tellAFriend;
    @SerializedName("termsAndConditions")
    @Expose
    private String termsAndConditions;
    @SerializedName("privacyPolicy")
    @Expose
    private String privacyPolicy;
    @SerializedName("copyRights")
    @Expose
    private String copyRights;
    /**
     * Gson maps the "faq" key to this field; its accessors are getFAQ and setFAQ.
     */
    @SerializedName("faq")
    @Expose
    private String fAQ;

    /**
     * AppInfo$$Parcelable calls getlinkForceUpdate, setlinkForceUpdate, gettellAFriend and
     * settellAFriend by these exact names, so renaming any of them must be matched there.
     */
    public String getlinkForceUpdate() {
        return linkForceUpdate;
    }

    public void setlinkForceUpdate(String linkForceUpdate) {
        this.linkForceUpdate = linkForceUpdate;
    }

    public String gettellAFriend() {
        return tellAFriend;
    }

    public void settellAFriend(String tellAFriend) {
        this.tellAFriend = tellAFriend;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getCopyRights() {
        return copyRights;
    }

    public void setCopyRights(String copyRights) {
        this.copyRights = copyRights;
    }

    public String getFAQ() {
        return fAQ;
    }

    public void setFAQ(String fAQ) {
        this.fAQ = fAQ;
    }

}
