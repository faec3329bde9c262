/*
 * Handles the Yes button of the order confirmation dialogs built by DesignActionClickListener,
 * reaching the activity through owner. Both actions cancel the dialog first and then do nothing
 * unless totalPrice is above zero. Action 0 saves the purchase as a wallet payment with
 * orderDetailJson and the total. Any other action sets paymentMode to "Razorpay" and calls
 * createDesignOrder.
 */
package app.ui;

import android.content.DialogInterface;

import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;

public final class OrderDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public final DesignActionClickListener owner;

    public OrderDialogClickListener(DesignActionClickListener designActionClickListener, int action) {
        this.action = action;
        this.owner = designActionClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                dialogInterface.cancel();
                SearchDesignViewActivity searchDesignViewActivity = owner.activity;
                if (searchDesignViewActivity.totalPrice > 0.0d) {
                    searchDesignViewActivity.savePurchase(searchDesignViewActivity.orderDetailJson, String.valueOf(searchDesignViewActivity.totalPrice), "wallet", "");
                    return;
                }
                return;
            default:
                dialogInterface.cancel();
                SearchDesignViewActivity activity = owner.activity;
                if (activity.totalPrice > 0.0d) {
                    activity.paymentMode = "Razorpay";
                    activity.createDesignOrder();
                    return;
                }
                return;
        }
    }
}
