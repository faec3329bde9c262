package app.ui.bottomnav;

import com.google.android.material.navigation.NavigationBarView.OnItemReselectedListener;

/**
 * Binds the bottom navigation menu to OnItemReselectedListener and adds no members.
 */
public interface BottomNavMenuContract extends OnItemReselectedListener {

}
