/*
 * Holds one entry of PaymentModel's data list, read by Gson from JSON; every field is a raw
 * String, so amount and closing_balance need parsing before any arithmetic.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

public class PaymentDataModel {

    @SerializedName("id")
    String id;
    @SerializedName("amount")
    String amount;
    /**
     * amount_type and amount_sign come beside amount as separate Strings; amount itself is stored
     * as sent, so applying the sign is up to whoever reads these fields.
     */
    @SerializedName("amount_type")
    String amount_type;
    @SerializedName("amount_sign")
    String amount_sign;
    /**
     * Mapped from the payu_payment_id key and held as text with no format check.
     */
    @SerializedName("payu_payment_id")
    String payu_payment_id;
    @SerializedName("history")
    String history;
    /**
     * closing_balance is taken as given for each entry; nothing here recomputes it from amount and
     * amount_sign.
     */
    @SerializedName("closing_balance")
    String closing_balance;
    @SerializedName("create_date")
    String create_date;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_type() {
        return amount_type;
    }

    public String getAmount_sign() {
        return amount_sign;
    }

    public String getPayu_payment_id() {
        return payu_payment_id;
    }

    public String getHistory() {
        return history;
    }

    public String getClosing_balance() {
        return closing_balance;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmount_type(String amount_type) {
        this.amount_type = amount_type;
    }

    public void setAmount_sign(String amount_sign) {
        this.amount_sign = amount_sign;
    }

    public void setPayu_payment_id(String payu_payment_id) {
        this.payu_payment_id = payu_payment_id;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setClosing_balance(String closing_balance) {
        this.closing_balance = closing_balance;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

}
