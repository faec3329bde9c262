/*
 * Confirm-button listener that only cancels the SweetAlertDialog it was clicked in.
 */
package app.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class CancelDialogListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
