/*
 * Closes the clicked sweet alert by cancelling it; CartAddResponseHandler uses it on the success
 * confirm button.
 */
package app.cart;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class AlertDismissListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
