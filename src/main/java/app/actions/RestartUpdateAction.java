package app.actions;

import android.view.View;

import com.selbeto.mahalaxmidesign.activity.MainActivity;

/**
 * The RESTART action of the "update downloaded" snackbar: it asks Play to install the downloaded
 * update, which restarts the app.
 */
public final class RestartUpdateAction implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public RestartUpdateAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
