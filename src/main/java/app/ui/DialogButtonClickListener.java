/*
 * Handles button clicks inside custom dialogs on several screens, with kind choosing both the
 * action and what source must be. Kinds 0, 2, 5 and the default split a payment: they close the
 * dialog, set the mode to "both", take a stored amount off the sum due and start the online order.
 * Kinds 1, 4 and 6 open PackageActivity with isDirect set to true. Kind 3 goes from login to
 * MainActivity and finishes the login screen. source is cast separately in each kind, so a
 * mismatched pair throws ClassCastException.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.cart.DesignDetailFragment;
import app.listeners.ClickDispatcher;
import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.activity.LoginActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * kind decides the type source must have: 0 a ClickDispatcher targeting CartActivity, 1
     * DesignViewActivity, 2 DesignViewClickListener, 3 LoginActivity, 4 SearchDesignViewActivity,
     * 5 this package's DesignActionClickListener, 6 DesignDetailFragment, and any other value the
     * DesignActionClickListener from app.cart.
     */
    public final int kind;
    public final Object source;

    /**
     * The dialog that holds the clicked button; every kind closes it, some through cancel and
     * others through dismiss.
     */
    public final Dialog dialog;

    public DialogButtonClickListener(Object source, Dialog dialog, int kind) {
        this.kind = kind;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The dialog is cancelled whatever the amount, so a total of zero or less only
                // closes it.
                this.dialog.cancel();
                CartActivity cartActivity = (CartActivity) ((ClickDispatcher) this.source).target;
                if (cartActivity.totalAmount > 0.0d) {
                    cartActivity.paymentMode = "both";
                    // The online part is what remains after the wallet balance: a total of 500
                    // with a balance of 200 leaves 300. The activity's own totalAmount field is
                    // reduced in place.
                    cartActivity.totalAmount -= cartActivity.balance;
                    cartActivity.createRazorpayOrder();
                    return;
                }
                return;
            case 1:
                DesignViewActivity designViewActivity = (DesignViewActivity) this.source;
                Intent designPackageIntent = new Intent(designViewActivity, PackageActivity.class);
                designPackageIntent.putExtra("isDirect", true);
                designViewActivity.startActivity(designPackageIntent);
                // Here dismiss runs after startActivity, while the payment kinds cancel the dialog
                // before doing anything else.
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.cancel();
                // Same split as kind 0, applied to paymentAmount and balance.
                DesignViewActivity splitDesignViewActivity = ((DesignViewClickListener) this.source).activity;
                if (splitDesignViewActivity.paymentAmount > 0.0d) {
                    splitDesignViewActivity.paymentMode = "both";
                    splitDesignViewActivity.paymentAmount -= splitDesignViewActivity.balance;
                    splitDesignViewActivity.createDesignOrder();
                    return;
                }
                return;
            case 3:
                this.dialog.dismiss();
                LoginActivity loginActivity = (LoginActivity) this.source;
                loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                // finish takes LoginActivity off the back stack, so pressing back from
                // MainActivity does not return to it.
                loginActivity.finish();
                return;
            case 4:
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) this.source;
                Intent searchPackageIntent = new Intent(searchDesignViewActivity, PackageActivity.class);
                searchPackageIntent.putExtra("isDirect", true);
                searchDesignViewActivity.startActivity(searchPackageIntent);
                this.dialog.dismiss();
                return;
            case 5:
                this.dialog.cancel();
                SearchDesignViewActivity splitSearchActivity = ((DesignActionClickListener) this.source).activity;
                if (splitSearchActivity.totalPrice > 0.0d) {
                    splitSearchActivity.paymentMode = "both";
                    // Kind 5 subtracts balance from totalPrice, so 300 minus 100 leaves 200, and
                    // sets paymentMode to "both".
                    splitSearchActivity.totalPrice -= splitSearchActivity.balance;
                    splitSearchActivity.createDesignOrder();
                    return;
                }
                return;
            case 6:
                androidx.fragment.app.Fragment fragment = (DesignDetailFragment) this.source;
                Intent detailPackageIntent = new Intent(fragment.requireContext(), PackageActivity.class);
                detailPackageIntent.putExtra("isDirect", true);
                // The activity is started through the hosting activity with request code 55, so
                // its result is delivered to that activity's onActivityResult.
                fragment.requireActivity().startActivityForResult(detailPackageIntent, 55);
                this.dialog.dismiss();
                return;
            default:
                this.dialog.cancel();
                // This is the DesignActionClickListener from app.cart, not the one from this
                // package that kind 5 uses.
                DesignDetailFragment designDetailFragment = ((app.cart.DesignActionClickListener) this.source).fragment;
                if (designDetailFragment.amount > 0.0d) {
                    designDetailFragment.paymentMethod = "both";
                    // Here the subtracted field is the fragment's totalAmount, and the mode is
                    // stored in paymentMethod: an amount of 800 with a totalAmount of 300 leaves
                    // 500.
                    designDetailFragment.amount -= designDetailFragment.totalAmount;
                    designDetailFragment.startRazorpayPayment();
                    return;
                }
                return;
        }
    }
}
