/*
 * Holds one line of an order as Gson reads it from JSON, with each field bound to the key in its
 * @SerializedName and exposed through plain getters and setters. OrderModel carries a list of
 * these under its data key. order_detail_id is the only int; order_id, qty, the prices and every
 * other value stay raw Strings, so quantities and totals must be parsed by the caller.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

public class OrderDataModel {

    /**
     * Keyed on order_detail_id, not id, and separate from the String order_id; a missing key
     * leaves 0.
     */
    @SerializedName("order_detail_id")
    int order_detail_id;
    @SerializedName("order_id")
    String order_id;
    @SerializedName("product_id")
    String product_id;
    @SerializedName("product_name")
    String product_name;
    @SerializedName("design_type")
    String design_type;
    /**
     * qty is a String, unlike the int counts in OrderModel, so summing quantities needs parsing
     * and a null check.
     */
    @SerializedName("qty")
    String qty;
    @SerializedName("design_code")
    String design_code;
    /**
     * Uses the same stich spelling as the cart and category models; the annotation must match the
     * JSON key exactly or the field stays null.
     */
    @SerializedName("stich")
    String stich;
    @SerializedName("discount")
    String discount;
    @SerializedName("design_number")
    String design_number;
    @SerializedName("design_emb")
    String design_emb;
    @SerializedName("design_image")
    String design_image;
    /**
     * Both emb_price and price are stored, and nothing here relates one to the other or applies
     * discount, so any derived amount is up to the caller.
     */
    @SerializedName("emb_price")
    String emb_price;
    @SerializedName("price")
    String price;
    @SerializedName("stitch_status")
    String stitch_status;


    public int getOrder_detail_id() {
        return order_detail_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getDesign_type() {
        return design_type;
    }

    public String getQty() {
        return qty;
    }

    public String getDesign_code() {
        return design_code;
    }

    public String getStich() {
        return stich;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDesign_number() {
        return design_number;
    }

    public String getDesign_emb() {
        return design_emb;
    }

    public String getDesign_image() {
        return design_image;
    }

    public String getEmb_price() {
        return emb_price;
    }

    public String getPrice() {
        return price;
    }

    public String getStitch_status() {
        return stitch_status;
    }

    public void setOrder_detail_id(int order_detail_id) {
        this.order_detail_id = order_detail_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setDesign_type(String design_type) {
        this.design_type = design_type;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setDesign_code(String design_code) {
        this.design_code = design_code;
    }

    public void setStich(String stich) {
        this.stich = stich;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDesign_number(String design_number) {
        this.design_number = design_number;
    }


    public void setDesign_emb(String design_emb) {
        this.design_emb = design_emb;
    }

    public void setDesign_image(String design_image) {
        this.design_image = design_image;
    }

    public void setEmb_price(String emb_price) {
        this.emb_price = emb_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStitch_status(String stitch_status) {
        this.stitch_status = stitch_status;
    }

}
