/*
 * Connects MainActivity's result launcher and navigation drawer to the activity's refresh and
 * screen-switching methods. Screen items write the static MainActivity.selectedIndex and homeTag
 * before calling selectDrawerItem, so that method sees the new values. Items that open another
 * activity close the drawer themselves and return false, so the drawer keeps the current screen
 * checked.
 */
package app.ui;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.AboutUsActivity;
import com.selbeto.mahalaxmidesign.activity.AddOrderActivity;
import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;

/**
 * Refreshes the cart badge and header after a launched screen returns RESULT_OK (-1).
 * It also handles the drawer items: a screen item becomes selectedIndex, tagged homeTag, and is
 * shown through MainActivity.selectDrawerItem; About Us, Add Order and My Favourites open their
 * activities; Logout logs out.
 */
public final class UpdateResultListener implements ActivityResultCallback<ActivityResult>, OnNavigationItemSelectedListener {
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

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_about_us) {
            activity.startActivity(new Intent(activity, AboutUsActivity.class));
            activity.drawerLayout.closeDrawers();
            // Returning false means the drawer does not mark this item as selected.
            return false;
        } else if (id == R.id.nav_add_order) {
            activity.startActivity(new Intent(activity, AddOrderActivity.class));
            activity.drawerLayout.closeDrawers();
            return false;
        } else if (id == R.id.nav_favourite_screen) {
            activity.startActivity(new Intent(activity, FavouriteActivity.class));
            activity.drawerLayout.closeDrawers();
            return false;
        } else if (id == R.id.nav_logout) {
            // Logout neither closes the drawer here nor changes selectedIndex or homeTag.
            MainActivity.logout(activity);
            return false;
        }
        Menu menu = activity.navigationView.getMenu();
        // Finds the item's position among the top-level menu items only. An id not found there
        // leaves selectedIndex unchanged, and if an id repeated, the last match would win.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == id) {
                MainActivity.selectedIndex = i;
            }
        }
        // Home is tagged "home"; any other item uses its resource entry name, the part after @+id/
        // in its declaration.
        MainActivity.homeTag = id == R.id.nav_home ? "home" : activity.getResources().getResourceEntryName(id);
        activity.selectDrawerItem();
        return true;
    }
}
