/*
 * Drives the browsing flows against the test server: the categories list and its name filter, a
 * category's paged design list, the detail pager and its prices, saving a multi-selection for
 * sharing, and the home feed's retry after a failed connection. Each test signs in with
 * KNOWN_MOBILE first, then reaches its screen through MainActivity, the drawer or the feed.
 * Because loading is asynchronous, every step waits on a condition before it asserts on row texts
 * or fragment fields. The helpers build on each other: openCategory calls openCategories, then
 * tap, then shown, and they share nothing but the started activity.
 */
package com.selbeto.mahalaxmidesign;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CategoryDesignFragment;
import app.cart.DesignDetailFragment;
import app.cart.HomeFeedFragment;
import app.cart.SearchFragment;
import app.util.StoragePermissions;

import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;

public class BrowseDesignsJobTest extends JobTestBase {

    private static MainActivity openMain() {
        // The statics are set before start so the activity begins on the first index, and so the
        // wait below can find the home fragment under the same tag.
        MainActivity.selectedIndex = 0;
        MainActivity.homeTag = "home";
        MainActivity main = start(MainActivity.class, null);
        waitUntil("the home feed", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        return main;
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Waits until some fragment of the type is resumed, then returns the last one of that type
        // in the manager's list (reduce keeps b). After a navigation, this picks the newest
        // instance over an older one still held.
        waitUntil(type.getSimpleName(), () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.isResumed()));
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).reduce((a, b) -> b).get());
    }

    /** The categories screen, opened from the drawer as the user opens it. */
    private static SearchFragment openCategories() {
        SearchFragment categories = (SearchFragment) openDrawerScreen(R.id.nav_categories);
        // Waits for exactly four bound rows, the four categories that
        // categoriesLoadAndFilterByName lists.
        waitUntil("the categories", () -> categories.adapter != null && categories.recyclerView.getChildCount() == 4);
        return categories;
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a position that
        // is not laid out, and clicking itemView then behaves like a user's tap.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoriesLoadAndFilterByName() {
        signIn(KNOWN_MOBILE);
        SearchFragment categories = openCategories();
        MainActivity main = (MainActivity) categories.requireActivity();
        assertEquals(asList("Blouse Designs", "Saree Borders", "Kurti Necks", "Lehenga Butta"), texts(categories.recyclerView));
        // The filter matches without regard to case: "BORD" keeps only "Saree Borders", and
        // "kurti" later keeps only "Kurti Necks".
        categories.searchInput.setText("BORD");
        waitUntil("the filter", () -> texts(categories.recyclerView).equals(asList("Saree Borders")));
        // The back control clears the filter, bringing all four rows back before the next search.
        categories.getView().findViewById(R.id.back).performClick();
        waitUntil("every category", () -> texts(categories.recyclerView).size() == 4);
        categories.searchInput.setText("kurti");
        waitUntil("the filter", () -> texts(categories.recyclerView).equals(asList("Kurti Necks")));
        // Position 0 is counted in the filtered list, so this opens Kurti Necks (catId 3), not the
        // first category of the full list.
        tap(categories.recyclerView, 0);
        CategoryDesignFragment designs = shown(main, CategoryDesignFragment.class);
        assertEquals(3, designs.catId);
        waitUntil("its designs", () -> designs.recyclerView.getChildCount() > 0);
        assertEquals("D.No.: MD301", texts(designs.recyclerView).get(0));
    }

    private static CategoryDesignFragment openCategory(int position) {
        SearchFragment categories = openCategories();
        tap(categories.recyclerView, position);
        CategoryDesignFragment designs = shown((MainActivity) categories.requireActivity(), CategoryDesignFragment.class);
        waitUntil("the first page", () -> designs.adapter != null && designs.recyclerView.getChildCount() > 0);
        return designs;
    }

    @Test
    public void categoryDesignsLoadPageByPageUntilTheEnd() {
        signIn(KNOWN_MOBILE);
        // Position 1 is Saree Borders, whose twelve designs arrive as one page of 10 and one of 2.
        CategoryDesignFragment designs = openCategory(1);
        assertEquals(10, designs.designList.size());
        // Showing the last row of the first page makes the list load the next page, so the list
        // grows from 10 to 12.
        designs.recyclerView.scrollToPosition(9);
        waitUntil("the second page", () -> designs.designList.size() == 12);
        assertEquals("MD212", designs.designList.get(11).getDesign_code());
        designs.recyclerView.scrollToPosition(11);
        // Reaching row 11, the last one, asks for more; the loader then reports finished, and the
        // page count and list size stay at 2 and 12.
        waitUntil("the end", () -> designs.pageLoader.finished);
        assertEquals(2, designs.pageNumber);
        assertEquals(12, designs.designList.size());
    }

    @Test
    public void designOpensInDetailPagerWithItsPrice() {
        signIn(KNOWN_MOBILE);
        CategoryDesignFragment designs = openCategory(0);
        MainActivity main = (MainActivity) designs.requireActivity();
        tap(designs.recyclerView, 0);
        DesignDetailFragment detail = shown(main, DesignDetailFragment.class);
        // Design 101: 145 after the design's own discount, less the user's 10 %.
        assertEquals("Design Code: MD101", detail.designCodeView.getText().toString());
        assertEquals(" \u20b9 130.5", detail.priceView.getText().toString());
        // Moving the pager updates position, code and price; MD102 has no design discount, so the
        // price is 150 less 10 %, which is 135.0.
        detail.viewPager.setCurrentItem(1);
        waitUntil("the next page", () -> detail.position == 1);
        assertEquals("Design Code: MD102", detail.designCodeView.getText().toString());
        assertEquals(" \u20b9 135.0", detail.priceView.getText().toString());
    }

    @Test
    public void selectedDesignsAreSavedAndOfferedForSharing() {
        signIn(KNOWN_MOBILE);
        MainActivity main = openMain();
        // Storage permissions are granted before sharing so that saving the images is not held up
        // by a permission request.
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        HomeFeedFragment feed = (HomeFeedFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        waitUntil("the feed", () -> feed.recyclerView.getChildCount() > 2);
        // A long press on row 0 starts selection with that design; tapping row 2 adds a second
        // one, hence "Selected 2".
        feed.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        tap(feed.recyclerView, 2);
        assertEquals("Selected 2", feed.actionMode.getTitle().toString());
        feed.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        waitUntil("the share choice", () -> latestDialog() instanceof AlertDialog && ((AlertDialog) latestDialog()).getListView() != null);
        ListView items = ((AlertDialog) latestDialog()).getListView();
        assertEquals("Save Gallery", items.getAdapter().getItem(2));
        // The folder is read as soon as the share dialog shows, so the test relies on the images
        // being saved by then. Each file is named after its design code plus the extension taken
        // from the image URL.
        String[] saved = new File(main.getExternalFilesDir(null), main.getString(R.string.foldername) + "/Share").list();
        // File.list gives no fixed order, so the names are sorted before they are compared.
        Arrays.sort(saved);
        assertEquals(asList("MD101.png", "MD103.png"), asList(saved));
        // List item 1 starts a share to com.whatsapp that carries both saved images as streams.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent share = nextStarted(main);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void homeFeedOffersRetryAfterFailureThenLoadsMore() throws Exception {
        signIn(KNOWN_MOBILE);
        String up = Constants.BASE_URL;
        // Port 0 binds a free port, and try-with-resources closes it again, so connections to that
        // port are refused and the feed's first load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.BASE_URL = "http://localhost:" + closed.getLocalPort() + "/";
        }
        MainActivity main = openMain();
        waitUntil("the retry", () -> latestDialog() instanceof AlertDialog && ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && "Retry".contentEquals(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        // The real URL is restored before Retry is pressed, so the retried request reaches the
        // test server.
        Constants.BASE_URL = up;
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeFeedFragment feed = (HomeFeedFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        waitUntil("the first page", () -> feed.designList.size() == 10 && feed.recyclerView.getChildCount() > 0);
        // Showing row 9, the end of the first page, loads a second page of 10, for 20 in all.
        feed.recyclerView.scrollToPosition(9);
        waitUntil("the second page", () -> feed.designList.size() == 20);
        assertEquals("MD208", feed.designList.get(19).getDesign_code());
    }
}
