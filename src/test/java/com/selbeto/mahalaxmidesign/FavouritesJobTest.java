/*
 * Tests both favourites screens, FavouriteActivity and the drawer's favourites list, against the
 * test server. Favourites are seeded through the app's own API client before a screen opens. The
 * test then taps rows and checks the result both on screen and by reading the server's list back.
 * The userId field links the two helpers, so favourites must run before serverFavourites. Rows
 * appear only once the asynchronous reply is bound, which is why row and openFavourites wait
 * before reading.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.cart.DesignDetailFragment;
import app.cart.DesignListFragment;
import app.util.StoragePermissions;

import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class FavouritesJobTest extends JobTestBase {
    /**
     * Set by favourites and read by serverFavourites, so both calls query the same user.
     */
    private String userId;

    /** Signs in and toggles these designs into the user's favourites through the API the app calls. */
    private void favourites(int... designIds) throws IOException {
        userId = signIn(KNOWN_MOBILE).getString(Constants.USER_ID);
        for (int id : designIds) {
            // Each call toggles the id, so an id listed twice would end up not favourited.
            ApiClient.getInstance().getApi().updateFavourite("all", userId, String.valueOf(id)).execute();
        }
    }

    /** The design ids the server now holds as favourites, newest first. */
    private List<String> serverFavourites() throws IOException {
        List<String> ids = new ArrayList<>();
        List<CategoryImageDataModel> data = ApiClient.getInstance().getApi().getFavourites("all", userId).execute().body().getCategoryImageDataList();
        // A reply with no list counts as no favourites at all.
        for (CategoryImageDataModel item : data == null ? new ArrayList<CategoryImageDataModel>() : data) {
            ids.add(item.getProduct_id());
        }
        return ids;
    }

    private FavouriteActivity openFavourites() {
        FavouriteActivity activity = start(FavouriteActivity.class, null);
        // The progress bar hiding marks the reply as handled, whether it succeeded or not.
        waitUntil("the favourites", () -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the list has laid out more children than position, so getChildAt does not
        // return null.
        waitUntil("row " + position, () -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    @Test
    public void favouritesScreenListsTheServersFavouritesAndOpensTheTappedOne() throws IOException {
        // Design 7 was added after design 3, so the newest-first list shows MD107 above MD103.
        favourites(3, 7);
        FavouriteActivity activity = openFavourites();
        View second = row(activity.recyclerView, 1);
        assertEquals(Arrays.asList("D.No.: MD107", "D.No.: MD103"), texts(activity.recyclerView));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        second.performClick();
        Intent next = nextStarted(activity);
        assertEquals(SearchDesignViewActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's index is passed as position. Constants.designList now holds the
        // favourites in the order shown, so index 1 is MD103.
        assertEquals(1, next.getIntExtra("position", -1));
        assertTrue(next.getBooleanExtra("isFromFavourite", false));
        assertEquals("MD103", Constants.designList.get(1).getDesign_code());
    }

    @Test
    public void removingFavouritesUpdatesTheServerAndTheGridUntilEmpty() throws IOException {
        favourites(3, 7);
        FavouriteActivity activity = openFavourites();
        // Keeps the first adapter so the wait can tell when a reload has replaced it.
        RecyclerView.Adapter first = activity.recyclerView.getAdapter();
        row(activity.recyclerView, 0).findViewById(R.id.deleteIcon).performClick();
        waitUntil("the reload", () -> activity.recyclerView.getAdapter() != first && activity.progressBar.getVisibility() == View.GONE);
        // Deleting the first row, MD107, leaves only design 3 on the server.
        assertEquals(Arrays.asList("3"), serverFavourites());
        row(activity.recyclerView, 0);
        assertEquals(Arrays.asList("D.No.: MD103"), texts(activity.recyclerView));
        row(activity.recyclerView, 0).findViewById(R.id.deleteIcon).performClick();
        // Deleting the last favourite shows the empty view and leaves the list with no adapter.
        waitUntil("the empty state", () -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertNull(activity.recyclerView.getAdapter());
        assertTrue(serverFavourites().isEmpty());
    }

    /** An error status to the favourites request leaves both favourites screens empty, their progress hidden. */
    @Test
    public void favouritesErrorReplyOnlyHidesTheProgress() throws IOException {
        favourites(3);
        // failNext affects only the next favourites request, so it is set again before the drawer
        // list loads.
        server.failNext("favourites");
        FavouriteActivity activity = openFavourites();
        assertNull(activity.recyclerView.getAdapter());
        server.failNext("favourites");
        DesignListFragment list = (DesignListFragment) openDrawerScreen(R.id.nav_favourites);
        waitUntil("the reply", () -> list.progressBar.getVisibility() == View.GONE);
        assertNull(list.recyclerView.getAdapter());
    }

    @Test
    public void sharingAFavouriteAsksForStorageThenOffersTheStampedImage() throws IOException {
        favourites(3);
        FavouriteActivity activity = openFavourites();
        row(activity.recyclerView, 0).findViewById(R.id.share).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The request must name exactly the StoragePermissions entries, in the same order.
        assertEquals(Arrays.asList(StoragePermissions.PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        denyPermissionRequest(activity);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        AlertDialog allow = (AlertDialog) latestDialog();
        // The allow dialog's negative button opens this app's settings page.
        allow.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the settings", () -> true);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted(activity).getAction());

        // With storage granted beforehand, the share goes straight to the choice list, and item 0
        // sends the stamped image to Telegram.
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        row(activity.recyclerView, 0).findViewById(R.id.share).performClick();
        waitUntil("the share choice", () -> latestDialog() instanceof AlertDialog && ((AlertDialog) latestDialog()).getListView() != null);
        ListView choice = ((AlertDialog) latestDialog()).getListView();
        choice.performItemClick(null, 0, 0);
        Intent share = nextStarted(activity);
        assertEquals("org.telegram.messenger", share.getPackage());
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void drawerFavouritesRemoveOpenAndReloadAfterUnlikingOnTheDetail() throws IOException {
        favourites(3, 7);
        DesignListFragment list = (DesignListFragment) openDrawerScreen(R.id.nav_favourites);
        RecyclerView.Adapter first = list.recyclerView.getAdapter();
        row(list.recyclerView, 0).findViewById(R.id.deleteIcon).performClick();
        // The reload shows up as a new adapter holding the one remaining design.
        waitUntil("the reload", () -> list.recyclerView.getAdapter() != first && list.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("3"), serverFavourites());
        row(list.recyclerView, 0).performClick();
        FragmentManager fragments = list.getParentFragmentManager();
        waitUntil("the detail", () -> fragments.findFragmentById(R.id.fragment_container) instanceof DesignDetailFragment);
        DesignDetailFragment detail = (DesignDetailFragment) fragments.findFragmentById(R.id.fragment_container);
        // The detail reads its design from Constants.designList at its position, which must be the
        // remaining MD103.
        assertEquals("MD103", Constants.designList.get(detail.position).getDesign_code());
        // Unliking on the detail removes the last favourite, and the list behind it reloads into
        // its empty state.
        detail.likeButton.performClick();
        waitUntil("the list to reload empty", () -> list.emptyText.getVisibility() == View.VISIBLE);
        assertNull(list.recyclerView.getAdapter());
        assertTrue(serverFavourites().isEmpty());
    }

    @Test
    public void sharingFromTheDrawerFavouritesAsksForStorageAgainThenShares() throws IOException {
        favourites(3);
        DesignListFragment list = (DesignListFragment) openDrawerScreen(R.id.nav_favourites);
        Activity main = list.requireActivity();
        row(list.recyclerView, 0).findViewById(R.id.share).performClick();
        Object asked = shadowOf(main).getLastRequestedPermission();
        denyPermissionRequest(main);
        AlertDialog allow = (AlertDialog) latestDialog();
        // The positive button asks again, so the last recorded request becomes a different object.
        allow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the click", () -> true);
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());

        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        row(list.recyclerView, 0).findViewById(R.id.share).performClick();
        waitUntil("the share choice", () -> latestDialog() instanceof AlertDialog && ((AlertDialog) latestDialog()).getListView() != null);
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        Intent share = nextStarted(main);
        assertEquals("com.whatsapp", share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
