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

/**
 * Click handler for custom dialog buttons. The kind fixes the class of source, and a mismatch
 * throws ClassCastException.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object source;

    public final Dialog dialog;

    public DialogButtonClickListener(Object source, Dialog dialog, int kind) {
        this.kind = kind;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // For a split payment, the wallet balance is subtracted in place before the rest is
            // charged. For example, a total of 500 with a wallet of 120 charges 380. A second
            // click subtracts again.
            case 0:
                this.dialog.cancel();
                CartActivity cartActivity = (CartActivity) ((ClickDispatcher) this.source).target;
                if (cartActivity.totalAmount > 0.0d) {
                    cartActivity.paymentMode = "both";
                    cartActivity.totalAmount -= cartActivity.balance;
                    cartActivity.createRazorpayOrder();
                    return;
                }
                return;
            case 1:
                DesignViewActivity designViewActivity = (DesignViewActivity) this.source;
                // Kinds 1, 4 and 6 open PackageActivity with isDirect=true, then close the dialog.
                Intent intent = new Intent(designViewActivity, PackageActivity.class);
                intent.putExtra("isDirect", true);
                designViewActivity.startActivity(intent);
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.cancel();
                // Same split as kind 0, applied to paymentAmount and balance.
                DesignViewActivity designViewActivity2 = ((DesignViewClickListener) this.source).activity;
                if (designViewActivity2.paymentAmount > 0.0d) {
                    designViewActivity2.paymentMode = "both";
                    designViewActivity2.paymentAmount -= designViewActivity2.balance;
                    designViewActivity2.createDesignOrder();
                    return;
                }
                return;
            case 3:
                this.dialog.dismiss();
                LoginActivity loginActivity = (LoginActivity) this.source;
                // Finishing LoginActivity keeps Back from returning to login.
                loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                loginActivity.finish();
                return;
            case 4:
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) this.source;
                Intent intent2 = new Intent(searchDesignViewActivity, PackageActivity.class);
                intent2.putExtra("isDirect", true);
                searchDesignViewActivity.startActivity(intent2);
                this.dialog.dismiss();
                return;
            case 5:
                this.dialog.cancel();
                SearchDesignViewActivity searchDesignViewActivity2 = ((DesignActionClickListener) this.source).activity;
                if (searchDesignViewActivity2.totalPrice > 0.0d) {
                    searchDesignViewActivity2.paymentMode = "both";
                    // Kind 5 subtracts balance from totalPrice, so 300 minus 100 leaves 200, and
                    // sets paymentMode to "both".
                    searchDesignViewActivity2.totalPrice -= searchDesignViewActivity2.balance;
                    searchDesignViewActivity2.createDesignOrder();
                    return;
                }
                return;
            case 6:
                androidx.fragment.app.Fragment fragment = (DesignDetailFragment) this.source;
                Intent intent3 = new Intent(fragment.requireContext(), PackageActivity.class);
                intent3.putExtra("isDirect", true);
                fragment.requireActivity().startActivityForResult(intent3, 55);
                this.dialog.dismiss();
                return;
            default:
                this.dialog.cancel();
                DesignDetailFragment designDetailFragment = ((app.cart.DesignActionClickListener) this.source).fragment;
                if (designDetailFragment.amount > 0.0d) {
                    designDetailFragment.paymentMethod = "both";
                    // The default kind subtracts totalAmount from amount in place, only when
                    // amount is above zero.
                    designDetailFragment.amount -= designDetailFragment.totalAmount;
                    designDetailFragment.startRazorpayPayment();
                    return;
                }
                return;
        }
    }
}
