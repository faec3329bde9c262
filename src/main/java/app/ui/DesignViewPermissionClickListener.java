/*
 * Handles the two buttons of the dialog that StoragePermissionHandler shows after storage access
 * is refused, acting through that handler's activity.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.StoragePermissions;

/**
 * Buttons of the storage permission dialog. Mode 0 asks for StoragePermissions.PERMISSIONS again. Any
 * other mode opens this app's details page in system settings.
 */
public final class DesignViewPermissionClickListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final StoragePermissionHandler owner;

    public DesignViewPermissionClickListener(StoragePermissionHandler owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (mode)
        {
            // Re-runs the permission request through the activity's launcher.
            case 0:
                (owner.activity).permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                break;
            default:
                dialog.dismiss();
                // The URI has the package scheme with this app's package name, for example
                // "package:" plus the name, which selects this app's settings page.
                Intent myIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",owner.activity.getPackageName(), null);
                myIntent.setData(uri);
                owner.activity.startActivity(myIntent);
        }
    }
}
