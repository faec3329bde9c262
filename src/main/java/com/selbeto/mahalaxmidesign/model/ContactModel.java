/*
 * Wraps a contact response: Gson sets status and maps each element of the data array to a
 * ContactDataModel in contactDataList.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactModel {

    @SerializedName("status")
    public boolean status;

    /**
     * Left null if the response has no data key, so callers must check before iterating.
     */
    @SerializedName("data")
    public List<ContactDataModel> contactDataList = null;

    public boolean isStatus() {
        return status;
    }

    public List<ContactDataModel> getContactDataList() {
        return contactDataList;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setContactDataList(List<ContactDataModel> contactDataList) {
        this.contactDataList = contactDataList;
    }

}
