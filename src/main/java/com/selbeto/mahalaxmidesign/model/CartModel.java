/*
 * Wraps a cart response: Gson sets status from the status key and fills cartDataList with one
 * CartDataModel per element of the data array.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartModel {

    @SerializedName("status")
    public boolean status;

    /**
     * Stays null, not empty, when the response has no data key, so callers must check for null
     * before iterating.
     */
    @SerializedName("data")
    public List<CartDataModel> cartDataList = null;

    public boolean isStatus() {
        return status;
    }

    public List<CartDataModel> getCartDataList() {
        return cartDataList;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCartDataList(List<CartDataModel> cartDataList) {
        this.cartDataList = cartDataList;
    }

}
