// Stand-in for Razorpay's Checkout (com.razorpay:checkout). No payment can be taken here, so open()
// answers "cancelled" unless a test has called payNextWith(): then the next open() pays, with a
// signature made as HMAC-SHA256(order_id + "|" + payment_id) under TEST_KEY_SECRET.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Checkout {
    /** The key secret that the signatures are made with (the backend verifies with the same). */
    public static final String TEST_KEY_SECRET = "local_test_key_secret";
    public static final int PAYMENT_CANCELED = 0;

    private static volatile String nextPaymentId;
    /** Test-only: the options of the last open(), as the app passed them. */
    public static volatile JSONObject lastOptions;

    public static void preload(Context context) {
    }

    /** Test-only: makes the next open() succeed with this payment id. */
    public static void payNextWith(String paymentId) {
        nextPaymentId = paymentId;
    }

    public void setKeyID(String keyId) {
    }

    public void open(Activity activity, JSONObject options) {
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        final String orderId = options.optString("order_id");
        final String paymentId = nextPaymentId;
        nextPaymentId = null;
        lastOptions = options;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paymentId == null) {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user",
                        new PaymentData(orderId, null, null));
            } else {
                listener.onPaymentSuccess(paymentId,
                        new PaymentData(orderId, paymentId, sign(orderId + "|" + paymentId)));
            }
        });
    }

    static String sign(String payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TEST_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(payload.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
