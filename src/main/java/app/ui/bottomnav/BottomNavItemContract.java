package app.ui.bottomnav;

import O2.l_2;

/**
 * Binds the bottom navigation item to l_2 and adds no members.
 */
public interface BottomNavItemContract extends l_2 {

}
