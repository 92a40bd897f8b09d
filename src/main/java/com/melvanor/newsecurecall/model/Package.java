/*
 * Describes one package from the server: a nullable numeric id, a display name, a price kept as
 * text, and a subscription flag held as a nullable Integer rather than a boolean. Gson fills the
 * fields by their serialized keys, and Package$$Parcelable copies them through the getters and
 * setters.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// A subscription package offered by the server.
@Parcel(Parcel.Serialization.BEAN)
public class Package {

    @SerializedName("idPackage")
    @Expose
    private Integer idPackage;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Because this is an Integer and not an int, an absent key stays null; the Parcelable wrapper
     * writes a -1 flag for that case.
     */
    @SerializedName("isSubscribed")
    @Expose
    private Integer isSubscribed;

    public Integer getIdPackage() {
        return idPackage;
    }

    public void setIdPackage(Integer idPackage) {
        this.idPackage = idPackage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(Integer isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
