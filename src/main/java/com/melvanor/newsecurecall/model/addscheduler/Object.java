/*
 * Holds one nullable Integer id that Gson maps to the JSON key "Object". Parceler builds it
 * through the annotated constructor and reads it back with getIdObject; setIdObject can change it
 * afterwards.
 */
package com.melvanor.newsecurecall.model.addscheduler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class Object {

    @SerializedName("Object")
    @Expose
    private Integer idObject;

    @ParcelConstructor
    public Object(Integer idObject) {
        this.idObject = idObject;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Integer getIdObject() {
        return idObject;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setIdObject(Integer id) {
        this.idObject = id;
    }

}
