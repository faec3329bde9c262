/*
 * Each test sets the user's wallet in the server before signIn, opens MainActivity and waits for
 * the feed's first row. It then pays through confirmation dialogs found by their message text.
 * Outcomes are checked in what the server recorded (orders, wallet, failed payments), in the
 * Checkout options and on screen. The main field ties the helpers together, so openMain must run
 * before openFirstDesign or detail. continueToOrderList and returnFrom finish a successful
 * purchase in the order needed: first the placed dialog, then the started order list, then its
 * result.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.cart.DesignDetailFragment;
import app.cart.HomeFeedFragment;
import app.session.SessionManager;

import com.razorpay.Checkout;
import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Buying one design: wallet, Razorpay (the stand-in pays when the test says so), or both, on the
 * three design screens, ending in the order list. The signed-in user 1 has a 10 % discount, so
 * design 1 (discount price 145) costs 130.50 and design 2 (no discount, 150) costs 135.00.
 */
public class BuyDesignJobTest extends JobTestBase {
    /**
     * Set by openMain and read by openFirstDesign and detail.
     */
    private MainActivity main;

    /** Signs in with this wallet and opens the main screen; its design feed saves the price values. */
    private void openMain(String mobile, double wallet) {
        // The balance goes into the server before signIn, since signing in is what stores it in
        // the app (as the later re-sign-in shows).
        server.setWallet(server.userIdFor(mobile), wallet);
        signIn(mobile);
        main = start(MainActivity.class, null);
        waitUntil("the design feed", () -> {
            HomeFeedFragment home = (HomeFeedFragment) main.getSupportFragmentManager().findFragmentByTag("home");
            // Row 0 must be bound, because openFirstDesign clicks its view holder.
            return home != null && home.recyclerView.findViewHolderForAdapterPosition(0) != null;
        });
    }

    /** Taps the feed's first design, which opens the detail pager. */
    private DesignDetailFragment openFirstDesign() {
        HomeFeedFragment home = (HomeFeedFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil("the design detail", () -> detail() != null && detail().isResumed());
        return detail();
    }

    private DesignDetailFragment detail() {
        // Looks the fragment up on each call instead of keeping it, because returning from the
        // order list rebuilds the detail; returns null while there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DesignDetailFragment) {
                return (DesignDetailFragment) f;
            }
        }
        return null;
    }

    /**
     * Presses the positive button of the dialog found by its message; unlike the cart tests' yes,
     * it does not idle the main looper afterwards.
     */
    private static void yes(String message) {
        ((AlertDialog) dialogWith(message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Continue on the order-placed dialog: the order list opens for the server's last order. */
    private Intent continueToOrderList(Activity screen, String userId) {
        // On this dialog, R.id.pay is the continue control.
        dialogWith("Your order has been placed successfully!").findViewById(R.id.pay).performClick();
        Intent next = nextStarted(screen);
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        List<Map<String, String>> orders = server.orders(userId);
        // The last of the user's orders on the server is the one just placed, so its id must be
        // the one sent to the order list.
        assertEquals(orders.get(orders.size() - 1).get("id"), next.getStringExtra("orderId"));
        return next;
    }

    /** Back from the order list with RESULT_OK, as its up button returns. */
    private void returnFrom(Activity screen, Intent orderList) {
        // Delivers RESULT_OK as the order list would, and idles the looper so the screen handles
        // it before the assertions.
        shadowOf(screen).receiveResult(orderList, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walletPaysOnDetailScreen() {
        openMain(KNOWN_MOBILE, 500);
        // The price is read under comma decimals yet still shows "130.5" with a dot.
        DesignDetailFragment detail = withCommaDecimals(this::openFirstDesign);
        assertEquals(" \u20b9 130.5", detail.priceView.getText().toString());
        // The first payment attempt gets an error reply; the test only waits for the loader to
        // close and then retries, and only the second attempt makes an order.
        server.failNext("add_payment");
        detail.wishLayout.performClick();
        yes("Pay using wallet, Are you sure you want to send order?");
        waitUntil("the loading to close after an error reply", () -> !detail.loadingDialog.isShowing());
        detail.wishLayout.performClick();
        yes("Pay using wallet, Are you sure you want to send order?");
        Intent orderList = continueToOrderList(main, "1");
        // 500 less 130.50 leaves 369.50.
        assertEquals("369.50", server.wallet("1"));
        assertEquals("wallet", server.orders("1").get(0).get("payment_mode"));
        assertEquals(View.VISIBLE, detail.downloadLayout.getVisibility());
        returnFrom(main, orderList); // the detail is rebuilt, still showing the design bought
        assertEquals(View.VISIBLE, detail().downloadLayout.getVisibility());
        assertEquals("\u20b9 369.50", ((android.widget.TextView) main.navigationView.getHeaderView(0).findViewById(R.id.headerAmountView)).getText().toString());
    }

    @Test
    public void razorpayPaysOnDesignViewOpenedFromCart() {
        // Design 2 costs 135.00 and the wallet is 0, so only the card/UPI dialog is offered.
        server.addToCart("1", 2);
        openMain(KNOWN_MOBILE, 0);
        shadowOf(main).clickMenuItem(R.id.cart);
        CartActivity cart = start(CartActivity.class, nextStarted(main));
        waitUntil("the cart row", () -> cart.recyclerView.findViewHolderForAdapterPosition(0) != null);
        cart.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        DesignViewActivity view = withCommaDecimals(() -> start(DesignViewActivity.class, nextStarted(cart)));
        assertEquals(" \u20b9 135.0", view.priceText.getText().toString());
        // The next Checkout is paid with this id, which the order then records.
        Checkout.payNextWith("pay_view1");
        view.cartLayout.performClick();
        yes("Pay using Debit/Credit Card / Net Banking / UPI");
        Intent orderList = continueToOrderList(view, "1");
        Map<String, String> order = server.orders("1").get(0);
        assertEquals("Razorpay", order.get("payment_mode"));
        assertEquals("pay_view1", order.get("razorpay_payment_id"));
        assertEquals(List.of("2", "135"), List.of(order.get("product_ids"), order.get("amount")));
        // 135.00 rupees is 13500 paise.
        assertCheckoutPaise(13500);
        assertEquals(View.VISIBLE, view.downloadLayout.getVisibility());
        returnFrom(view, orderList);
        // Back from the order list, this screen closes itself.
        assertTrue(view.isFinishing());
    }

    @Test
    public void orderErrorReplyOnDesignViewOnlyHidesTheLoader() {
        server.addToCart("1", 2);
        // A wallet of 500 covers 135, so the wallet dialog is shown and its failed reply leaves no
        // order.
        openMain(KNOWN_MOBILE, 500);
        shadowOf(main).clickMenuItem(R.id.cart);
        CartActivity cart = start(CartActivity.class, nextStarted(main));
        waitUntil("the cart row", () -> cart.recyclerView.findViewHolderForAdapterPosition(0) != null);
        cart.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        DesignViewActivity view = start(DesignViewActivity.class, nextStarted(cart));
        server.failNext("add_payment");
        view.cartLayout.performClick();
        yes("Pay using wallet, Are you sure you want to send order?");
        waitUntil("the error reply", () -> !view.loadingDialog.isShowing());
        assertTrue(server.orders("1").isEmpty());
    }

    @Test
    public void walletAndRazorpayPayOnSearchedDesign() {
        // A wallet of 50 is less than the 130.50 price, which leads to the split dialog.
        openMain(KNOWN_MOBILE, 50);
        shadowOf(main).clickMenuItem(R.id.action_search_design);
        AlertDialog search = (AlertDialog) dialogWith("Search by design number");
        ((EditText) search.findViewById(R.id.receipt_no)).setText("101");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchDesignActivity results = start(SearchDesignActivity.class, nextStarted(main));
        waitUntil("the search result", () -> results.recyclerView.findViewHolderForAdapterPosition(0) != null);
        results.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        SearchDesignViewActivity view = start(SearchDesignViewActivity.class, nextStarted(results));
        Checkout.payNextWith("pay_split1");
        withCommaDecimals(() -> {
            view.unlockedLayout.performClick();
            Dialog split = latestDialog();
            // The wallet pays 50.0 and the rest is 130.5 − 50 = 80.5, which is 8050 paise at
            // Checkout.
            assertEquals(List.of("\u20b950.0", "\u20b980.5"), List.of(
                    ((android.widget.TextView) split.findViewById(R.id.wallet)).getText().toString(),
                    ((android.widget.TextView) split.findViewById(R.id.payable)).getText().toString()));
            split.findViewById(R.id.pay).performClick();
            return continueToOrderList(view, "1");
        });
        assertCheckoutPaise(8050);
        // The whole wallet is spent, and the order is recorded as paid "both" ways.
        assertEquals("0", server.wallet("1"));
        assertEquals("both", server.orders("1").get(0).get("payment_mode"));
    }

    @Test
    public void unpaidRazorpayIsRecordedAsFailedPayment() {
        openMain(KNOWN_MOBILE, 0);
        // With no payNextWith, Checkout is left unpaid, so the attempt becomes a failed-payment
        // record and no order.
        openFirstDesign().wishLayout.performClick();
        yes("Pay using Debit/Credit Card / Net Banking / UPI");
        waitUntil("the failed payment record", () -> !server.failedPayments().isEmpty());
        Map<String, String> failed = server.failedPayments().get(0);
        // These are user 1, amount 130.5, design 1 and payment type "1".
        assertEquals(List.of("1", "130.5", "1", "1"),
                List.of(failed.get("user_id"), failed.get("amount"), failed.get("product_ids"), failed.get("payment_type")));
        assertTrue(server.orders("1").isEmpty());
    }

    /** While package designs remain, a design costs the package price per design; the reply's count is saved. */
    @Test
    public void packagePriceAppliesWhileDesignsRemain() {
        // This mobile belongs to user 3, whose package price per design is 70: 250 less 70 leaves
        // 180 in the wallet.
        openMain("9988776655", 250);
        openFirstDesign().wishLayout.performClick();
        yes("Pay using wallet, Are you sure you want to send order?");
        dialogWith("Your order has been placed successfully!");
        assertEquals("70", server.orders("3").get(0).get("amount"));
        assertEquals("180", server.wallet("3"));
        // The count sent back in the order reply is stored in the session.
        assertEquals("4", SessionManager.getInstance(app).getString(Constants.PRODUCT_QTY));
    }

    /** Which dialog each wallet balance gets, and the paise that createOrder and Checkout get. */
    @Test
    public void walletBalanceChoosesDialogAndPaiseMatch() {
        // A balance exactly equal to the 130.50 price still gets the wallet-only dialog.
        openMain(KNOWN_MOBILE, 130.5);
        DesignDetailFragment detail = openFirstDesign();
        detail.wishLayout.performClick();
        // Dismissed unanswered, so nothing is paid before the next case.
        dialogWith("Pay using wallet, Are you sure you want to send order?").dismiss();

        // 0.3 is below the price, so the split dialog follows: 130.5 − 0.3 = 130.2 to pay, which
        // is 13020 paise.
        server.setWallet("1", 0.3);
        signIn(KNOWN_MOBILE); // signing in again stores the balance as the login reply does
        detail.wishLayout.performClick();
        Dialog split = latestDialog();
        assertEquals("\u20b9130.2", ((android.widget.TextView) split.findViewById(R.id.payable)).getText().toString());
        split.findViewById(R.id.pay).performClick();
        waitUntil("the failed payment record", () -> !server.failedPayments().isEmpty());
        assertCheckoutPaise(13020);
    }

    /** Checkout was opened with the paise that createOrder made the order with. */
    private void assertCheckoutPaise(int paise) {
        // Compares the amount Checkout was opened with against the paise the server saw for the
        // same order_id.
        JSONObject options = Checkout.lastOptions;
        assertEquals(paise, options.optInt("amount"));
        assertEquals(paise, server.orderPaise(options.optString("order_id")));
    }
}
