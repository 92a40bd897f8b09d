/*
 * Request body holding the package id; Gson reads and writes idPackage under the same JSON key,
 * and Parceler fills it through the bean getter and setter.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class UpdatePackageRequest {

    @SerializedName("idPackage")
    @Expose
    private Integer idPackage;

    /**
     * 
     * @return
     *     The idPackage
     */
    public Integer getIdPackage() {
        return idPackage;
    }

    /**
     * 
     * @param idPackage
     *     The idPackage
     */
    public void setIdPackage(Integer idPackage) {
        this.idPackage = idPackage;
    }

}
