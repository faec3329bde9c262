package app.ui.bottomnav;

import O2.g_2;

import android.content.Context;

/**
 * Bottom navigation item view.
 */
public final class BottomNavItemView extends g_2 {

    public BottomNavItemView(Context context) {
        super(context);
    }

    /**
     * Both methods return fixed resource ids, which stay valid only while the resource table is
     * unchanged.
     */
    @Override
    public int getItemDefaultMarginResId() {
        return 2131165954;
    }

    @Override
    public int getItemLayoutResId() {
        return 2131492921;
    }
}
