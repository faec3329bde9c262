/*
 * Checks the notification list screen against the seeded notifications. It is opened for a result
 * from the main screen's unread badge. It lists rows newest first, hides a row's empty fields, and
 * writes dates as day, month and year. Leaving it sends back a result that makes MainActivity hide
 * the badge. The listed helper starts the list, with or without an intent, and waits for laid-out
 * rows before asserting that the progress bar and the empty view are gone.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.NotificationListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class NotificationJobTest extends JobTestBase {
    private NotificationListActivity listed(Intent intent) {
        NotificationListActivity list = start(NotificationListActivity.class, intent);
        RecyclerView rows = list.recyclerView;
        // Both checks are needed: the adapter is set when the reply arrives, and rows exist only
        // after layout.
        waitUntil("the notification rows", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        assertEquals(View.GONE, list.progressBar.getVisibility());
        assertEquals(View.GONE, list.emptyView.getVisibility());
        return list;
    }

    @Test
    public void notificationsListedAndBadgeClearedOnReturn() {
        signIn(KNOWN_MOBILE);
        MainActivity main = start(MainActivity.class, null);
        // The home feed's reply shows the unread count.
        waitUntil("the unread count", () -> main.notificationCountView != null && main.notificationCountView.getVisibility() == View.VISIBLE);
        ((View) main.notificationCountView.getParent()).performClick();
        // The badge starts the list for a result. That intent is reused below to deliver the
        // list's result back to main.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NotificationListActivity.class.getName(), opened.intent.getComponent().getClassName());

        NotificationListActivity list = listed(opened.intent);
        // Newest first: the user's own welcome, then the ones sent to everyone.
        assertEquals(4, list.recyclerView.getAdapter().getItemCount());
        // Row 0's shown texts, in layout order, are the title, the message and the date.
        assertEquals(Arrays.asList("Welcome", "Thank you for joining, Asha.", "15 May 2024"), texts(list.recyclerView.getChildAt(0)));

        list.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(list.isFinishing());
        // Passes the finished list's result code and intent back to MainActivity as the framework
        // would. On that result the unread badge is hidden.
        shadowOf(main).receiveResult(opened.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(View.GONE, main.notificationCountView.getVisibility());
    }

    @Test
    public void emptyFieldsHiddenAndDateShownAsDayMonthYear() {
        signIn(KNOWN_MOBILE);
        NotificationListActivity list = listed(null);
        // Row 1 has no title, message or image, so all three views are GONE and only the date
        // shows.
        View empty = list.recyclerView.getChildAt(1);
        assertEquals(View.GONE, empty.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.message).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.icon).getVisibility());
        assertEquals("12 May 2024", ((TextView) empty.findViewById(R.id.detail)).getText().toString());
        View pictured = list.recyclerView.getChildAt(2);
        assertEquals(View.VISIBLE, pictured.findViewById(R.id.icon).getVisibility());
        assertEquals(Arrays.asList("Festive offer", "Stitch Pack now gives 10 designs.", "10 May 2024"), texts(pictured));

        // Up leaves with RESULT_OK too.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
    }
}
