package com.selbeto.mahalaxmidesign.model;

import I3.b_2;

/**
 * One PDF design. The fields are public and also have setters, so writes can bypass the setters.
 * price is text and callers must parse it.
 */
public class PdfDesignDataModel {

    @b_2("id")
    public int id;
    @b_2("design_code")
    public String design_code;
    @b_2("name")
    public String name;
    @b_2("price")
    public String price;
    @b_2("pdf_image")
    public String pdf_image;
    @b_2("pdf")
    public String pdf;
    @b_2("zip_file")
    public String zip_file;

    /**
     * Returns 0 when id was never set.
     */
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
