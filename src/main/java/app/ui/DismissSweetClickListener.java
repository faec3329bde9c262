/*
 * Cancels the SweetAlertDialog whose button was pressed, closing it.
 */
package app.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissSweetClickListener implements SweetAlertDialog.OnSweetClickListener
{
    @Override
    public final void onClick(SweetAlertDialog dialog)
    {
        dialog.cancel();
    }
}
