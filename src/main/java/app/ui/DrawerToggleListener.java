package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.ClickDispatcher;

import com.selbeto.mahalaxmidesign.R;

///Implement the methods to control Drawer Opening Or Closing.
public final class DrawerToggleListener implements DrawerLayout.DrawerListener {
    public boolean flipped = false;
    public final ActionBarDrawerToggle.Delegate delegate;
    public final DrawerLayout drawerLayout;
    public final int openRes;
    public final int closeRes;
    public final DrawerArrowDrawable arrowDrawable;

    /**
     * A given toolbar wins and receives the navigation click. Otherwise the activity's AppCompat
     * delegate is used, and as a last resort the activity itself.
     */
    public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        ActionBarDrawerToggle.Delegate delegate;
        if (toolbar != null) {
            delegate = new A1.c_2(toolbar);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(6, this));
        } else if (activity instanceof ActionBarDrawerToggle.DelegateProvider) {
            AppCompatDelegate appCompatDelegate = ((AppCompatActivity) activity).getDelegate();
            delegate = new F3.c_2(26, appCompatDelegate);
        } else {
            delegate = new F3.c_2(25, activity);
        }
        this.delegate = delegate;
        this.drawerLayout = drawerLayout;
        this.openRes = R.string.nav_app_bar_open_drawer_description;
        this.closeRes = R.string.nav_app_bar_close_drawer_description;
        this.arrowDrawable = new DrawerArrowDrawable(delegate.getActionBarThemedContext());
        delegate.getThemeUpIndicator();
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Clamped to 0..1, so an offset outside that range never pushes the arrow past either end.
        setIndicatorProgress(Math.min(1.0f, Math.max(0.0f, slideOffset)));
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        setIndicatorProgress(1.0f);
        // Once open, the button's next action is closing, so its description switches to the close
        // text, and back to the open text on close.
        this.delegate.setActionBarDescription(this.closeRes);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        setIndicatorProgress(0.0f);
        this.delegate.setActionBarDescription(this.openRes);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    // Mirrors the arrow at the fully open and fully closed positions.
    public final void setIndicatorProgress(float progress) {
        DrawerArrowDrawable drawable = this.arrowDrawable;
        // Mirroring changes only at the exact ends. Values in between keep whichever setting was
        // last applied.
        if (progress == 1.0f) {
            drawable.setVerticalMirror(true);
        } else if (progress == 0.0f) {
            drawable.setVerticalMirror(false);
        }
        drawable.setProgress(progress);
    }
}
