/*
 * Drives MainActivity through Robolectric against the per-test backend from JobTestBase. Most
 * tests go through openMain, which signs in the seeded active user, starts the activity and waits
 * until the home feed has loaded. The tests then exercise the drawer items, the toolbar badges and
 * actions, the search-by-number dialog, the forced-update check and the back button. The drawer
 * helpers open it without animation and then run its slide to the end by hand, so drawer state can
 * be asserted right after a click. The dialog helpers read from the list of dialogs shown so far,
 * so later loading dialogs do not hide the alert under test.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.cart.BalanceFragment;
import app.cart.BaseFragment;
import app.cart.HomeFeedFragment;
import app.cart.DesignGridFragment;
import app.cart.DesignListFragment;
import app.cart.OrderListFragment;
import app.cart.SearchFragment;
import app.cart.WalletFragment;
import app.session.SessionManager;

import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.NotificationListActivity;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenJobTest extends JobTestBase {

    @Before
    public void freshProcess() {
        // The drawer position is static: a new process starts at home.
        MainActivity.selectedIndex = 0;
        MainActivity.homeTag = "home";
    }

    /**
     * Returns the fragment currently in R.id.fragment_container, or null while none is attached.
     * Callers test it with instanceof, which is false for null, so their waits keep polling until
     * a fragment is there.
     */
    private static Fragment onScreen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Reads the action bar title that the current screen set. This throws if there is no support
     * action bar or no title yet, so call it only after the screen has loaded.
     */
    private static String title(MainActivity main) {
        return main.getSupportActionBar().getTitle().toString();
    }

    /**
     * Saves the seeded active user before starting, so MainActivity opens signed in. The wait
     * needs three things at once: the home feed in the container, cartBadge assigned, and the
     * feed's loading dialog closed. Only then has the reply been applied to the screen.
     */
    private MainActivity openMain() {
        signIn(KNOWN_MOBILE);
        MainActivity main = start(MainActivity.class, null);
        // Because && short-circuits, the cast to BaseFragment runs only after the instanceof check
        // and the null check on cartBadge have both passed.
        waitUntil("home feed", () -> onScreen(main) instanceof HomeFeedFragment && main.cartBadge != null
                && !((BaseFragment) onScreen(main)).loadingDialog.isShowing());
        return main;
    }

    /**
     * Opens the drawer with no animation, then fires the menu item the way a tap in the navigation
     * view would. Settling afterwards lets any close animation started by the item finish before
     * the caller checks isDrawerOpen.
     */
    private static void drawerClick(MainActivity main, int id) {
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        settleDrawer(main);
    }

    /** Lets the drawer's slide finish: nothing draws frames here, so the frame's scroll step is run by hand. */
    private static void settleDrawer(MainActivity main) {
        // Advancing the looper clock by one second runs the delayed steps that the drawer posted.
        // computeScroll then moves the drawer's scroller, a step normally driven by each drawn
        // frame. The last idle runs whatever that step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last plain AlertDialog shown (loading dialogs may have been shown after it). */
    private static AlertDialog shownAlert() {
        // Walks every dialog shown so far in order and keeps the last one that is an AlertDialog,
        // skipping any other dialogs shown after it. Returns null if no AlertDialog was ever
        // shown.
        AlertDialog alert = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                alert = (AlertDialog) d;
            }
        }
        return alert;
    }

    @Test
    public void mainScreenOpensWithSavedUsersHeader() {
        // Puts designs 1 and 2 in this user's server-side cart, so the cart badge is expected to
        // read "2".
        server.addToCart(server.userIdFor(KNOWN_MOBILE), 1);
        server.addToCart(server.userIdFor(KNOWN_MOBILE), 2);
        MainActivity main = openMain();
        // The drawer header shows the saved name and email. It also shows the seeded wallet of
        // 500, formatted with the rupee sign and two decimals as "₹ 500.00".
        assertTrue(texts(main.navigationView.getHeaderView(0)).containsAll(Arrays.asList("Test User", "test@example.com", "\u20b9 500.00")));
        // The badges show the server's cart and unread notifications.
        assertEquals("2", main.cartBadge.getText().toString());
        // "4" is the seeded unread notification count for this user.
        assertEquals("4", main.notificationCountView.getText().toString());
        assertEquals("Home", title(main));
        // Other drawer screens rebuild the menu; its new badges keep both counts.
        for (int item : new int[]{R.id.nav_categories, R.id.nav_wallet}) {
            // Each drawer screen is awaited until it has replaced the home feed and its loading
            // dialog has closed. Only then are the rebuilt badges checked, so the counts are read
            // after the rebuild.
            drawerClick(main, item);
            waitUntil("drawer screen loaded", () -> !(onScreen(main) instanceof HomeFeedFragment)
                    && !((BaseFragment) onScreen(main)).loadingDialog.isShowing());
            assertEquals(View.VISIBLE, main.cartBadge.getVisibility());
            assertEquals("2", main.cartBadge.getText().toString());
            assertEquals(View.VISIBLE, main.notificationCountView.getVisibility());
            assertEquals("4", main.notificationCountView.getText().toString());
        }
        assertFalse(main.isFinishing());
        // Without the store the referrer and update lookups end in the libraries' error answers;
        // the referrer is still tried only once per install.
        assertFalse(main.preferences.getBoolean("isFirstRunPP", true));
    }

    @Test
    public void eachDrawerItemShowsItsScreen() {
        MainActivity main = openMain();
        // Each row holds the menu item id, the fragment class expected in the container, and the
        // action bar title expected for it. The last row returns to home, so the final state
        // matches the start.
        Object[][] screens = {
                {R.id.nav_categories, SearchFragment.class, "Categories"},
                {R.id.nav_pdf_designs, DesignGridFragment.class, "PDF Designs"},
                {R.id.nav_favourites, DesignListFragment.class, "Favourite Designs"},
                {R.id.nav_orders, OrderListFragment.class, "My Orders"},
                {R.id.nav_wallet, BalanceFragment.class, "Wallet"},
                {R.id.nav_packages, WalletFragment.class, "Packages"},
                {R.id.nav_home, HomeFeedFragment.class, "Home"},
        };
        for (Object[] screen : screens) {
            drawerClick(main, (Integer) screen[0]);
            // The lambda captures the current row, so each pass waits for its own fragment class
            // and its loading to finish.
            waitUntil(screen[2] + " screen loaded", () -> ((Class<?>) screen[1]).isInstance(onScreen(main))
                    && !((BaseFragment) onScreen(main)).loadingDialog.isShowing());
            assertEquals(screen[2], title(main));
            // Picking any of these items must also leave the drawer closed.
            assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        // About us, add order and logout are opened from the drawer in their own jobs' tests.
        drawerClick(main, R.id.nav_favourite_screen);
        // This item starts a separate activity instead of swapping the fragment, so the check is
        // on the next started intent.
        assertEquals(FavouriteActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Types the number into the menu's search-by-design-number dialog and presses OK. */
    private static void searchFor(MainActivity main, String number) {
        // Clicking the toolbar's search action shows the dialog. The newest dialog is taken to be
        // it, and its R.id.receipt_no field receives the number.
        shadowOf(main).clickMenuItem(R.id.action_search_design);
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.receipt_no)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is always true makes waitUntil idle the main looper exactly once, which
        // runs the work posted by the click.
        waitUntil("the click", () -> true);
    }

    @Test
    public void searchDialogRefusesEmptyNumberAndNoNetwork() {
        MainActivity main = openMain();
        // An empty number is refused with a toast, and no screen is started.
        searchFor(main, "");
        assertEquals("Please enter design number", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));

        // With the active network info cleared, the same search with "1001" starts nothing.
        // Instead it shows a dialog with "No internet Connection".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        searchFor(main, "1001");
        assertNull(nextStarted(main));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("No internet Connection"));
    }

    @Test
    public void menuActionsOpenTheirScreens() {
        MainActivity main = openMain();
        // The notification and cart entries hold badge TextViews, and their parent view is the one
        // clicked. A null entry stands for the package action, whose view is the toolbar menu
        // item's action view.
        Object[][] actions = {
                {main.notificationCountView, NotificationListActivity.class},
                {main.cartBadge, CartActivity.class},
                {null, PackageActivity.class},
        };
        View packageAction = main.toolbar.getMenu().findItem(R.id.package_files).getActionView();
        for (Object[] action : actions) {
            View view = action[0] == null ? packageAction : (View) ((View) action[0]).getParent();
            view.performClick();
            Intent next = nextStarted(main);
            // Each click must start the activity class listed next to it.
            assertEquals(((Class<?>) action[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void cartBadgeShowsCountAndHidesAtZero() {
        MainActivity main = openMain();
        View cartAction = (View) main.cartBadge.getParent();
        // Without any cart items added on the server, the badge starts out hidden.
        assertEquals(View.GONE, main.cartBadge.getVisibility());

        // An item was added in the cart screen and a top-up changed the wallet.
        Constants.cartCount = 2;
        // These stand in for what the cart screen changes: two items in the cart and a wallet of
        // 450 after a top-up.
        SessionManager.getInstance(app).putString(Constants.WALLET, "450");
        cartAction.performClick();
        // On RESULT_OK, MainActivity re-reads both values: the badge shows "2" and the header
        // shows "₹ 450.00".
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, main.cartBadge.getVisibility());
        assertEquals("2", main.cartBadge.getText().toString());
        assertEquals("\u20b9 450.00", main.headerAmountView.getText().toString());

        // Leaving the cart without a result changes nothing; a result with an empty cart hides the badge.
        Constants.cartCount = 0;
        cartAction.performClick();
        // A cancelled result with a null intent leaves the badge visible, even though the count is
        // now 0.
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, main.cartBadge.getVisibility());
        cartAction.performClick();
        // A RESULT_OK with cartCount 0 hides the badge.
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, main.cartBadge.getVisibility());
    }

    @Test
    public void onlyANewerServerVersionForcesTheUpdate() {
        // Changes the installed package's versionName in place, so the version check compares
        // against the server's "1.0".
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.0"; // the server's version
        MainActivity same = openMain();
        waitUntil("version reply", () -> !same.loadingDialog.isShowing());
        // With equal versions the reply closes the loading dialog and no AlertDialog appears.
        assertNull(shownAlert());

        // An installed "0.9" is older than the server's version, so a fresh MainActivity must show
        // the update alert.
        info.versionName = "0.9";
        MainActivity old = start(MainActivity.class, null);
        waitUntil("update dialog", () -> shownAlert() != null);
        AlertDialog dialog = shownAlert();
        // The update alert cannot be dismissed. Its positive button opens the store's details page
        // for this package and finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the click", () -> true);
        Intent store = nextStarted(old);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(old.isFinishing());
    }

    /** Versions compare part by part, so "1.10" is newer than "1.9"; an empty one asks for no update. */
    @Test
    public void serverVersionsCompareByPart() {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.9";
        // An empty server version must ask for no update, even against an installed "1.9".
        server.setAppVersion("");
        MainActivity main = openMain();
        waitUntil("version reply", () -> !main.loadingDialog.isShowing());
        assertNull(shownAlert());

        // "1.10" against "1.9": compared part by part, 10 > 9, so an update is due. As text or as
        // a decimal, "1.10" would come out lower than "1.9".
        server.setAppVersion("1.10");
        start(MainActivity.class, null);
        waitUntil("update dialog", () -> shownAlert() != null);
    }

    @Test
    public void backClosesDrawerThenReturnsHomeThenLeaves() {
        MainActivity main = openMain();
        // Leaves home for My Orders, so the back steps can be told apart.
        drawerClick(main, R.id.nav_orders);
        waitUntil("orders", () -> onScreen(main) instanceof OrderListFragment);

        main.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back closes the open drawer and stays on My Orders. Settling the drawer lets
        // the close finish before the check.
        main.getOnBackPressedDispatcher().onBackPressed();
        settleDrawer(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("My Orders", title(main));

        // The second back, from a screen other than home, returns to the home feed without
        // finishing.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitUntil("home feed", () -> onScreen(main) instanceof HomeFeedFragment);
        assertEquals("Home", title(main));
        assertFalse(main.isFinishing());

        // The third back, pressed on home, finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
