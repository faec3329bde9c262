package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification. image is a URL and may be empty; create_date is the raw yyyy-MM-dd text.
 */
public class NotificationDataModel {

    @SerializedName("title")
    String title;
    @SerializedName("message")
    String message;
    @SerializedName("image")
    String image;
    @SerializedName("create_date")
    String create_date;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getCreate_date() {
        return create_date;
    }
}
