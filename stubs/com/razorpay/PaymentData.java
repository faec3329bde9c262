// Stand-in for Razorpay Checkout's PaymentData (com.razorpay:checkout): the order id, payment id
// and signature that a checkout returns.
package com.razorpay;

public class PaymentData {
    private final String orderId, paymentId, signature;

    public PaymentData(String orderId, String paymentId, String signature) {
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSignature() {
        return signature;
    }
}
