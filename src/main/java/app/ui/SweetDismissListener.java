/*
 * Dismisses the tapped SweetAlertDialog; AddToCartCallback attaches it to the item-added dialog.
 */
package app.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class SweetDismissListener implements SweetAlertDialog.OnSweetClickListener
{
    @Override
    public final void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
