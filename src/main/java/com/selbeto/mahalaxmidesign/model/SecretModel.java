/*
 * Carries three String values read by Gson from the keyId, keySecret and telegram_link keys, with
 * plain getters and setters and no validation.
 */
package com.selbeto.mahalaxmidesign.model;

import com.google.gson.annotations.SerializedName;

public class SecretModel {

    @SerializedName("keyId")
    public String keyId;

    /**
     * Public like the other fields, so any holder of this object can read or replace it directly
     * as well as through the accessors.
     */
    @SerializedName("keySecret")
    public String keySecret;

    @SerializedName("telegram_link")
    public String telegram_link;

    public String getKeyId() {
        return keyId;
    }

    public String getKeySecret() {
        return keySecret;
    }

    public String getTelegram_link() {
        return telegram_link;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setKeySecret(String keySecret) {
        this.keySecret = keySecret;
    }

    public void setTelegram_link(String telegram_link) {
        this.telegram_link = telegram_link;
    }
}
