/*
 * Wraps a package list response: Gson sets status and fills packageDataList with one
 * PackageDataModel per element of the data array.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageModel {

    @SerializedName("status")
    public boolean status;

    /**
     * Stays null when the data key is absent, so callers must check before iterating.
     */
    @SerializedName("data")
    public List<PackageDataModel> packageDataList = null;

    public boolean isStatus() {
        return status;
    }

    public List<PackageDataModel> getPackageDataList() {
        return packageDataList;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setPackageDataList(List<PackageDataModel> packageDataList) {
        this.packageDataList = packageDataList;
    }

}
