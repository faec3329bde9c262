/*
 * Confirm button of the login-prompt dialog that AddDesignClick shows, logging out through the
 * owning fragment's MainActivity.
 */
package app.cart;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selbeto.mahalaxmidesign.activity.MainActivity;

public final class LoginPromptDismissClick implements SweetAlertDialog.OnSweetClickListener {
    public final AddDesignClick owner;

    public LoginPromptDismissClick(AddDesignClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        ((MainActivity) owner.fragment.requireActivity()).logout();
    }
}
