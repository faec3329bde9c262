/*
 * Wraps a PDF design list response: Gson sets status, fills pdfDesignList from the data array and
 * reads total_count as an int.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PdfDesignModel {

    @SerializedName("status")
    public boolean status;

    @SerializedName("data")
    public List<PdfDesignDataModel> pdfDesignList = null;

    /**
     * total_count comes from its own key and is not derived from the list, so it can differ from
     * pdfDesignList.size(); when absent it is 0.
     */
    @SerializedName("total_count")
    public int total_count;

    public boolean isStatus() {
        return status;
    }

    public List<PdfDesignDataModel> getPdfDesignList() {
        return pdfDesignList;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setPdfDesignList(List<PdfDesignDataModel> pdfDesignList) {
        this.pdfDesignList = pdfDesignList;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
