/*
 * Opens two drawer pages from the signed-in main screen and checks what they show. The about page
 * lists contacts fetched from the test server. The add-order page loads the server's form in a web
 * view that keeps links and back navigation inside it.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selbeto.mahalaxmidesign.activity.AboutUsActivity;
import com.selbeto.mahalaxmidesign.activity.AddOrderActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class DrawerPagesJobTest extends JobTestBase {
    /**
     * Fires the drawer item on MainActivity and returns the launch intent it recorded, which the
     * test then starts itself.
     */
    private Intent fromDrawer(int item) {
        signIn(KNOWN_MOBILE);
        MainActivity main = start(MainActivity.class, null);
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        return nextStarted(main);
    }

    @Test
    public void aboutUsListsContacts() {
        AboutUsActivity about = start(AboutUsActivity.class, fromDrawer(R.id.nav_about_us));
        waitUntil("the contacts", () -> about.recyclerView.getChildCount() == 2);
        // texts flattens both rows in order, each as its name followed by its number.
        assertEquals(Arrays.asList("Sales", "9000000001", "Support", "9000000002"), texts(about.recyclerView));
    }

    @Test
    public void addOrderPageLoadsAndBrowsesInside() throws Exception {
        AddOrderActivity order = start(AddOrderActivity.class, fromDrawer(R.id.nav_add_order));
        ShadowWebView web = shadowOf(order.webView);
        assertEquals(server.url() + "add_order", web.getLastLoadedUrl());
        assertTrue(order.webView.getSettings().getJavaScriptEnabled());
        // Fetching the loaded address directly checks that the server really serves a form there.
        try (InputStream page = new URL(web.getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<form"));
        }
        assertEquals(View.VISIBLE, order.progressBar.getVisibility());

        // A link opens in the same view, with the bar shown until the page is loaded; back
        // returns to the form before leaving the screen.
        web.performSuccessfulPageLoadClientCallbacks();
        String link = server.url() + "add_order?sent=1";
        // Returning true means the client handled the link itself by loading it into the same
        // view.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(order.webView, link));
        assertEquals(link, web.getLastLoadedUrl());
        waitUntil("the page to finish", () -> order.progressBar.getVisibility() == View.GONE);
        web.pushEntryToHistory(server.url() + "add_order");
        web.pushEntryToHistory(link);
        order.getOnBackPressedDispatcher().onBackPressed();
        // With two history entries, the first back press calls goBack once and the activity keeps
        // running.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(order.isFinishing());
        order.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(order.isFinishing());
    }
}
