/*
 * Listens to Play in-app update install states for MainActivity. When the install status is
 * DOWNLOADED, it shows a snackbar on the activity's content view with a RESTART action, a
 * RestartUpdateAction in mode 4 that holds the activity. Every other install state is ignored, so
 * each DOWNLOADED report shows another snackbar.
 */
package app.ui;

import app.actions.RestartUpdateAction;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class UpdateSnackbarHelper implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public UpdateSnackbarHelper(MainActivity activity) {
        this.activity = activity;
    }

    // Offers a restart once the update has been downloaded (install status 11).
    public final void onStateUpdate(InstallState state) {
        MainActivity mainActivity = activity;
        if (state.installStatus() == InstallStatus.DOWNLOADED) {

            // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its action is
            // tapped.
            Snackbar snackbar = Snackbar.make(mainActivity.findViewById(android.R.id.content), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
            RestartUpdateAction action = new RestartUpdateAction(4, mainActivity);
            snackbar.setAction("RESTART", action);
            // Resources.getColor(int) takes no theme, so the accent color is read as the resource
            // defines it.
            int actionColor = mainActivity.getResources().getColor(R.color.colorAccent);
            snackbar.setActionTextColor(actionColor);
            snackbar.show();
        }
    }
}
