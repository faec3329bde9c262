/*
 * Holds one design entry in a category listing, filled by Gson from the keys in each
 * @SerializedName and collected in CategoryImageModel's data list. It carries the same design
 * fields as CartDataModel plus category_name, favorite_status and download_status. Unlike the cart
 * entry, id arrives as a String and is turned into an int only when getId is called, while setId
 * takes the String form. isSelected is extra state that defaults to false and changes only through
 * setSelected or a matching JSON key.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

public class CategoryImageDataModel {

    /**
     * Kept as the raw String from JSON; getId parses it on each call rather than storing an int.
     */
    @SerializedName("id")
    String id;
    @SerializedName("category_name")
    String category_name;
    @SerializedName("product_id")
    String product_id;
    @SerializedName("product_name")
    String product_name;
    @SerializedName("design_type")
    String design_type;
    @SerializedName("emb_price")
    String emb_price;
    @SerializedName("discount")
    String discount;
    @SerializedName("image_price")
    String image_price;
    @SerializedName("design_number")
    String design_number;
    @SerializedName("design_code")
    String design_code;
    @SerializedName("stich")
    String stich;
    @SerializedName("design_image")
    String design_image;
    @SerializedName("design_emb")
    String design_emb;
    @SerializedName("stitch_status")
    String stitch_status;
    /**
     * favorite_status and download_status are Strings; no getter here turns them into booleans, so
     * any comparison against a flag value is left to the caller.
     */
    @SerializedName("favorite_status")
    String favorite_status;
    @SerializedName("download_status")
    String download_status;
    private boolean isSelected = false;

    public String getCategory_name() {
        return category_name;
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

    public String getEmb_price() {
        return emb_price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getImage_price() {
        return image_price;
    }

    public String getDesign_number() {
        return design_number;
    }

    public String getDesign_code() {
        return design_code;
    }

    public String getStich() {
        return stich;
    }

    public String getDesign_image() {
        return design_image;
    }

    public String getDesign_emb() {
        return design_emb;
    }

    public String getStitch_status() {
        return stitch_status;
    }

    public String getFavorite_status() {
        return favorite_status;
    }

    public String getDownload_status() {
        return download_status;
    }

    /**
     * Parses the stored String with Integer.parseInt, so "42" gives 42, while a null or
     * non-numeric id such as "12a" throws NumberFormatException instead of returning a value.
     */
    public int getId() {
        return Integer.parseInt(id);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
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

    public void setEmb_price(String emb_price) {
        this.emb_price = emb_price;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setImage_price(String image_price) {
        this.image_price = image_price;
    }

    public void setDesign_number(String design_number) {
        this.design_number = design_number;
    }

    public void setDesign_code(String design_code) {
        this.design_code = design_code;
    }

    public void setStich(String stich) {
        this.stich = stich;
    }

    public void setDesign_image(String design_image) {
        this.design_image = design_image;
    }

    public void setDesign_emb(String design_emb) {
        this.design_emb = design_emb;
    }

    public void setStitch_status(String stitch_status) {
        this.stitch_status = stitch_status;
    }

    public void setFavorite_status(String favorite_status) {
        this.favorite_status = favorite_status;
    }

    public void setDownload_status(String download_status) {
        this.download_status = download_status;
    }

    /**
     * Takes a String to match the stored form; the value is not checked here, so a non-numeric id
     * only fails later, when getId parses it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
