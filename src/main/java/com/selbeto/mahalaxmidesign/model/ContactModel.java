package com.selbeto.mahalaxmidesign.model;

import I3.b_2;

import java.util.List;

/**
 * Holds a status flag and the contact list.
 */
public class ContactModel {

    @b_2("status")
    public boolean status;

    /**
     * Stays null until set, so check it before iterating.
     */
    @b_2("data")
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
