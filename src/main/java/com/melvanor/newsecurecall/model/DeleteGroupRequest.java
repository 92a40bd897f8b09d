/*
 * Carries one nullable group id, written to JSON under the key idGroup; the class offers a setter
 * but no getter.
 */
package com.melvanor.newsecurecall.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// Request body for deleting a group; sent with Gson only.
@Parcel(Parcel.Serialization.BEAN)
public class DeleteGroupRequest {

    @SerializedName("idGroup")
    @Expose
    private Integer idGroup;

    public void setIdGroup(Integer idGroup) {
        this.idGroup = idGroup;
    }
}
