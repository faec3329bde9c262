/*
 * Wraps a category list response: Gson sets status and fills categoryDataList with one
 * CategoryDataModel per element of the data array.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {

    @SerializedName("status")
    public boolean status;

    /**
     * Null rather than empty when the data key is absent, so check before iterating.
     */
    @SerializedName("data")
    public List<CategoryDataModel> categoryDataList = null;

    public boolean isStatus() {
        return status;
    }

    public List<CategoryDataModel> getCategoryDataList() {
        return categoryDataList;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCategoryDataList(List<CategoryDataModel> categoryDataList) {
        this.categoryDataList = categoryDataList;
    }

}
