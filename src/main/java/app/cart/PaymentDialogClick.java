/*
 * Handles the buttons of a payment choice dialog. Mode 0 pays from the wallet, and mode 1 starts a
 * Razorpay payment; each proceeds only when the amount is above zero. Any other mode logs the user
 * out.
 */
package app.cart;

import android.content.DialogInterface;

import com.selbeto.mahalaxmidesign.activity.MainActivity;

public final class PaymentDialogClick implements DialogInterface.OnClickListener {
    public final int mode;
    public final DesignActionClickListener owner;

    public PaymentDialogClick(DesignActionClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.cancel();
                DesignDetailFragment fragment = owner.fragment;
                // A zero or negative amount just closes the dialog without placing an order.
                if (fragment.amount > 0) {
                    fragment.submitPurchase(fragment.orderDetailJson,
                            String.valueOf(fragment.amount), "wallet", "");
                }
                break;
            case 1:
                dialog.cancel();
                fragment = owner.fragment;
                if (fragment.amount > 0) {
                    // Set before starting, so onPaymentSuccess passes "Razorpay" as the payment
                    // mode.
                    fragment.paymentMethod = "Razorpay";
                    fragment.startRazorpayPayment();
                }
                break;
            default:
                ((MainActivity) owner.fragment.requireActivity()).logout();
        }
    }
}
