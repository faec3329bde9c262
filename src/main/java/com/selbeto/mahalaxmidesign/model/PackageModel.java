package com.selbeto.mahalaxmidesign.model;

import I3.b_2;

import java.util.List;

/**
 * Holds a status flag and the package list.
 */
public class PackageModel {

    @b_2("status")
    public boolean status;

    /**
     * Stays null until set, so check it before iterating.
     */
    @b_2("data")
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
