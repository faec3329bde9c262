/*
 * Closes its dialog on click, and action chooses how. Actions 0, 2 and 5, and any value outside 0
 * to 6, call cancel, while 1, 3, 4 and 6 call dismiss. Cancel also fires any registered cancel
 * listener before the dialog is dismissed.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {

    public final int action;

    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                dialog.cancel();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.cancel();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.cancel();
                return;
            case 6:
                dialog.dismiss();
                return;
            default:
                dialog.cancel();
                return;
        }
    }
}
