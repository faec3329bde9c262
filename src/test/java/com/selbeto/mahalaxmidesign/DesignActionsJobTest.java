/*
 * Robolectric tests that drive design actions through real taps against the test server from
 * JobTestBase. Each test signs a user in, opens a design screen by the route a user takes, and
 * clicks its views. It then checks dialogs, toasts, launched intents, the clipboard, files on disk
 * and the server's favourites, cart and package records. Server replies arrive asynchronously, so
 * every check that depends on one waits with waitUntil first. Storage prompts are answered by
 * handing a result back to the requesting activity, so a share or download tapped before
 * permissions are granted needs answerPermissions before anything else can be seen.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import app.cart.DesignDetailFragment;
import app.cart.HomeFeedFragment;
import app.session.SessionManager;
import app.util.StoragePermissions;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The actions on a design (view stitch or the package offer, copy stitch, favourite, add to cart,
 * download and share the embroidery file, share the stamped picture) on its three screens: all of
 * them on SearchDesignViewActivity (opened from a search), then what differs on DesignViewActivity
 * (opened as a cart row opens it) and on DesignDetailFragment (opened from the home feed).
 */
public class DesignActionsJobTest extends JobTestBase {
    /** Signs in the known user with the account values the home feed's reply saves for them (10 % off, no package). */
    private void signInKnown() {
        // signIn returns the session it stored, and the three values are written into it
        // afterwards. The search and cart screens are started directly, without the home feed
        // whose reply would save them. DISCOUNT 10 is what later turns a 145 price into 130.5.
        SessionManager session = signIn(KNOWN_MOBILE);
        session.putString(Constants.DISCOUNT, "10");
        session.putString(Constants.PRODUCT_QTY, "0");
        session.putString(Constants.PRODUCT_PRICE, "0");
    }

    /** Searches as the main screen's dialog does and taps the result at index, as the user does. */
    private SearchDesignViewActivity openSearchResult(String query, int index) {
        SearchDesignActivity search = start(SearchDesignActivity.class, new Intent().putExtra("search", query));
        // Results come from the server asynchronously, so the row's view holder stays null until
        // the list has bound it, and clicking before then would throw.
        waitUntil("search results", () -> search.recyclerView.findViewHolderForAdapterPosition(index) != null);
        search.recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Under Robolectric the tap only records the launch intent; start builds the next screen
        // from that intent, so the screen gets exactly the extras the app sent.
        return start(SearchDesignViewActivity.class, nextStarted(search));
    }

    /**
     * Waits until the latest dialog is showing and contains the text somewhere in its view tree,
     * then returns it. Matching on text stops an older dialog that is still the latest from
     * passing for the expected one.
     */
    private static Dialog dialogShowing(String text) {
        waitUntil("dialog with " + text, () -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains(text));
        return latestDialog();
    }

    /**
     * Peeks first so the wait does not consume the intent, then takes it with nextStarted. Intents
     * come off in launch order, so earlier launches must be taken before later ones.
     */
    private static Intent waitForStarted(Activity activity) {
        waitUntil("an activity started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    /**
     * A share counts only if it is a send aimed at exactly that package, with the expected MIME
     * type and a file stream attached.
     */
    private static void assertSharedTo(String app, String type, Intent intent) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(app, intent.getPackage());
        assertEquals(type, intent.getType());
        assertNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void viewStitchOffersThePackageWithoutOneAndShowsKeepsAndCopiesTheCountWithIt() {
        signInKnown();
        // The server keys its favourite, cart and package records by this id, not by the mobile
        // number.
        String user = server.userIdFor(KNOWN_MOBILE);
        SearchDesignViewActivity screen = openSearchResult("MD10", 0);
        // The label must already be cycling its colour before it is tapped.
        assertAnimates(screen.stitchView);
        screen.stitchView.performClick();
        // With no package saved, the tap offers the Stitch Pack instead of showing the count.
        Dialog offer = dialogShowing("Stitch Pack");
        assertTrue(texts(offer.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Stitch View", "Unlock stitch details and buy 10 designs", "Validity 30 Days", "\u20b9700")));
        // Closing dismisses the offer, and a later tap opens it again.
        offer.findViewById(R.id.close).performClick();
        assertFalse(offer.isShowing());
        screen.stitchView.performClick();
        // Buying from the offer opens PackageActivity with isDirect true and closes the offer,
        // while the stitch count stays hidden.
        dialogShowing("Stitch Pack").findViewById(R.id.purchase_package).performClick();
        Intent next = nextStarted(screen);
        assertEquals(PackageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isDirect", false));
        assertFalse(latestDialog().isShowing());
        assertEquals(View.GONE, screen.stitch.getVisibility());

        // Once the server holds a package for the user, the same tap fetches and shows the count,
        // 18911 for this design, instead of the offer.
        server.setPackage(user, "4", 5);
        screen.stitchView.performClick();
        waitUntil("stitch count", () -> screen.stitch.getVisibility() == View.VISIBLE);
        assertEquals(4, server.designsLeft(user));
        assertTrue(screen.stitch.getText().toString().contains("18911"));
        // Paging away and back must not hide the count again.
        screen.viewPager.setCurrentItem(1);
        screen.viewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, screen.stitch.getVisibility());
        // The icon copies only the bare number, not the label text around it.
        screen.stitchIcon.performClick();
        assertEquals("18911", clip());
    }

    /** The view-stitch label is painted by the hue cycle (full saturation and value). */
    private static void assertAnimates(TextView label) {
        // Idles the main looper for half a second of simulated time so the colour animation has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float[] hsv = new float[3];
        Color.colorToHSV(label.getCurrentTextColor(), hsv);
        // Saturation and value each lie between 0 and 1, so their product is 1 only when both are
        // 1. A cycled hue such as pure red gives 1 × 1 = 1, while grey or black text has
        // saturation 0 and fails.
        assertEquals(1f, hsv[1] * hsv[2], 0.01f);
    }

    private String clip() {
        // Reads the first item of the primary clip as text; if nothing was copied there is no clip
        // to read and the test fails.
        return ((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void favouriteTogglesOnTheServer() {
        signInKnown();
        String user = server.userIdFor(KNOWN_MOBILE);
        // Index 1 of the MD10 results is the design the server knows as id 2, which is the id the
        // favourites check expects.
        SearchDesignViewActivity screen = openSearchResult("MD10", 1);
        screen.likeButton.performClick();
        waitUntil("favourite saved", () -> server.favourites(user).equals(Collections.singletonList(2)));
        assertEquals("Design added in favourite", ShadowToast.getTextOfLatestToast());
        // The shared Constants.designList entry at the tapped index is updated as well.
        assertEquals("1", Constants.designList.get(1).getFavorite_status());
        // A second tap removes the favourite, so the button toggles rather than only adding.
        screen.likeButton.performClick();
        waitUntil("favourite removed", () -> server.favourites(user).isEmpty());
        assertEquals("Design remove from favourite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToCartAddsOnceAndKeepsTheCount() {
        signInKnown();
        SearchDesignViewActivity screen = openSearchResult("MD101", 0);
        // On this screen lockedLayout adds to the cart; the server records the item as product id
        // and design type, "1:Multi Head".
        screen.lockedLayout.performClick();
        waitUntil("added", () -> "Item added to the cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("1:Multi Head"), server.cart(server.userIdFor(KNOWN_MOBILE)));
        // Constants.cartCount is the app-wide count and must match the server's cart.
        assertEquals(1, Constants.cartCount);
        // A second add is refused with a toast and leaves the server cart at one item.
        screen.lockedLayout.performClick();
        waitUntil("refused", () -> "Already added to the cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.cart(server.userIdFor(KNOWN_MOBILE)).size());
    }

    @Test
    public void downloadFetchesTheFileAndSharesItToTelegram() {
        signInKnown();
        // Marking design 1 bought and granting storage up front lets the download start at once,
        // with no prompt or purchase step.
        server.setBought(server.userIdFor(KNOWN_MOBILE), 1);
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        SearchDesignViewActivity screen = openSearchResult("MD101", 0);
        assertEquals(View.VISIBLE, screen.downloadLayout.getVisibility());
        screen.downloadLayout.performClick();
        Intent share = waitForStarted(screen);
        assertSharedTo("org.telegram.messenger", "application/*", share);
        // The saved file is matched by its "MD101(" prefix and ").dst" suffix. Exactly one must
        // exist and it must not be empty, so a duplicate or empty save fails.
        File[] files = Constants.getDownloadDirectory().listFiles((dir, name) -> name.startsWith("MD101(") && name.endsWith(").dst"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void downloadWithTheServerDownSaysItFailedAndSharesNothing() {
        signInKnown();
        server.setBought(server.userIdFor(KNOWN_MOBILE), 1);
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        SearchDesignViewActivity screen = openSearchResult("MD101", 0);
        // The server is stopped only after the screen has loaded its design, so only the file
        // fetch fails.
        server.stop();
        screen.downloadLayout.performClick();
        waitUntil("the failure", () -> "Download failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must not start a share.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void shareStampsThePictureAndOffersTelegramAndWhatsApp() {
        signInKnown();
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        SearchDesignViewActivity screen = openSearchResult("MD101", 0);
        screen.share.performClick();
        // The share choices are a list AlertDialog, so the wait is on that type rather than on a
        // text.
        waitUntil("share choices", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog choices = (AlertDialog) latestDialog();
        // The stamped picture is written to Image_temp.jpg, in a folder named after app_name under
        // the external files directory, before the choices appear.
        assertTrue(new File(new File(screen.getExternalFilesDir(null), screen.getString(R.string.app_name)), "Image_temp.jpg").length() > 0);
        // Item 0 shares to Telegram and item 1 to WhatsApp, each as an image stream; the same
        // dialog serves both clicks.
        choices.getListView().performItemClick(null, 0, 0);
        assertSharedTo("org.telegram.messenger", "image/*", nextStarted(screen));
        choices.getListView().performItemClick(null, 1, 1);
        assertSharedTo("com.whatsapp", "image/*", nextStarted(screen));
    }

    @Test
    public void storagePermissionDeniedAsksAgainOrOpensSettings() {
        signInKnown();
        // No permissions are granted here, so share first requests them.
        SearchDesignViewActivity screen = openSearchResult("MD101", 0);
        screen.share.performClick();
        // A denied answer toasts and then offers the Allow permission dialog.
        answerPermissions(screen, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        AlertDialog allow = (AlertDialog) dialogShowing("Allow permission");
        // The positive button asks again, which is why a second request waits to be answered. The
        // negative one opens this app's system details page.
        allow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answerPermissions(screen, PackageManager.PERMISSION_DENIED);
        ((AlertDialog) dialogShowing("Allow permission")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent settings = waitForStarted(screen);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        // After the settings page, a new share tap asks once more, and a granted answer is
        // acknowledged with a toast.
        screen.share.performClick();
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        answerPermissions(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the design as a cart row opens it (CartItemClickListener's extras). */
    private DesignViewActivity openCartDesign() {
        // Points the picture and embroidery file URLs at the test server so both can actually be
        // fetched.
        String files = server.url() + "files/";
        return start(DesignViewActivity.class, new Intent(app, DesignViewActivity.class)
                .putExtra("product_id", "1").putExtra("product_name", "Blouse 1").putExtra("stich", "18911")
                .putExtra("design_code", "MD101").putExtra("design_image", files + "design/1.png")
                .putExtra("image_price", "40").putExtra("design_emb", files + "emb/MD101.dst")
                .putExtra("emb_price", "175").putExtra("discount", "145").putExtra("favorite_status", "0")
                .putExtra("stitch_status", "1").putExtra("download_status", "0").putExtra("design_type", "Multi Head"));
    }

    @Test
    public void cartDesignOffersThePackageOrShowsTheStitchToCopy() {
        signInKnown();
        DesignViewActivity screen = openCartDesign();
        assertAnimates(screen.viewStitchText);
        screen.viewStitchText.performClick();
        // Without a package the offer appears on this screen too, with the same validity and
        // price.
        Dialog offer = dialogShowing("Stitch Pack");
        assertTrue(texts(offer.getWindow().getDecorView()).containsAll(Arrays.asList("Validity 30 Days", "\u20b9700")));
        offer.findViewById(R.id.purchase_package).performClick();
        assertEquals(PackageActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertFalse(offer.isShowing());
        server.setPackage(server.userIdFor(KNOWN_MOBILE), "4", 5);
        screen.viewStitchText.performClick();
        waitUntil("stitch count", () -> screen.stitchText.getVisibility() == View.VISIBLE);
        assertTrue(screen.stitchText.getText().toString().contains("18911"));
        // On this screen the lock image is the control that copies the count.
        screen.stitchLockImage.performClick();
        assertEquals("18911", clip());
    }

    @Test
    public void cartDesignShowsItsPriceFavouritesAndAddsToCart() {
        signInKnown();
        String user = server.userIdFor(KNOWN_MOBILE);
        DesignViewActivity screen = openCartDesign();
        // The shown price is the 145 discount extra less the session's 10 %: 145 × 0.9 = 130.5,
        // checked with the rupee sign and spaces exactly as formatted.
        assertEquals(" \u20b9 130.5", screen.priceText.getText().toString());
        screen.likeButton.performClick();
        // This screen confirms favourites and cart adds with a dialog rather than a toast.
        dialogShowing("Design added in favourite");
        waitUntil("favourite saved", () -> server.favourites(user).equals(Collections.singletonList(1)));
        // buyLayout adds to the cart here, and the global count reaches 1 once the reply is
        // handled.
        screen.buyLayout.performClick();
        dialogShowing("Item added to the cart");
        waitUntil("cart count", () -> Constants.cartCount == 1);
        assertEquals(Collections.singletonList("1:Multi Head"), server.cart(user));
    }

    @Test
    public void cartDesignFavouriteErrorReplyAsksToTryAgain() {
        signInKnown();
        DesignViewActivity screen = openCartDesign();
        // Only the next update_favourite request fails, so the tap toasts a retry message and the
        // server keeps no favourite.
        server.failNext("update_favourite");
        screen.likeButton.performClick();
        waitUntil("the retry toast", () -> "Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.favourites(server.userIdFor(KNOWN_MOBILE)).isEmpty());
    }

    @Test
    public void cartDesignSharesOnceThePermissionIsGrantedAndDownloadsOnceBought() {
        signInKnown();
        DesignViewActivity screen = openCartDesign();
        // Share is tapped before storage is granted, so the screen continues only once the request
        // is answered as granted.
        screen.shareImage.performClick();
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        answerPermissions(screen, PackageManager.PERMISSION_GRANTED);
        AlertDialog choices = (AlertDialog) dialogShowing("Share via");
        // This screen writes the picture into the foldername folder, not the app_name one the
        // search screen uses.
        assertTrue(new File(new File(screen.getExternalFilesDir(null), screen.getString(R.string.foldername)), "Image_temp.jpg").length() > 0);
        choices.getListView().performItemClick(null, 0, 0);
        assertSharedTo("org.telegram.messenger", "image/*", nextStarted(screen));

        // Buying through Confirm Order is what makes the download control appear; storage is
        // already granted when it is tapped.
        screen.cartLayout.performClick();
        ((AlertDialog) dialogShowing("Confirm Order")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("bought", () -> screen.downloadLayout.getVisibility() == View.VISIBLE);
        screen.downloadLayout.performClick();
        assertSharedTo("org.telegram.messenger", "application/*", waitForStarted(screen));
    }

    /**
     * Returns the first fragment of the type among the activity's top-level fragments, or null;
     * fragments nested inside other fragments are not searched.
     */
    private static <T> T shown(MainActivity main, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Opens the first design of the home feed as the user taps it. */
    private DesignDetailFragment openGridDesign(MainActivity main) {
        // Waits for both the feed fragment and its first bound row, since the feed loads from the
        // server.
        waitUntil("home feed", () -> shown(main, HomeFeedFragment.class) != null
                && shown(main, HomeFeedFragment.class).recyclerView.findViewHolderForAdapterPosition(0) != null);
        shown(main, HomeFeedFragment.class).recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap swaps in a DesignDetailFragment, which is found the same way once it is
        // attached.
        waitUntil("design detail", () -> shown(main, DesignDetailFragment.class) != null);
        return shown(main, DesignDetailFragment.class);
    }

    @Test
    public void gridDesignOffersThePackageOrShowsKeepsAndCopiesTheStitch() {
        // Plain signIn is enough here because the home feed's reply saves the account values that
        // signInKnown writes by hand.
        signIn(KNOWN_MOBILE);
        MainActivity main = start(MainActivity.class, null);
        DesignDetailFragment screen = openGridDesign(main);
        assertAnimates(screen.stitchLockedView);
        screen.stitchLockedView.performClick();
        Dialog offer = dialogShowing("Stitch Pack");
        assertTrue(texts(offer.getWindow().getDecorView()).containsAll(Arrays.asList("Validity 30 Days", "\u20b9700")));
        offer.findViewById(R.id.close).performClick();
        assertFalse(offer.isShowing());
        screen.stitchLockedView.performClick();
        Dialog again = dialogShowing("Stitch Pack");
        // On this screen the offer's buy button is btn_okay. The launch is read from the host
        // MainActivity, because that is where the fragment's start is recorded.
        again.findViewById(R.id.btn_okay).performClick();
        assertEquals(PackageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(again.isShowing());

        // With a package on the server the same tap shows the count, which survives a page swipe
        // and is copied by the lock icon.
        server.setPackage(server.userIdFor(KNOWN_MOBILE), "4", 5);
        screen.stitchLockedView.performClick();
        waitUntil("stitch count", () -> screen.stitchText.getVisibility() == View.VISIBLE);
        assertTrue(screen.stitchText.getText().toString().contains("18911"));
        screen.viewPager.setCurrentItem(1);
        screen.viewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, screen.stitchText.getVisibility());
        screen.stitchLockIcon.performClick();
        assertEquals("18911", clip());
    }

    @Test
    public void gridDesignFavouritesAndAddsToCartWithTheBadge() {
        signIn(KNOWN_MOBILE);
        String user = server.userIdFor(KNOWN_MOBILE);
        MainActivity main = start(MainActivity.class, null);
        DesignDetailFragment screen = openGridDesign(main);
        screen.likeButton.performClick();
        dialogShowing("Design added in favourite");
        waitUntil("favourite saved", () -> server.favourites(user).equals(Collections.singletonList(1)));
        // The first feed design is index 0 of Constants.designList, and its favourite flag becomes
        // "1".
        assertEquals("1", Constants.designList.get(0).getFavorite_status());
        screen.cartLayout.performClick();
        dialogShowing("Item added to the cart");
        assertEquals(Collections.singletonList("1:Multi Head"), server.cart(user));
        // The cart badge on the drawer activity shows the new cart count.
        assertEquals("1", main.cartBadge.getText().toString());

        // Replies with an error status and no body: a message, and no loading left open.
        server.failNext("update_favourite");
        screen.likeButton.performClick();
        waitUntil("the retry message", () -> "Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        // A failed add_to_cart must still close the loading dialog.
        server.failNext("add_to_cart");
        screen.cartLayout.performClick();
        waitUntil("the loading to close", () -> !screen.loadingDialog.isShowing());
    }

    @Test
    public void gridDesignDownloadsAfterThePermissionAndSharesThePicture() {
        signIn(KNOWN_MOBILE);
        server.setBought(server.userIdFor(KNOWN_MOBILE), 1);
        MainActivity main = start(MainActivity.class, null);
        DesignDetailFragment screen = openGridDesign(main);
        // Storage is not granted, so this tap only requests it. The request is recorded on
        // MainActivity and answered there.
        screen.downloadLayout.performClick();
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        ((AlertDialog) dialogShowing("Allow permission")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", waitForStarted(main).getAction());
        // The tap requests once more, and this time it is granted and acknowledged with a toast;
        // the download then needs a third tap.
        screen.downloadLayout.performClick();
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());

        screen.downloadLayout.performClick();
        assertSharedTo("org.telegram.messenger", "application/*", waitForStarted(main));
        // The share icon offers the same choice list, and item 1 sends the picture to WhatsApp.
        screen.shareIcon.performClick();
        waitUntil("share choices", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        assertSharedTo("com.whatsapp", "image/*", nextStarted(main));
    }

    /** Answers the screen's pending storage permission request as the system does. */
    private static void answerPermissions(Activity screen, int result) {
        // Robolectric records a permission request as a started intent. The requested names are
        // read from it, and every one of them gets the same result.
        Intent request = waitForStarted(screen);
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // The answer goes back to the activity that asked, with the names and results extras the
        // system returns, so its permission callback runs.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // An always-true wait is used only to let the queued handling of the answer, its toasts
        // and dialogs, run before the caller checks for them.
        waitUntil("permission answer", () -> true);
    }
}
