/*
 * Wraps the category design listing response. Gson fills categoryImageDataList from the data array
 * and, from keys at the same level, account values such as wallet, the order, cart and total
 * counts, user status and discount. The int counts default to 0 and the Strings to null when their
 * keys are absent. getSuper_user is the only accessor that converts, turning the String super_user
 * into an int on each call.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryImageModel {

    @SerializedName("status")
    public boolean status;

    /**
     * Declared as ArrayList, not List, and the getter returns this same field, so changes a caller
     * makes to the returned list alter this model's data.
     */
    @SerializedName("data")
    public ArrayList<CategoryImageDataModel> categoryImageDataList = null;

    @SerializedName("product_price")
    public String product_price;

    @SerializedName("product_qty")
    public String product_qty;

    @SerializedName("wallet")
    public String wallet;

    /**
     * order_count, cart_count and total_count are read straight into ints, so a missing key leaves
     * 0 and a value Gson cannot read as an int makes parsing of the whole response fail.
     */
    @SerializedName("order_count")
    public int order_count;

    @SerializedName("cart_count")
    public int cart_count;

    @SerializedName("user_status")
    public String user_status;

    @SerializedName("user_discount")
    public String user_discount;

    @SerializedName("super_user")
    public String super_user;

    @SerializedName("total_count")
    public int total_count;

    @SerializedName("user_notification")
    public String user_notification;

    public boolean isStatus() {
        return status;
    }

    /**
     * Parses super_user with Integer.parseInt on every call, so "1" yields 1, while a null or
     * non-numeric value throws NumberFormatException; setSuper_user stores the String unchecked.
     */
    public int getSuper_user() {
        return Integer.parseInt(super_user);
    }

    public int getTotal_count() {
        return total_count;
    }

    public ArrayList<CategoryImageDataModel> getCategoryImageDataList() {
        return categoryImageDataList;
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

    public String getUser_notification() {
        return user_notification;
    }

    public int getOrder_count() {
        return order_count;
    }

    public int getCart_count() {
        return cart_count;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getUser_discount() {
        return user_discount;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCategoryImageDataList(ArrayList<CategoryImageDataModel> categoryImageDataList) {
        this.categoryImageDataList = categoryImageDataList;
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

    public void setUser_notification(String user_notification) {
        this.user_notification = user_notification;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public void setUser_discount(String user_discount) {
        this.user_discount = user_discount;
    }

    public void setSuper_user(String super_user) {
        this.super_user = super_user;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
