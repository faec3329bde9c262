/*
 * Supplies fixed resource ids for the item layout and default margin; BottomNavMenuView creates
 * one for each menu item.
 */
package app.ui.bottomnav;

import com.google.android.material.navigation.NavigationBarItemView;

import android.content.Context;

/**
 * Bottom navigation item view.
 */
public final class BottomNavItemView extends NavigationBarItemView {

    public BottomNavItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return 2131165954;
    }

    @Override
    public int getItemLayoutResId() {
        return 2131492921;
    }
}
