/*
 * Checks the wallet history, the package screen in the drawer and PackageActivity against the
 * server's wallet and package records. Payments are set up with Checkout.payNextWith and the
 * server's failNext switch. Each test reads the result from several places: the screen's views,
 * the session's WALLET and PRODUCT_PRICE values, the drawer header reached through the fragment's
 * activity, and the server's designsLeft and failedPayments. text reads a view's text by id, and
 * press clicks a dialog button.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.cart.BalanceFragment;
import app.cart.WalletFragment;
import app.session.SessionManager;

import com.razorpay.Checkout;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The wallet (balance and history, the package screen) and packages. */
public class WalletJobTest extends JobTestBase {

    private static String text(View root, int id) {
        // The cast means id must name a TextView inside root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
    }

    @Test
    public void walletHistoryListsPaymentsAndSavesBalance() throws Exception {
        SessionManager session = signIn(KNOWN_MOBILE);
        // A design paid from the wallet (150 of 500) gives the history its row.
        ApiClient.getInstance().getApi().addPayment("add", "1", "[{\"product_id\":\"2\",\"qty\":\"1\",\"price\":\"150\",\"design_type\":\"Sequence\"}]", "150", "wallet", "").execute();

        BalanceFragment wallet = (BalanceFragment) openDrawerScreen(R.id.nav_wallet);
        RecyclerView history = wallet.recyclerView;
        // The history must show exactly one row: the payment made above.
        waitUntil("the history rows", () -> history.getAdapter() != null && history.getChildCount() == 1);
        assertTrue(texts(history).containsAll(Arrays.asList("- ₹150", "Closing Balance: ₹350")));
        assertEquals("₹ 350", wallet.balanceText.getText().toString());
        // 500 less the 150 paid is 350, which the screen also saves in the session.
        assertEquals("350", session.getString(Constants.WALLET));
        // The header shows the same balance with two decimals.
        assertEquals("₹ 350.00", wallet.activity.headerAmountView.getText().toString());
    }

    @Test
    public void walletScreenShowsItsPackageAndBuysIt() {
        SessionManager session = signIn(KNOWN_MOBILE);
        WalletFragment screen = (WalletFragment) openDrawerScreen(R.id.nav_packages);
        View view = screen.getView();
        // The wait is on the amount text because the package is filled in after the view exists.
        waitUntil("the package", () -> text(view, R.id.packageAmount).equals("₹500"));
        assertEquals("Starter Pack", text(view, R.id.packageInfo));
        assertEquals("5", text(view, R.id.designCount));

        server.failNext("add_package");
        Checkout.payNextWith("pay_wallet0");
        view.findViewById(R.id.packageLayout).performClick();
        // This checkout pays, but add_package fails, which gives the not-received toast. The
        // second attempt below succeeds.
        waitUntil("the failure message", () -> "Payment not received!".equals(ShadowToast.getTextOfLatestToast()));
        Checkout.payNextWith("pay_wallet1");
        view.findViewById(R.id.packageLayout).performClick();
        AlertDialog done = (AlertDialog) dialogWith("Package subscribe successfully");
        assertEquals(5, server.designsLeft("1"));
        assertEquals("5 design remaining", text(view, R.id.remainingText));
        // 5 designs remain, and the price per design is 500 over 5, which is 100.
        assertEquals("100", session.getString(Constants.PRODUCT_PRICE));
        // 1000.00 is the starting 500 plus the package's 500.
        assertEquals("₹ 1000.00", screen.activity.headerAmountView.getText().toString());
        // Its Ok asks the server for the wallet again.
        server.setWallet("1", 1234);
        press(done, DialogInterface.BUTTON_POSITIVE);
        waitUntil("the wallet reloaded", () -> screen.activity.headerAmountView.getText().toString().equals("₹ 1234.00"));
    }

    @Test
    public void packageBoughtGivesDesignsRemaining() {
        SessionManager session = signIn(KNOWN_MOBILE);
        PackageActivity screen = start(PackageActivity.class, null);
        waitUntil("the packages", () -> screen.recycler.getChildCount() > 1);
        View silver = screen.recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, silver.findViewById(R.id.button_buy).getVisibility());
        // The buy tap opens a confirm dialog titled with the package name. The payment id is set
        // before that dialog's positive button is pressed.
        silver.findViewById(R.id.button_buy).performClick();

        Checkout.payNextWith("pay_pack1");
        press((AlertDialog) dialogWith("Silver Pack"), DialogInterface.BUTTON_POSITIVE);
        AlertDialog done = (AlertDialog) dialogWith("Package subscribe successfully");
        assertEquals("10 design remaining", screen.remainingView.getText().toString());
        assertEquals(10, server.designsLeft("1"));
        // Price per design: the package's 900 over its 10 designs.
        assertEquals("90", session.getString(Constants.PRODUCT_PRICE));
        // 1400 is the starting 500 plus the Silver package's 900.
        assertEquals("1400", session.getString(Constants.WALLET));
        press(done, DialogInterface.BUTTON_POSITIVE);
        // After the Ok, the footer shows the package just bought as the active one.
        waitUntil("the active package", () -> screen.footerLayout.getVisibility() == View.VISIBLE);
        assertEquals("Silver Pack", screen.nameView.getText().toString());
    }

    @Test
    public void unpaidPaymentsAreRecordedAsFailures() {
        signIn(KNOWN_MOBILE);
        // Opened directly (the stitch dialogs' purchase button): package 4 goes to the checkout at once.
        start(PackageActivity.class, new Intent(app, PackageActivity.class).putExtra("isDirect", true));
        // The direct open reaches the checkout with no tap, and the unpaid outcome is recorded
        // once on the server.
        waitUntil("the package failure", () -> server.failedPayments().size() == 1);
        Map<String, String> failure = server.failedPayments().get(0);
        // The record carries user 1, the 700 amount, payment_type 2 and the cancel message.
        assertEquals(Arrays.asList("1", "700", "2", "Payment cancelled by user"),
                Arrays.asList(failure.get("user_id"), failure.get("amount"), failure.get("payment_type"), failure.get("error")));

        WalletFragment screen = (WalletFragment) openDrawerScreen(R.id.nav_packages);
        waitUntil("the package", () -> text(screen.getView(), R.id.packageAmount).equals("₹500"));
        screen.getView().findViewById(R.id.packageLayout).performClick();
        // The drawer screen's buy also ends unpaid and adds a second failure record with the same
        // payment type.
        waitUntil("the wallet screen's failure", () -> server.failedPayments().size() == 2);
        assertEquals("2", server.failedPayments().get(1).get("payment_type"));
        // Neither failed payment granted any designs.
        assertEquals(0, server.designsLeft("1"));
    }

    @Test
    public void activePackageShowsDaysToExpiryAndHidesBuying() {
        signIn("9988776655");
        PackageActivity screen = start(PackageActivity.class, null);
        waitUntil("the packages", () -> screen.recycler.getChildCount() > 0);
        // This user already has an active package. The list still holds all four packages, while
        // the footer shows the active one.
        assertEquals(4, screen.recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.footerLayout.getVisibility());
        List<String> active = texts(screen.footerLayout);
        assertTrue(active.toString(), active.containsAll(Arrays.asList("Stitch Pack", "Validity 30 Days", "₹700", "Expire in 20 days")));
        for (int i = 0; i < screen.recycler.getChildCount(); i++) {
            // Each row on screen hides its buy button while a package is active.
            assertEquals(View.GONE, screen.recycler.getChildAt(i).findViewById(R.id.button_buy).getVisibility());
        }
    }
}
