// Stand-in for Razorpay Checkout's PaymentResultWithDataListener (com.razorpay:checkout): the
// activity that opens a Checkout gets the payment result through it.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData data);

    void onPaymentError(int code, String response, PaymentData data);
}
