package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import app.session.SessionManager;
import backend.BackendServer;

import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against a fresh backend replacement, with the app pointed at it. The app is
 * signed (as every installed app is), so that the SMS hash can be made.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /** Seeded users: an active one with wallet 500 and 10 % discount, a disabled one. */
    protected static final String KNOWN_MOBILE = "9876543210";
    protected static final String DISABLED_MOBILE = "9123456780";

    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        Constants.BASE_URL = server.url();
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("3082010a0282010100c0ffee")};
        Constants.designList.clear();
        Constants.cartCount = 0;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Saves a signed-in user's values as the login reply saves them. */
    protected SessionManager signIn(String mobile) {
        SessionManager session = SessionManager.getInstance(app);
        session.putString(Constants.USER_ID, server.userIdFor(mobile));
        session.putString(Constants.USER_MOBILE, mobile);
        session.putString(Constants.USER_NAME, "Test User");
        session.putString(Constants.USER_EMAIL, "test@example.com");
        session.putString(Constants.WALLET, server.wallet(server.userIdFor(mobile)));
        return session;
    }

    /** Runs the main looper until the condition holds (replies arrive on it from the network). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until a showing dialog shows this text (replies may arrive first), and returns it. */
    protected static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with \"" + text + "\"", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
