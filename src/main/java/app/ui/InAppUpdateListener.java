/*
 * Serves MainActivity in two roles: as an activity-result callback and as the success listener for
 * a Play in-app update info request. As a result callback, mode picks what RESULT_OK does: mode 0
 * clears the notification badge, and any other mode refreshes the header. As an update listener,
 * it starts MainActivity's update flow only when an update is available, and picks the update type
 * from what the update allows.
 */
package app.ui;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class InAppUpdateListener implements ActivityResultCallback<ActivityResult>, OnSuccessListener<AppUpdateInfo> {
    public final int mode;
    public final MainActivity activity;

    public InAppUpdateListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (this.mode) {
            case 0:
                // -1 is Activity.RESULT_OK; a cancelled or any other result does nothing in either
                // mode.
                if (result.getResultCode() == -1) {
                    this.activity.updateNotificationBadge(0);
                }
                return;
            default:
                if (result.getResultCode() == -1) {
                    this.activity.updateHeader();
                }
                return;
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            Log.d("Support in-app-update", "UPDATE_AVAILABLE");
            // These options are built only to ask whether the immediate type is allowed for this
            // update; asset-pack deletion is turned off in them.
            AppUpdateOptions appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(false).build();
            MainActivity activity = this.activity;
            // Immediate flow when allowed, otherwise the flexible one.
            if (appUpdateInfo.isUpdateTypeAllowed(appUpdateOptions)) {
                MainActivity.startUpdateFlow(activity, appUpdateInfo, AppUpdateType.IMMEDIATE);
            } else {
                MainActivity.startUpdateFlow(activity, appUpdateInfo, AppUpdateType.FLEXIBLE);
            }
            return;
        }
        // Any other availability, including an update already in progress, is only logged.
        Log.d("Support in-app-update", "UPDATE_NOT_AVAILABLE");
    }
}
