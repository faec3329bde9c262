package app.ui.bottomnav;

import O2.m_2;

/**
 * Binds the bottom navigation menu to m_2 and adds no members.
 */
public interface BottomNavMenuContract extends m_2 {

}
