package com.selbeto.mahalaxmidesign.model;

import I3.b_2;

import java.util.List;

/**
 * Payment history. The wallet value is text and sits next to the entry list.
 */
public class PaymentModel {

    @b_2("status")
    public boolean status;

    @b_2("wallet")
    public String wallet;

    /**
     * Stays null until set, so check it before iterating.
     */
    @b_2("data")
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
