/*
 * Wraps a payment response: Gson sets status, the top-level wallet String and paymentDataList from
 * the data array.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentModel {

    @SerializedName("status")
    public boolean status;

    /**
     * wallet sits at the response level, apart from the closing_balance each PaymentDataModel
     * carries; nothing here keeps the two in step.
     */
    @SerializedName("wallet")
    public String wallet;

    /**
     * Null, not empty, when the data key is absent.
     */
    @SerializedName("data")
    public List<PaymentDataModel> paymentDataList = null;


    public boolean isStatus() {
        return status;
    }

    public List<PaymentDataModel> getPaymentDataList() {
        return paymentDataList;
    }

    public String getWallet() {
        return wallet;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setPaymentDataList(List<PaymentDataModel> paymentDataList) {
        this.paymentDataList = paymentDataList;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
