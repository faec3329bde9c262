package cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.cart.HomeFeedFragment;
import app.util.StoragePermissions;

import dispatch.MultiListener;

/**
 * Buttons of the storage-permission dialog that MultiListener shows for HomeFeedFragment:
 * mode 0 (OK) asks for the permissions again, any other mode (Setting) opens the app's details in
 * the system settings.
 */
public final class DetailDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MultiListener owner;

    public DetailDialogListener(MultiListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeFeedFragment fragment = (HomeFeedFragment) owner.target;
        switch (mode) {
            case 0:
                fragment.permissionRequester.launch(StoragePermissions.PERMISSIONS);
                break;
            default:
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                fragment.startActivity(intent);
        }
    }
}
