/*
 * Opens CartActivity through an ActivityController, which lets a test pause and resume it to make
 * the cart load again. Before signing in, each test sets up the cart, the wallet and, in one case,
 * a package in the server. openCart fills main, cartIntent, cartController and cart, and every
 * other helper reads those fields, so openCart must run first in each test. rowCount, rowPrices
 * and totals read only what is on screen, while payments are checked in the server's orders,
 * wallets, cart and failed payments.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.HomeFeedFragment;

import com.razorpay.Checkout;
import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The cart, opened from the main screen's cart action. The cart is arranged in the server. User 1
 * has a 10 % discount and no package: design 1 (emb 175, discount price 145) and design 2 (150, no
 * discount price) make a subtotal of 295, a discount of 29.50 and a total of 265.50.
 */
public class CartJobTest extends JobTestBase {
    private MainActivity main;
    /**
     * Kept so the cart's result can be handed back to main as the reply to this intent.
     */
    private Intent cartIntent;
    /**
     * Kept so tests can pause and resume the cart and make it load again.
     */
    private ActivityController<CartActivity> cartController;
    private CartActivity cart;

    /** Signs in with this wallet, opens the main screen (its feed saves the price values), then the cart. */
    private void openCart(String mobile, double wallet, int... designIds) {
        // Cart rows and wallet are set before signIn, since signing in is what stores the balance
        // in the app.
        String userId = server.userIdFor(mobile);
        server.setWallet(userId, wallet);
        for (int id : designIds) {
            server.addToCart(userId, id);
        }
        signIn(mobile);
        main = start(MainActivity.class, null);
        waitUntil("the design feed", () -> {
            HomeFeedFragment home = (HomeFeedFragment) main.getSupportFragmentManager().findFragmentByTag("home");
            return home != null && home.recyclerView.findViewHolderForAdapterPosition(0) != null;
        });
        shadowOf(main).clickMenuItem(R.id.cart);
        cartIntent = nextStarted(main);
        // Built directly rather than through start, so the controller stays available for pause
        // and resume.
        cartController = Robolectric.buildActivity(CartActivity.class, cartIntent).setup();
        cart = cartController.get();
        // Waits until one row shows for each design added; with none added, this already holds at
        // zero rows.
        waitUntil("the cart list", () -> rowCount() == designIds.length);
    }

    private int rowCount() {
        RecyclerView list = cart.recyclerView;
        // Counts nothing until the adapter is set. It counts laid-out children, which equals the
        // item count only while every row fits on screen.
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    private List<String> rowPrices() {
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < cart.recyclerView.getChildCount(); i++) {
            prices.add(((TextView) cart.recyclerView.getChildAt(i).findViewById(R.id.totalPrice)).getText().toString());
        }
        return prices;
    }

    private List<String> totals() {
        return List.of(cart.amountText.getText().toString(), cart.noteText.getText().toString(),
                cart.discountText.getText().toString(), cart.totalText.getText().toString());
    }

    private static void yes(String message) {
        ((AlertDialog) dialogWith(message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the confirmation runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removingTheLastItemEmptiesTheCart() {
        openCart(KNOWN_MOBILE, 500, 1);
        // An error status to the removal or to the cart's reload changes nothing on the screen.
        server.failNext("remove_from_cart");
        cart.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        yes("Are you sure you want to remove this item from cart?");
        // The failed removal must leave the row in place; the failed reload is checked the same
        // way after pause and resume.
        waitUntil("the error reply", () -> !cart.loadingDialog.isShowing());
        server.failNext("cart");
        cartController.pause().resume();
        waitUntil("the error reply", () -> !cart.loadingDialog.isShowing());
        assertEquals(List.of(1, View.GONE), List.of(rowCount(), cart.progressBar.getVisibility()));
        cart.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        yes("Are you sure you want to remove this item from cart?");
        // Only the second removal succeeds; the reload then finds the cart empty and hides the
        // bottom bar.
        waitUntil("the reloaded cart", () -> cart.emptyText.getVisibility() == View.VISIBLE);
        assertTrue(server.cart("1").isEmpty());
        assertEquals(List.of("Cart (0)", View.GONE), List.of(cart.toolbar.getTitle().toString(), cart.bottomLayout.getVisibility()));
    }

    @Test
    public void cartListsItsTotalsAndWalletCheckoutReachesOrderListAndRefreshesMainScreen() {
        openCart(KNOWN_MOBILE, 500, 1, 2);
        assertEquals(List.of("\u20b9 145", "\u20b9 150"), rowPrices());
        // 145 + 150 = 295, 10 % of that is 29.50, and 295 − 29.50 = 265.50.
        assertEquals(List.of("\u20b9295.00", "Discount @10%", "\u20b929.50", "\u20b9265.50"), totals());
        cart.checkoutButton.performClick();
        yes("Pay using wallet, Are you sure you want to send order?");
        // In the cart's placed dialog, the continue control is txt_continue.
        dialogWith("Your order has been placed successfully!").findViewById(R.id.txt_continue).performClick();
        Intent orderList = nextStarted(cart);
        assertEquals(OrderListActivity.class.getName(), orderList.getComponent().getClassName());
        Map<String, String> order = server.orders("1").get(0);
        assertEquals(List.of(order.get("id"), "1,2", "wallet"), List.of(orderList.getStringExtra("orderId"), order.get("product_ids"), order.get("payment_mode")));
        // 500 less 265.50 leaves 234.50, and the server's cart is cleared.
        assertEquals("234.50", server.wallet("1"));
        assertTrue(server.cart("1").isEmpty());
        // Back from the order list the cart closes with RESULT_OK, and the main screen refreshes.
        shadowOf(cart).receiveResult(orderList, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cart.isFinishing());
        // The cart's result code and intent are passed on to main by hand, as its reply to
        // cartIntent, so the main screen refreshes its wallet header.
        shadowOf(main).receiveResult(cartIntent, shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u20b9 234.50", ((TextView) main.navigationView.getHeaderView(0).findViewById(R.id.headerAmountView)).getText().toString());
    }

    /** With a comma as decimal separator the totals still read back, and checkout sends the discounted prices. */
    @Test
    public void commaDecimalLocaleTotalsAndCheckout() {
        withCommaDecimals(() -> {
            // User 3's single design costs the package price of 70; the second openCart then
            // replaces every field with user 1's cart.
            openCart("9988776655", 1000, 2);
            assertEquals(70.0, cart.totalAmount, 0.0);
            openCart(KNOWN_MOBILE, 500, 1, 2);
            assertEquals(265.5, cart.totalAmount, 0.0);
            cart.checkoutButton.performClick();
            yes("Pay using wallet, Are you sure you want to send order?");
            return dialogWith("Your order has been placed successfully!");
        });
        assertEquals("234.50", server.wallet("1"));
    }

    /** The first N items (N = package designs left) cost the package price per design; the rest their own price. */
    @Test
    public void packagePriceCoversTheFirstItemsOnly() {
        // The package is set here so that only the first cart row takes the package price.
        server.setPackage("3", "4", 1);
        openCart("9988776655", 1000, 2, 1);
        // Design 2 in the first row costs the package price of 70; design 1 keeps its discount
        // price of 145. The two rows are formatted differently.
        assertEquals(List.of(" \u20b9 70", "\u20b9 145"), rowPrices());
        // Binding the rows again, as scrolling back does, keeps each row's price.
        cart.recyclerView.getAdapter().notifyDataSetChanged();
        // Idling for 100 ms gives the rebind time to lay the rows out again before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(List.of(" \u20b9 70", "\u20b9 145"), rowPrices());
        // 70 + 145 = 215 with no percentage discount, so the wallet is charged 1000 − 215 = 785.
        assertEquals(List.of("\u20b9215.00", "Discount", "\u20b90", "\u20b9215.00"), totals());
        cart.checkoutButton.performClick();
        yes("Pay using wallet, Are you sure you want to send order?");
        dialogWith("Your order has been placed successfully!");
        assertEquals("215", server.orders("3").get(0).get("amount"));
        assertEquals("785", server.wallet("3"));
    }

    /** Wallet that covers the total, an empty one, a part one (split, here left unpaid). */
    @Test
    public void walletBalanceChoosesCheckoutPayment() {
        // A wallet exactly equal to the 265.50 total gets the wallet-only dialog.
        openCart(KNOWN_MOBILE, 265.5, 1, 2);
        cart.checkoutButton.performClick();
        dialogWith("Pay using wallet, Are you sure you want to send order?").dismiss();

        server.setWallet("1", 0);
        // After each balance change, signing in again stores the new balance, and pause then
        // resume reloads the cart before checkout.
        signIn(KNOWN_MOBILE);
        cartController.pause().resume();
        waitUntil("the reloaded cart", () -> rowCount() == 2);
        cart.checkoutButton.performClick();
        dialogWith("Pay using Debit/Credit Card / Net Banking / UPI").dismiss();

        server.setWallet("1", 100);
        signIn(KNOWN_MOBILE);
        cartController.pause().resume();
        waitUntil("the reloaded cart", () -> rowCount() == 2);
        cart.checkoutButton.performClick();
        Dialog split = latestDialog();
        // The wallet covers 100.0 and the rest is 265.5 − 100 = 165.5, which is 16550 paise at
        // Checkout.
        assertEquals(List.of("\u20b9100.0", "\u20b9165.5"), List.of(
                ((TextView) split.findViewById(R.id.wallet)).getText().toString(),
                ((TextView) split.findViewById(R.id.payable)).getText().toString()));
        split.findViewById(R.id.pay).performClick();
        waitUntil("the failed payment record", () -> !server.failedPayments().isEmpty());
        Map<String, String> failed = server.failedPayments().get(0);
        // The failed record lists the designs as "1, 2", with a space, unlike the "1,2" kept on
        // orders.
        assertEquals(List.of("165.5", "1, 2"), List.of(failed.get("amount"), failed.get("product_ids")));
        JSONObject options = Checkout.lastOptions;
        assertEquals(16550, options.optInt("amount"));
        assertEquals(16550, server.orderPaise(options.optString("order_id")));
    }
}
