/*
 * Holds one category entry read by Gson from JSON, with id as an int and category_name, image and
 * gif_status kept as raw Strings; CategoryModel carries a list of these.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

public class CategoryDataModel {

    /**
     * A missing id key leaves the int at its default of 0.
     */
    @SerializedName("id")
    int id;
    @SerializedName("category_name")
    String category_name;
    @SerializedName("image")
    String image;
    @SerializedName("gif_status")
    String gif_status;

    public int getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage() {
        return image;
    }

    public String getGif_status() {
        return gif_status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setGif_status(String gif_status) {
        this.gif_status = gif_status;
    }


}
