package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

import com.selbeto.mahalaxmidesign.activity.AddOrderActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;

/**
 * The back key of three screens, chosen by kind. Kind 1 (AddOrderActivity) goes back in the page
 * before leaving. Kind 2 (MainActivity) closes the drawer, else returns to the home item (when
 * enabled), else leaves. Kind 3 (NotificationListActivity) leaves with RESULT_OK, like its up
 * button.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public BackPressCallback(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 1:
                AddOrderActivity addOrderActivity = (AddOrderActivity) activity;
                if (addOrderActivity.webView.canGoBack()) {
                    addOrderActivity.webView.goBack();
                } else {
                    addOrderActivity.finish();
                }
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) activity;
                if (mainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                } else if (mainActivity.enabled && MainActivity.selectedIndex != 0) {
                    MainActivity.selectedIndex = 0;
                    MainActivity.homeTag = "home";
                    mainActivity.selectDrawerItem();
                } else {
                    mainActivity.finish();
                }
                return;
            default:
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
                return;
        }
    }
}
