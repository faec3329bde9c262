/*
 * Holds one package entry from JSON, listed in PackageModel's data; every field, including id,
 * price, offer_percentage and expiry_date, is a raw String, and the accessors store and return
 * them unchanged.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

public class PackageDataModel {

    @SerializedName("id")
    String id;
    @SerializedName("product_qty")
    String product_qty;
    @SerializedName("title")
    String title;
    @SerializedName("price")
    String price;
    /**
     * offer_percentage and price are not combined here; any discounted amount has to be parsed and
     * worked out by the caller, which must also handle null when a key is missing.
     */
    @SerializedName("offer_percentage")
    String offer_percentage;
    @SerializedName("pack_detail")
    String pack_detail;
    @SerializedName("validity")
    String validity;
    /**
     * expiry_date is kept as text with no parsing, so its format is whatever the JSON sends.
     */
    @SerializedName("expiry_date")
    String expiry_date;

    public String getId() {
        return id;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOffer_percentage() {
        return offer_percentage;
    }

    public String getPack_detail() {
        return pack_detail;
    }

    public String getValidity() {
        return validity;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProduct_qty(String product_qty) {
        this.product_qty = product_qty;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOffer_percentage(String offer_percentage) {
        this.offer_percentage = offer_percentage;
    }

    public void setPack_detail(String pack_detail) {
        this.pack_detail = pack_detail;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

}
