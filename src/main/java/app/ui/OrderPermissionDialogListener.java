/*
 * Handles the two buttons of OrderListActivity's storage-permission dialog and reaches the
 * activity through host.target. Mode 0 asks for the storage permissions again through the
 * activity's permission launcher. Any other mode dismisses the dialog and opens this app's system
 * settings page, where the permissions can be granted by hand.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selbeto.mahalaxmidesign.activity.OrderListActivity;

import dispatch.MultiListener;
import app.util.StoragePermissions;

public final class OrderPermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MultiListener host;

    public OrderPermissionDialogListener(MultiListener multiListener, int mode) {
        this.mode = mode;
        this.host = multiListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                ((OrderListActivity) this.host.target).permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                return;
            default:
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                MultiListener multiListener = this.host;
                // The "package" URI built by fromParts points the settings screen at this app's
                // details page.
                intent.setData(Uri.fromParts("package", ((OrderListActivity) multiListener.target).getPackageName(), null));
                ((OrderListActivity) multiListener.target).startActivity(intent);
                return;
        }
    }
}
