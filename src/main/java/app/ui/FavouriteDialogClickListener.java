/*
 * Handles a button of a dialog shown from FavouriteActivity, choosing the action by kind: kind 0
 * asks for the storage permissions again, and any other kind dismisses the dialog and opens the
 * system app-details settings screen. The activity is reached through the MultiListener's target
 * field, which must hold a FavouriteActivity.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;

import dispatch.MultiListener;

import app.util.StoragePermissions;

public final class FavouriteDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MultiListener owner;

    public FavouriteDialogClickListener(MultiListener multiListener, int kind) {
        this.kind = kind;
        this.owner = multiListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.owner.target;
                // Requests the whole StoragePermissions.PERMISSIONS set again through the
                // activity's launcher.
                favouriteActivity.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                return;
            default:
                dialogInterface.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                MultiListener multiListener = this.owner;
                // The settings screen needs a package: URI naming the app, built here from the
                // activity's own package name.
                intent.setData(Uri.fromParts("package", ((FavouriteActivity) multiListener.target).getPackageName(), null));
                ((FavouriteActivity) multiListener.target).startActivity(intent);
                return;
        }
    }
}
