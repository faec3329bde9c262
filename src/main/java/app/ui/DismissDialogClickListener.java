package app.ui;

import android.content.DialogInterface;

import com.selbeto.mahalaxmidesign.activity.MainActivity;

/**
 * One listener for many dialogs. The kind decides only between closing the dialog and logging out.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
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
                // Kinds 5, 9, 13 and 14 call logout on a MainActivity created here with new, not
                // on a running screen. The dialog is not closed.
                new MainActivity().logout();
                return;
            case 6:
                // Kind 6 uses dismiss, which does not fire an OnCancelListener, unlike cancel.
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
