package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

/**
 * One contact: a name and a phone number.
 */
public class ContactDataModel {

    @SerializedName("name")
    String name;
    @SerializedName("number")
    String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
