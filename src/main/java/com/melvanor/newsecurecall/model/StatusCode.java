/*
 * Holds the status block found in server replies; Gson reads the text from the JSON key
 * messagetodisplay, not message. The code is a primitive int, so a reply without it leaves the
 * field at 0.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// Server status: code 0 is success; message is the text to show.
@Parcel(Parcel.Serialization.BEAN)
public class StatusCode {

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("messagetodisplay")
    @Expose
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
