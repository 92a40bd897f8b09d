/*
 * Holds a status code, two package strings and an isShowPrice flag as Gson reads them from JSON.
 * The package keys are capitalised (PackageEn, PackageAr) while the field names are not, so the
 * SerializedName values, not the field names, are what must match the JSON.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class CheckBeforeRegRsp {


    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;

    @SerializedName("PackageEn")
    @Expose
    private String packageEn;

    @SerializedName("PackageAr")
    @Expose
    private String packageAr;

    /**
     * A boxed Boolean, so a missing key stays null instead of becoming false.
     */
    @SerializedName("isShowPrice")
    @Expose
    private Boolean isShowPrice;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public String getPackageEn() {
        return packageEn;
    }

    public void setPackageEn(String packageEn) {
        this.packageEn = packageEn;
    }

    public String getPackageAr() {
        return packageAr;
    }

    public void setPackageAr(String packageAr) {
        this.packageAr = packageAr;
    }

    public Boolean getIsShowPrice() {
        return isShowPrice;
    }

    public void setIsShowPrice(Boolean isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

}
