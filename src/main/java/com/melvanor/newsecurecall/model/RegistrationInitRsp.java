/*
 * Holds the idUser, nextStep and statusCode values that Gson reads from JSON keys of the same
 * names, as a bean that RegistrationInitRsp$$Parcelable copies field by field through these
 * getters and setters. The fields are boxed, so a key missing from the JSON leaves null, and the
 * parcel format keeps that null.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class RegistrationInitRsp {
    @Expose
    @SerializedName("idUser")
    private Integer idUser;
    @Expose
    @SerializedName("nextStep")
    private Integer nextStep;
    @Expose
    @SerializedName("statusCode")
    private StatusCode statusCode;

    public RegistrationInitRsp() {
    }

    /**
     * 
     * @return
     *     The statusCode
     */
    public StatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * 
     * @param statusCode
     *     The statusCode
     */
    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 
     * @return
     *     The nextStep
     */
    public Integer getNextStep() {
        return nextStep;
    }

    /**
     * 
     * @param nextStep
     *     The nextStep
     */
    public void setNextStep(Integer nextStep) {
        this.nextStep = nextStep;
    }

    /**
     * 
     * @return
     *     The idUser
     */
    public Integer getIdUser() {
        return idUser;
    }

    /**
     * 
     * @param idUser
     *     The idUser
     */
    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

}
