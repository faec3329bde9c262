/*
 * Drives the PDF design screens through the Robolectric-run app and the inherited server: the
 * paged grid in the drawer, the PDF screen that downloads a file and pages it, the buy flow and
 * the share chooser. Most tests sign in first and then reach PDFActivity through openPdf. openPdf
 * sets the static Constants.selectedPdfDesign before the screen starts, because start is given no
 * intent for the screen to read. Dialogs, toasts, permission requests and started intents are read
 * back from Robolectric's shadows, in the order a user would meet them.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiClient;
import app.cart.DesignGridFragment;
import app.util.StoragePermissions;

import com.razorpay.Checkout;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PDF designs, listed page by page, downloaded once and shown, bought and shared. */
public class PdfDesignJobTest extends JobTestBase {

    /** Opens the PDF screen for the catalogue's design with this id, once its pages are shown. */
    private PDFActivity openPdf(int id) throws Exception {
        // The design is taken from the first catalogue page by position, so id is one-based. For
        // example, openPdf(2) takes index 1, which is the entry the next test sees as PD502.
        Constants.selectedPdfDesign = ApiClient.getInstance().getApi().getPdfDesigns("all", 1).execute().body().getPdfDesignList().get(id - 1);
        PDFActivity screen = start(PDFActivity.class, null);
        // A non-null pager adapter means the pages have been built. Tests read the pager only
        // after this wait.
        waitUntil("the PDF's pages", () -> screen.pager.getAdapter() != null);
        return screen;
    }

    @Test
    public void pdfListLoadsPageByPageUntilItsEndAndOpensTheTappedPdf() {
        signIn(KNOWN_MOBILE);
        DesignGridFragment grid = (DesignGridFragment) openDrawerScreen(R.id.nav_pdf_designs);
        // Rows must be laid out before the scroll below can reach the last loaded one.
        waitUntil("the first page", () -> grid.designs.size() >= 5 && grid.recyclerView.getChildCount() > 0);
        // Scrolling to the last loaded row is what asks for the next page.
        grid.recyclerView.scrollToPosition(grid.designs.size() - 1);
        // Both the backing list and the adapter must reach 7. This shows the second page reached
        // both of them.
        waitUntil("the second page", () -> grid.designs.size() == 7 && grid.adapter.getItemCount() == 7);
        // Paging's end: once all 7 are in, scrolling to the end asks for no third page.
        grid.recyclerView.scrollToPosition(6);
        waitUntil("the load-more helper finished", () -> grid.loader.finished);
        // pageNumber still being 2 after the loader reports finished shows that no third page was
        // requested.
        assertEquals(2, grid.pageNumber);

        grid.recyclerView.scrollToPosition(0);
        // The scrolls may have recycled the first row, so the test waits for its view holder again
        // before reading it or tapping it.
        waitUntil("the first row", () -> grid.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(grid.recyclerView).contains("D.No.: PD501"));
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PDFActivity.class.getName(), nextStarted(grid.requireActivity()).getComponent().getClassName());
        // The tap both starts PDFActivity and stores the tapped entry in the static that openPdf
        // sets by hand elsewhere.
        assertEquals("PD501", Constants.selectedPdfDesign.getDesign_code());
    }

    @Test
    public void pdfIsDownloadedOnceAndShownWithItsPages() throws Exception {
        signIn(KNOWN_MOBILE);
        PDFActivity first = openPdf(2);
        // downloadsShown counts progress dialogs. A count of 1 right after the first open is the
        // one download.
        assertEquals(1, downloadsShown());
        assertEquals(3, first.pager.getAdapter().getCount());
        assertEquals(Arrays.asList("Name: Pattern Book 2", "Code: PD502", "₹149"),
                Arrays.asList(first.nameView.getText().toString(), first.codeView.getText().toString(), first.priceView.getText().toString().trim()));

        // Opened again: the kept file is shown at once, with no second download.
        PDFActivity again = start(PDFActivity.class, null);
        assertNotNull(again.pager.getAdapter());
        assertEquals(3, again.pager.getAdapter().getCount());
        assertEquals(1, downloadsShown());
    }

    @Test
    public void pdfTheServerNoLongerHasIsNotShown() throws Exception {
        signIn(KNOWN_MOBILE);
        Constants.selectedPdfDesign = ApiClient.getInstance().getApi().getPdfDesigns("all", 1).execute().body().getPdfDesignList().get(0);
        // The entry's pdf url is replaced with another path under the server's files folder, a
        // file the test name treats as gone.
        Constants.selectedPdfDesign.setPdf(server.url() + "files/pdf/99.pdf");
        PDFActivity screen = start(PDFActivity.class, null);
        // The latest dialog closing marks the end of the download attempt. The adapter staying
        // null then shows that no pages were built.
        waitUntil("the download's end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(screen.pager.getAdapter());
    }

    /** How many download progress dialogs have been shown. */
    private static long downloadsShown() {
        // Every dialog shown during the test is counted, across screens. The count therefore keeps
        // growing over several opens within one test.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();
    }

    @Test
    public void pdfBoughtWithRazorpayLeadsToTheOrderList() throws Exception {
        signIn(KNOWN_MOBILE);
        PDFActivity screen = openPdf(1);
        // The payment id for the checkout is set before the flow starts. The confirm click below
        // is what leads on to paying.
        Checkout.payNextWith("pay_pdf1");
        screen.buyLayout.performClick();
        ((AlertDialog) dialogWith("Confirm Order")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success dialog's Ok button starts the order list for the new order.
        dialogWith("Your order has been placed successfully!").findViewById(R.id.btn_ok).performClick();
        Intent orderList = nextStarted(screen);
        assertEquals(OrderListActivity.class.getName(), orderList.getComponent().getClassName());
        // The order id reaches the order list as the string extra orderId.
        assertEquals("1", orderList.getStringExtra("orderId"));
    }

    @Test
    public void pdfOrderErrorReplyOnlyHidesTheLoader() throws Exception {
        signIn(KNOWN_MOBILE);
        PDFActivity screen = openPdf(1);
        Checkout.payNextWith("pay_pdf1");
        // The next add_payment reply is an error status, arriving after the checkout has already
        // paid.
        server.failNext("add_payment");
        screen.buyLayout.performClick();
        ((AlertDialog) dialogWith("Confirm Order")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both must hold: the toast text and the hidden loading dialog. Afterwards no screen is
        // started.
        waitUntil("the error reply", () -> "Success".equals(ShadowToast.getTextOfLatestToast()) && !screen.loadingDialog.isShowing());
        assertEquals(null, nextStarted(screen));
    }

    @Test
    public void shareOffersTelegramAndWhatsApp() throws Exception {
        signIn(KNOWN_MOBILE);
        PDFActivity screen = openPdf(1);
        screen.shareView.performClick();
        // The storage permission is asked for first; the user allows it.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(StoragePermissions.PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        // An all-zero results array means PERMISSION_GRANTED for every permission asked. The
        // shadow grant above keeps later permission checks in line with this answer.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AlertDialog choices = (AlertDialog) dialogWith("Telegram");
        assertTrue(texts(choices.getWindow().getDecorView()).containsAll(Arrays.asList("Telegram", "WhatsApp", "Close")));
        // Position 0 is Telegram, the first of the listed choices.
        choices.getListView().performItemClick(null, 0, 0);
        Intent share = nextStarted(screen);
        // The share intent is aimed at the Telegram package with the PDF type, and its caption is
        // built from the design code and its price.
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "org.telegram.messenger", "application/pdf", "Design Code : PD501\nPrice : ₹99"),
                Arrays.asList(share.getAction(), share.getPackage(), share.getType(), share.getStringExtra(Intent.EXTRA_TEXT)));
        Uri copy = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream points at a copy named after the design code, inside a StitchcraftStudioShare
        // folder.
        assertTrue(copy.toString(), copy.toString().endsWith("/StitchcraftStudioShare/PD501.pdf"));
    }
}
