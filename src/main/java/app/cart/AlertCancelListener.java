/*
 * Sweet alert button listener that cancels the dialog whose button was clicked, closing it.
 */
package app.cart;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class AlertCancelListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
