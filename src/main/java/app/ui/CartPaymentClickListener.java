/*
 * Handles the two payment buttons of a cart dialog. Kind 0 pays the whole CartActivity total from
 * the wallet through placeOrder, and any other kind sets paymentMode and starts
 * createRazorpayOrder. Both branches cancel the dialog first and then do nothing further when the
 * total is zero or less. The activity is reached through the ClickDispatcher's target field, which
 * must hold a CartActivity or the cast throws ClassCastException.
 */
package app.ui;

import android.content.DialogInterface;

import app.listeners.ClickDispatcher;
import com.selbeto.mahalaxmidesign.activity.CartActivity;

public final class CartPaymentClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the wallet path; every other value selects the online payment path.
     */
    public final int kind;
    public final ClickDispatcher owner;

    public CartPaymentClickListener(ClickDispatcher owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                dialog.cancel();
                CartActivity cartActivity = (CartActivity) this.owner.target;
                if (cartActivity.totalAmount > 0.0d) {
                    // The amount is passed as text, so a total of 250.0 becomes "250.0"; the last
                    // argument is an empty string.
                    cartActivity.placeOrder(cartActivity.orderDetailJson, String.valueOf(cartActivity.totalAmount), "wallet", "");
                    return;
                }
                return;
            default:
                dialog.cancel();
                CartActivity activity = (CartActivity) this.owner.target;
                if (activity.totalAmount > 0.0d) {
                    activity.paymentMode = "Razorpay";
                    activity.createRazorpayOrder();
                    return;
                }
                return;
        }
    }
}
