/*
 * Dialog button listener whose kind picks one of three actions. Most kinds cancel the dialog, kind
 * 6 dismisses it, and kinds 5, 9, 13 and 14 log the user out through MainActivity. Cancel also
 * runs any cancel listener set on the dialog, while dismiss does not.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.selbeto.mahalaxmidesign.activity.MainActivity;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kinds not listed here, including any value above 15 and any negative value, fall to the
        // default and only cancel.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                dialogInterface.cancel();
                return;
            case 4:
                dialogInterface.cancel();
                return;
            case 5:
            case 9:
            case 13:
            case 14:
                // Kinds 5, 9, 13 and 14 log out from the screen that shows the dialog, found
                // behind the dialog's themed context. The dialog is not closed.
                Context context = ((Dialog) dialogInterface).getContext();
                // Unwraps ContextWrapper layers until an Activity is found; a context that is
                // neither an Activity nor a ContextWrapper makes the cast throw.
                while (!(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                MainActivity.logout((Activity) context);
                return;
            case 6:
                // Dismiss closes the dialog without running a cancel listener.
                dialogInterface.dismiss();
                return;
            case 7:
            case 8:
                dialogInterface.cancel();
                return;
            case 10:
                dialogInterface.cancel();
                return;
            case 11:
                dialogInterface.cancel();
                return;
            case 12:
                dialogInterface.cancel();
                return;
            case 15:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
