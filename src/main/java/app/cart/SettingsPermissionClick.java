/*
 * Handles buttons of the storage-permission dialog. Mode 0 asks for the permissions again. Any
 * other mode closes the dialog and opens this app's system details page, where permissions can be
 * granted by hand.
 */
package app.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dispatch.MultiListener;
import app.util.StoragePermissions;

public final class SettingsPermissionClick implements DialogInterface.OnClickListener {
    public final int mode;
    public final MultiListener owner;

    public SettingsPermissionClick(MultiListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ((DesignListFragment) owner.target).permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                break;
            default:
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package-scheme URI with the app's own package name selects this app's settings
                // page.
                intent.setData(Uri.fromParts("package",
                        ((DesignListFragment) owner.target).requireActivity().getPackageName(), null));
                ((DesignListFragment) owner.target).startActivity(intent);
        }
    }
}
