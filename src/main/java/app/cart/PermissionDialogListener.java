/*
 * Click handler for the two buttons of the storage permission dialog built by OrderResultCallback:
 * kind 0 requests the permissions again through the fragment's launcher, and any other kind
 * dismisses the dialog and opens this app's system details settings page.
 */
package app.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.StoragePermissions;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final OrderResultCallback outer;

    public PermissionDialogListener(OrderResultCallback outer, int kind) {
        this.kind = kind;
        this.outer = outer;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> outer.fragment.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
            default -> {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI built from this app's package name makes the settings screen
                // open on this app.
                Uri uri = Uri.fromParts("package", outer.fragment.requireActivity().getPackageName(), null);
                intent.setData(uri);
                outer.fragment.startActivity(intent);
            }
        }
    }
}
