package app.ui.bottomnav;

import com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener;

/**
 * Binds the bottom navigation item to OnItemSelectedListener and adds no members.
 */
public interface BottomNavItemContract extends OnItemSelectedListener {

}
