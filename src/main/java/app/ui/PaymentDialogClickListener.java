/*
 * Handles the two payment choices of a dialog opened from the design view, reaching the activity
 * through the parent DesignViewClickListener. Both kinds cancel the dialog first and do nothing
 * further unless paymentAmount is above zero.
 */
package app.ui;

import android.content.DialogInterface;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

public final class PaymentDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DesignViewClickListener parent;

    public PaymentDialogClickListener(DesignViewClickListener parent, int kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                DesignViewActivity designViewActivity = this.parent.activity;
                double price = designViewActivity.paymentAmount;
                if (price > 0.0d) {
                    // Kind 0 pays from the wallet: the amount is passed as text, so 250.0 becomes
                    // "250.0", together with the stored order detail JSON and an empty last
                    // argument.
                    designViewActivity.placeDesignOrder(designViewActivity.orderDetailJson, String.valueOf(price), "wallet", "");
                    return;
                }
                return;
            default:
                dialogInterface.cancel();
                DesignViewActivity activity = this.parent.activity;
                if (activity.paymentAmount > 0.0d) {
                    // Any other kind records Razorpay as the payment mode, and does so before
                    // createDesignOrder runs.
                    activity.paymentMode = "Razorpay";
                    activity.createDesignOrder();
                    return;
                }
                return;
        }
    }
}
