/*
 * Dismisses the tapped SweetAlertDialog; AddToCartCallback attaches it to the not-added dialog.
 */
package app.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class SweetCloseListener implements SweetAlertDialog.OnSweetClickListener
{
    @Override
    public final void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
