package app.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class CancelDialogListener2 implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // Closes the dialog from whichever button this listener is attached to.
        sweetAlertDialog.cancel();
    }
}
