/*
 * Covers design search. The main screen's dialog starts SearchDesignActivity with the typed
 * number. The result list can be replaced from the toolbar search box. A viewer pages through the
 * results and shows prices after discounts. The search helper starts the screen with a search
 * extra and waits for the loading dialog to hide and for rows or the empty view, so callers can
 * read the list at once. payableFor extends that path through the viewer's unlock button to the
 * payment split dialog, where the amount left to pay is shown.
 */
package com.selbeto.mahalaxmidesign;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;

import org.junit.Test;

public class SearchDesignJobTest extends JobTestBase {

    /** The search screen as the main screen's search dialog opens it, with the number's results in. */
    private static SearchDesignActivity search(String number) {
        SearchDesignActivity search = start(SearchDesignActivity.class, new Intent().putExtra("search", number));
        // loadingDialog stays null until the screen creates it. The null check keeps the wait from
        // passing before the request has even started.
        waitUntil("the results", () -> search.loadingDialog != null && !search.loadingDialog.isShowing());
        // One of the two end states must hold: the empty view when nothing matches, or at least
        // one row.
        waitUntil("the rows", () -> search.emptyView.getVisibility() == View.VISIBLE || search.recyclerView.getChildCount() > 0);
        return search;
    }

    @Test
    public void searchFromMainScreenListsResults() {
        signIn(KNOWN_MOBILE);
        // These statics live for the whole JVM, so they are set before MainActivity starts rather
        // than left from another test.
        MainActivity.selectedIndex = 0;
        MainActivity.homeTag = "home";
        MainActivity main = start(MainActivity.class, null);
        shadowOf(main).clickMenuItem(R.id.action_search_design);
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.receipt_no)).setText("11");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the dialog to close", () -> !dialog.isShowing());
        Intent sent = nextStarted(main);
        assertEquals(SearchDesignActivity.class.getName(), sent.getComponent().getClassName());
        // Robolectric records started intents rather than opening them, so the captured intent is
        // started by hand.
        SearchDesignActivity search = start(SearchDesignActivity.class, sent);
        waitUntil("the results", () -> search.recyclerView.getChildCount() == 6);
        // Every one of the six codes contains 11, listed in order from MD110 through MD112, then
        // MD211, MD311 and MD411.
        assertEquals(asList("D.No.: MD110", "D.No.: MD111", "D.No.: MD112", "D.No.: MD211", "D.No.: MD311", "D.No.: MD411"), texts(search.recyclerView));
        assertEquals(View.GONE, search.emptyView.getVisibility());
    }

    @Test
    public void resultOpensInViewerWithItsPrice() {
        signIn(KNOWN_MOBILE);
        SearchDesignActivity search = search("30");
        // Position 3 in the results for 30 is MD304, the fourth row.
        search.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent sent = nextStarted(search);
        assertEquals(SearchDesignViewActivity.class.getName(), sent.getComponent().getClassName());
        SearchDesignViewActivity viewer = start(SearchDesignViewActivity.class, sent);
        // MD304: 120 after the design's own discount, less the user's 10 %.
        assertEquals(asList("Design Code: MD304", "Type: Sequence", " \u20b9 108.0"), asList(viewer.designCode.getText().toString(), viewer.designType.getText().toString(), viewer.priceText.getText().toString()));
        viewer.viewPager.setCurrentItem(4);
        // The viewer pages over the same result list, so page 4 is MD305, the row after MD304. The
        // wait on designPosition ensures the page change has refreshed the texts before they are
        // read.
        waitUntil("the next page", () -> viewer.designPosition == 4);
        assertEquals(asList("Design Code: MD305", "Type: Cording", " \u20b9 292.5"), asList(viewer.designCode.getText().toString(), viewer.designType.getText().toString(), viewer.priceText.getText().toString()));
    }

    @Test
    public void searchingAgainReplacesResultsOrShowsEmptyView() {
        signIn(KNOWN_MOBILE);
        SearchDesignActivity search = search("11");
        SearchView box = (SearchView) search.toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Submitting the query runs the search again. The single-row check below shows the old
        // rows were replaced, not appended.
        box.setQuery("305", true);
        waitUntil("the new results", () -> texts(search.recyclerView).equals(asList("D.No.: MD305")));
        assertEquals(View.GONE, search.emptyView.getVisibility());
        box.setQuery("999", true);
        waitUntil("the empty view", () -> search.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("No design found", search.emptyView.getText().toString());
        // A query with no match leaves no rows at all, not just a visible empty view.
        assertEquals(0, search.recyclerView.getChildCount());
    }

    /** Buys the first result of the number in the viewer with a wallet of 20; returns the split dialog's payable text. */
    private String payableFor(String number) {
        SearchDesignActivity search = search(number);
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        SearchDesignViewActivity viewer = start(SearchDesignViewActivity.class, nextStarted(search));
        // This user sees MD304 at 120, where the known user in resultOpensInViewerWithItsPrice
        // sees 108.
        assertEquals(" \u20b9 120", viewer.priceText.getText().toString());
        viewer.unlockedLayout.performClick();
        // The payable text is read from the latest dialog, the split that the unlock tap opened.
        return ((TextView) latestDialog().findViewById(R.id.payable)).getText().toString();
    }

    @Test
    public void packagePricePerDesignWhileDesignsRemain() {
        String userId = server.userIdFor("9988776655");
        server.setWallet(userId, 20);
        signIn("9988776655");
        // MD304 costs 120; the package's designs cost 700 / 10 = 70 each while some remain.
        assertEquals("\u20b950.0", payableFor("304"));
        // Package 4 now has 0 designs left, so the design's own 120 applies: 120 less 20 gives
        // 100.
        server.setPackage(userId, "4", 0);
        assertEquals("\u20b9100.0", payableFor("304"));
    }
}
