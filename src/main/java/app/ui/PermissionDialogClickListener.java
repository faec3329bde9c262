/*
 * Handles the two buttons of the storage-permission alert built by SearchDesignResponseCallback.
 * Kind 0 asks for the permissions again, and any other kind dismisses the alert and opens this
 * app's details page in system settings. The activity is always reached through the callback's
 * searchDesignViewActivity field.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.StoragePermissions;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 for the OK button and 1 for the Setting button, as wired in
     * SearchDesignResponseCallback.onActivityResult.
     */
    public final int kind;
    public final SearchDesignResponseCallback searchDesignResponseCallback;

    public PermissionDialogClickListener(SearchDesignResponseCallback searchDesignResponseCallback, int kind) {
        this.kind = kind;
        this.searchDesignResponseCallback = searchDesignResponseCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                // Kind 0 asks again for StoragePermissions.PERMISSIONS through the activity's launcher.
                this.searchDesignResponseCallback.searchDesignViewActivity.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                return;
            default:
                dialogInterface.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                SearchDesignResponseCallback searchDesignResponseCallback = this.searchDesignResponseCallback;
                // The "package" scheme with the app's own package name makes the settings intent
                // open this app's page, not a general list.
                intent.setData(Uri.fromParts("package", searchDesignResponseCallback.searchDesignViewActivity.getPackageName(), null));
                searchDesignResponseCallback.searchDesignViewActivity.startActivity(intent);
                return;
        }
    }
}
