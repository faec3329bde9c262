package app.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.profile.TaskCallback;
import app.util.StoragePermissions;

/**
 * Buttons of OrderListFragment's "Allow permission" dialog (shown by TaskCallback for kind 14).
 * Kind 0 requests the storage permissions again; any other kind opens this app's system settings
 * page. outer.target must be the OrderListFragment.
 */
public final class OrderListPermissionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final TaskCallback outer;

    public OrderListPermissionListener(TaskCallback outer, int kind) {
        this.kind = kind;
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OrderListFragment fragment = (OrderListFragment) outer.target;
        switch (kind) {
            case 0:
                fragment.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                return;
            default:
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                fragment.startActivity(intent);
        }
    }
}
