/*
 * Wraps a notification response: Gson sets status and maps each element of the data array to a
 * NotificationDataModel in notificationDataList.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationModel {

    @SerializedName("status")
    public boolean status;

    /**
     * Null, not an empty list, when the data key is missing from the response.
     */
    @SerializedName("data")
    public List<NotificationDataModel> notificationDataList = null;

    public boolean isStatus() {
        return status;
    }

    public List<NotificationDataModel> getNotificationDataList() {
        return notificationDataList;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setNotificationDataList(List<NotificationDataModel> notificationDataList) {
        this.notificationDataList = notificationDataList;
    }

}
