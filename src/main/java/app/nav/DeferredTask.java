package app.nav;

import androidx.fragment.app.Fragment;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;

import app.cart.BalanceFragment;
import app.cart.DesignGridFragment;
import app.cart.DesignListFragment;
import app.cart.HomeFeedFragment;
import app.cart.OrderListFragment;
import app.cart.SearchFragment;
import app.cart.WalletFragment;

/**
 * Posted by MainActivity.selectDrawerItem: puts the fragment of the drawer item at selectedIndex
 * into the fragment container, tagged homeTag. Items without a fragment of their own get the home
 * fragment.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public DeferredTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Fragment fragment;
        int itemId = activity.navigationView.getMenu().getItem(MainActivity.selectedIndex).getItemId();
        if (itemId == R.id.nav_categories) {
            fragment = new SearchFragment();
        } else if (itemId == R.id.nav_pdf_designs) {
            fragment = new DesignGridFragment();
        } else if (itemId == R.id.nav_favourites) {
            fragment = new DesignListFragment();
        } else if (itemId == R.id.nav_orders) {
            fragment = new OrderListFragment();
        } else if (itemId == R.id.nav_wallet) {
            fragment = new BalanceFragment();
        } else if (itemId == R.id.nav_packages) {
            fragment = new WalletFragment();
        } else {
            fragment = new HomeFeedFragment();
        }
        // Allowing state loss keeps a task that runs after the screen was left from throwing.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, MainActivity.homeTag)
                .commitAllowingStateLoss();
    }
}
