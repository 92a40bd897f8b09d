/*
 * Holds a contact name, number, selection flag and list position, and offers getPrefArraylist to
 * load a saved list of these from SharedPreferences. The Parcelable wrapper builds instances
 * through the three-argument constructor and sets contactPosition separately. Gson maps JSON keys
 * to the field names, since no field here carries SerializedName.
 */
package com.melvanor.newsecurecall.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;

import unnamed.AesCrypto;
import unnamed.AppHelper;

@Parcel(Parcel.Serialization.BEAN)
public class ContactModel {


    @ParcelProperty("contactName")
    public String contactName;
    @ParcelProperty("contactNbr")
    public String contactNbr;
    @ParcelProperty("isSelected")
    public boolean isSelected;
    /**
     * Has no ParcelProperty; the wrapper reaches it through getContactPosition and
     * setContactPosition.
     */
    public int contactPosition;



    /**
     * Leaves every field at its default: null strings, false, and position 0.
     */
    public ContactModel() {
    }

    /**
     * Parceler rebuilds instances through this constructor, so its parameters must match the
     * ParcelProperty names above.
     */
    @ParcelConstructor
    public ContactModel(String contactName, String contactNbr, boolean isSelected) {
        this.contactName = contactName;
        this.contactNbr = contactNbr;
        this.isSelected = isSelected;
    }

    public ContactModel(String contactName,String contactNbr,boolean isSelected,int contactPosition)
    {
        this.contactName=contactName;
        this.contactNbr=contactNbr;
        this.isSelected=isSelected;
        this.contactPosition=contactPosition ;

    }

    public int getContactPosition() {
        return contactPosition;
    }

    public void setContactPosition(int contactPosition) {
        this.contactPosition = contactPosition;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNbr() {
        return contactNbr;
    }

    public void setContactNbr(String contactNbr) {
        this.contactNbr = contactNbr;
    }



    /**
     * Passes the string stored under the username key in GC_PREF through AesCrypto.decrypt with
     * AppHelper.getEncryptionKey(). Returns null when that call yields null or any exception is
     * thrown, so callers must handle null.
     */
    public static ArrayList getPrefArraylist(String username,
                                             Context context) {
        ArrayList list = null;
        try {


            SharedPreferences preferences = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE);
            Gson gsonFetch = new Gson();
            String jsonFetch= preferences.getString(username, null);
            String aesJson = AesCrypto.decrypt(AppHelper.getEncryptionKey(), jsonFetch);
            // TypeToken keeps the element type, so Gson builds ContactModel objects rather than
            // generic maps.
            Type typeFetch = new TypeToken<ArrayList<ContactModel>>(){}.getType();
            if (aesJson!=null) {
                list = gsonFetch.fromJson(aesJson, typeFetch);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

        return list;
    }
}
