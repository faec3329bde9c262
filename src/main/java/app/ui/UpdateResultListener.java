package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.listeners.ResultHandler;

import com.selbeto.mahalaxmidesign.activity.MainActivity;

/**
 * Refreshes the cart badge and header after a launched screen returns RESULT_OK (-1).
 */
public final class UpdateResultListener implements ActivityResultCallback<ActivityResult>, ResultHandler {
    public final MainActivity activity;

    public UpdateResultListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            activity.updateCartBadge();
            activity.updateHeader();
        }
    }
}
