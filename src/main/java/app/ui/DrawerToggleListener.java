/*
 * Builds the toolbar toggle for a DrawerLayout by passing the open and close description strings
 * to ActionBarDrawerToggle. Toolbar navigation clicks go to a ClickDispatcher that holds this
 * toggle. The layout and both string resource ids stay in public fields for other code to read.
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.ClickDispatcher;

import com.selbeto.mahalaxmidesign.R;

///Implement the methods to control Drawer Opening Or Closing.
public final class DrawerToggleListener extends ActionBarDrawerToggle {
    public final DrawerLayout drawerLayout;
    public final int openRes;
    public final int closeRes;

    public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.nav_app_bar_open_drawer_description, R.string.nav_app_bar_close_drawer_description);
        if (toolbar != null) {
            // A null toolbar skips this step, so no navigation click listener is attached.
            toolbar.setNavigationOnClickListener(new ClickDispatcher(6, this));
        }
        this.drawerLayout = drawerLayout;
        this.openRes = R.string.nav_app_bar_open_drawer_description;
        this.closeRes = R.string.nav_app_bar_close_drawer_description;
    }
}
