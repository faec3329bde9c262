/*
 * Wraps an order list response: Gson fills orderDataList from the data array together with
 * product_price, product_qty, wallet and total_count read from the same level. The Strings stay
 * null and total_count stays 0 when their keys are missing, and nothing here checks that
 * total_count matches the list size.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderModel {

    @SerializedName("status")
    public boolean status;

    /**
     * Null, not empty, when the data key is absent, so iterate only after a null check.
     */
    @SerializedName("data")
    public List<OrderDataModel> orderDataList = null;

    @SerializedName("product_price")
    public String product_price;

    @SerializedName("product_qty")
    public String product_qty;

    @SerializedName("wallet")
    public String wallet;

    @SerializedName("total_count")
    public int total_count;

    public boolean isStatus() {
        return status;
    }

    public List<OrderDataModel> getOrderDataList() {
        return orderDataList;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public String getWallet() {
        return wallet;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setOrderDataList(List<OrderDataModel> orderDataList) {
        this.orderDataList = orderDataList;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setProduct_qty(String product_qty) {
        this.product_qty = product_qty;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
