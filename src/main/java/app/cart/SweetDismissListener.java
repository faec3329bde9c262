package app.cart;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Only cancels the dialog it is attached to.
 */
public final class SweetDismissListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
