package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import dispatch.MultiListener;
import app.util.StoragePermissions;

/**
 * Button handler for the permission dialog on PDFActivity. multiListener.target must be a
 * PDFActivity, or either branch throws ClassCastException.
 */
public final class PdfDialogListener implements DialogInterface.OnClickListener {
    // 0: launch the request again, otherwise: open the app's details settings
    public final int mode;
    public final MultiListener multiListener;

    public PdfDialogListener(MultiListener multiListener, int mode) {
        this.mode = mode;
        this.multiListener = multiListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                ((PDFActivity) this.multiListener.target).permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                return;
            default:
                // Only this branch dismisses the dialog before leaving the app for the settings
                // screen.
                dialogInterface.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                PDFActivity pdfActivity = (PDFActivity) this.multiListener.target;
                // The "package" URI built from this app's own package name makes the settings
                // screen open this app's details.
                intent.setData(Uri.fromParts("package", pdfActivity.getPackageName(), null));
                pdfActivity.startActivity(intent);
                return;
        }
    }
}
