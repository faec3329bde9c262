/*
 * Tests the My Orders drawer screen and the order items activity against the per-test backend.
 * Before any screen opens, orders are created by calling the app's own API client directly. The
 * tests cover paging until the last page, the empty message, downloading a design and offering
 * share targets, and the paths taken when storage permission is denied. Helpers wait for the first
 * row's action button and for the share choice list before a test interacts with them.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.cart.OrderListFragment;
import app.session.SessionManager;
import app.util.StoragePermissions;

import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrdersJobTest extends JobTestBase {
    /** Buys these designs by wallet, at 10 each, through the API the app calls; returns the order id. */
    private static String buyByWallet(String userId, int... designIds) throws IOException {
        // Builds an order_detail array with one entry per design, each with quantity 1 and price
        // 10. For designs 1 and 2 it gives two entries and a total of "20". execute() runs the
        // call synchronously on the test thread, so the order exists before any screen asks for
        // it. A reply without a body or without order_id throws here.
        StringBuilder detail = new StringBuilder("{\"order_detail\":[");
        for (int i = 0; i < designIds.length; i++) {
            detail.append(i == 0 ? "" : ",").append("{\"product_id\":\"").append(designIds[i])
                    .append("\",\"qty\":\"1\",\"price\":\"10\",\"design_type\":\"Multi Head\",\"cart_id\":\"\"}");
        }
        return ApiClient.getInstance().getApi().addPayment("add", userId, detail.append("]}").toString(), String.valueOf(10 * designIds.length), "wallet", "")
                .execute().body().get("order_id").getAsString();
    }

    private static View rowButton(RecyclerView list) {
        // Waits until the list has laid out a row, then returns the first row's action button.
        waitUntil("the row", () -> list.getChildCount() > 0);
        return list.getChildAt(0).findViewById(R.id.button_action);
    }

    private static ListView shareChoice() {
        // Waits until the newest dialog is an AlertDialog with a list of share targets.
        waitUntil("the share choice", () -> latestDialog() instanceof AlertDialog && ((AlertDialog) latestDialog()).getListView() != null);
        return ((AlertDialog) latestDialog()).getListView();
    }

    @Test
    public void myOrdersListsOrdersPageByPageUntilTheLast() throws IOException {
        // One wallet purchase of eleven designs, costing 110 from the seeded 500.
        buyByWallet(signIn(KNOWN_MOBILE).getString(Constants.USER_ID), 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        OrderListFragment fragment = (OrderListFragment) openDrawerScreen(R.id.nav_orders);
        RecyclerView list = fragment.recyclerView;
        // The first page must bring at least 10 rows before the message check.
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        assertEquals(View.GONE, fragment.messageText.getVisibility());
        // Scrolling to row 9 reaches the end of the first page and loads the second page, bringing
        // the count to 11.
        list.scrollToPosition(9);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitUntil("its row", () -> texts(list).contains("D.No.: MD111"));
        assertTrue(texts(list).contains("Order ID: 1"));
        // Every order is in: the loader stops instead of asking for a third page.
        waitUntil("the end", () -> fragment.pageLoader.finished);
        assertEquals(2, fragment.pageNumber);
    }

    @Test
    public void myOrdersWithoutOrdersShowsTheMessage() {
        signIn(KNOWN_MOBILE);
        OrderListFragment fragment = (OrderListFragment) openDrawerScreen(R.id.nav_orders);
        // With no purchases, the reply still sets an adapter. It has no items, and the message
        // becomes visible.
        waitUntil("the reply", () -> fragment.recyclerView.getAdapter() != null);
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.messageText.getVisibility());
    }

    @Test
    public void downloadFromMyOrdersOffersTheShareChoice() throws IOException {
        buyByWallet(signIn(KNOWN_MOBILE).getString(Constants.USER_ID), 2);
        OrderListFragment fragment = (OrderListFragment) openDrawerScreen(R.id.nav_orders);
        // Granting storage first lets the row button download right away, with no permission
        // request.
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        rowButton(fragment.recyclerView).performClick();
        ListView choice = shareChoice();
        // Design 2 saves exactly one non-empty file whose name starts "MD102(" in the download
        // folder.
        File[] files = Constants.getDownloadDirectory().listFiles((dir, name) -> name.startsWith("MD102("));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        // Item 1 of the share choice targets the package com.whatsapp and attaches the saved file
        // as EXTRA_STREAM.
        choice.performItemClick(null, 1, 1);
        Intent share = nextStarted(fragment.requireActivity());
        assertEquals("com.whatsapp", share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void myOrdersDownloadWithoutStorageOffersTheSettings() throws IOException {
        buyByWallet(signIn(KNOWN_MOBILE).getString(Constants.USER_ID), 2);
        OrderListFragment fragment = (OrderListFragment) openDrawerScreen(R.id.nav_orders);
        // Without a grant, the click asks for storage. Denying it shows a toast and an alert.
        rowButton(fragment.recyclerView).performClick();
        denyPermissionRequest(fragment.requireActivity());
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the click", () -> true);
        Intent settings = nextStarted(fragment.requireActivity());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void orderItemsShowTheOrderAndSaveTheAccount() throws IOException {
        // A different seeded user buys designs 13 and 14.
        String orderId = buyByWallet(signIn("9988776655").getString(Constants.USER_ID), 13, 14);
        OrderListActivity activity = start(OrderListActivity.class, new Intent(app, OrderListActivity.class).putExtra("orderId", orderId));
        waitUntil("the rows", () -> texts(activity.recyclerView).contains("D.No.: MD202"));
        assertTrue(texts(activity.recyclerView).contains("D.No.: MD201"));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        SessionManager session = SessionManager.getInstance(app);
        // Loading the order items also saves this account's wallet, quantity and price from the
        // reply into the session.
        assertEquals("230", session.getString(Constants.WALLET));
        assertEquals("3", session.getString(Constants.PRODUCT_QTY));
        assertEquals("70", session.getString(Constants.PRODUCT_PRICE));
    }

    @Test
    public void orderItemsOfAnUnknownOrderSayCheckMyOrders() {
        signIn(KNOWN_MOBILE);
        // Order "99" does not exist, so the screen shows a toast pointing to My Order and makes
        // the empty view visible.
        OrderListActivity activity = start(OrderListActivity.class, new Intent(app, OrderListActivity.class).putExtra("orderId", "99"));
        waitUntil("the reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please check in My Order", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void orderItemDownloadAsksForStorageAgainThenOffersTheShareChoice() throws IOException {
        String orderId = buyByWallet(signIn(KNOWN_MOBILE).getString(Constants.USER_ID), 2);
        OrderListActivity activity = start(OrderListActivity.class, new Intent(app, OrderListActivity.class).putExtra("orderId", orderId));
        View button = rowButton(activity.recyclerView);
        button.performClick();
        // Keeps the first request object, to show that the positive button below asks again.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        denyPermissionRequest(activity);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the click", () -> true);
        // A new request has replaced the recorded one, so the positive button asked for storage a
        // second time.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        button.performClick();
        // With storage granted, the same button leads to the share choice, whose first entry is
        // "Telegram".
        assertEquals("Telegram", shareChoice().getAdapter().getItem(0));
    }
}
