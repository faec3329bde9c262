package app.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dispatch.MultiCallback;
import app.util.SaveStatus;

public final class SettingsPermissionClick implements DialogInterface.OnClickListener {
    public final int mode;
    public final MultiCallback owner;

    public SettingsPermissionClick(MultiCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ((DesignListFragment) owner.target).permissionLauncher.a(SaveStatus.PERMISSIONS);
                break;
            default:
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package",
                        ((DesignListFragment) owner.target).Q().getPackageName(), null));
                ((DesignListFragment) owner.target).V(intent);
        }
    }
}
