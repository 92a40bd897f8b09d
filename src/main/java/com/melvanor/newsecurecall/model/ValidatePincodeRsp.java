/*
 * Holds a next step number, a nested StatusCode and an Integer isCorrect, each mapped by Gson to
 * the JSON key of the same name; Gson leaves a field null when the JSON lacks its key. Parceler
 * reaches the fields through the bean accessors. getisCorrect and setisCorrect are the exact names
 * the parcel wrapper calls, so renaming them means changing the wrapper too.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ValidatePincodeRsp {

    @SerializedName("nextStep")
    @Expose
    private Integer nextStep;
    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;

    @SerializedName("isCorrect")
    @Expose
    private Integer isCorrect;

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
     *     The isCorrect
     */
    public Integer getisCorrect() {
        return isCorrect;
    }

    /**
     *
     * @param isCorrect
     *     The isCorrect
     */
    public void setisCorrect(Integer isCorrect) {
        this.isCorrect = isCorrect;
    }

}
