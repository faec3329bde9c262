/*
 * Holds one PDF design entry read by Gson from JSON and listed in PdfDesignModel's data; id is an
 * int while design_code, name, price and the pdf_image, pdf and zip_file values are raw Strings.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

public class PdfDesignDataModel {

    /**
     * The fields are public as well as having accessors, so other code can change them without the
     * setters; a missing id key leaves 0.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("design_code")
    public String design_code;
    @SerializedName("name")
    public String name;
    /**
     * price stays a String with no parsing, so arithmetic on it needs a null check and conversion
     * by the caller.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("pdf_image")
    public String pdf_image;
    @SerializedName("pdf")
    public String pdf;
    @SerializedName("zip_file")
    public String zip_file;

    public int getId() {
        return id;
    }

    public String getDesign_code() {
        return design_code;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPdf_image() {
        return pdf_image;
    }

    public String getPdf() {
        return pdf;
    }

    public String getZip_file() {
        return zip_file;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDesign_code(String design_code) {
        this.design_code = design_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPdf_image(String pdf_image) {
        this.pdf_image = pdf_image;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setZip_file(String zip_file) {
        this.zip_file = zip_file;
    }
}
