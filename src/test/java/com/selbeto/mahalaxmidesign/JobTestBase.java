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
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        // Other static state a fresh start of the app has: the drawer at home, no payment pending.
        com.selbeto.mahalaxmidesign.activity.MainActivity.selectedIndex = 0;
        com.selbeto.mahalaxmidesign.activity.MainActivity.homeTag = "home";
        com.razorpay.Checkout.payNextWith(null);
        com.razorpay.Checkout.lastOptions = null;
        // As on a device, the public Download folder lies under the external storage root that
        // FileProvider's external-path serves (Robolectric keeps the two apart).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory("").toPath());
        // FileProvider caches each authority's roots statically, but every test has new folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopBackend() {
        server.stop();
        // Screens left open by this test leave the window, so they don't lay out the next test's
        // shared design list.
        for (Activity activity : opened) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
    }

    private final List<Activity> opened = new ArrayList<>();

    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, android.os.Bundle state) { opened.add(activity); }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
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

    /** Opens MainActivity (sign in first), picks the drawer item as the user does, returns its screen. */
    protected static androidx.fragment.app.Fragment openDrawerScreen(int itemId) {
        com.selbeto.mahalaxmidesign.activity.MainActivity.selectedIndex = 0;
        com.selbeto.mahalaxmidesign.activity.MainActivity.homeTag = "home";
        com.selbeto.mahalaxmidesign.activity.MainActivity main = start(com.selbeto.mahalaxmidesign.activity.MainActivity.class, null);
        // As a user sees it: the home feed has loaded (and saved the account's prices) first.
        waitUntil("the home feed", () -> !SessionManager.getInstance(main).getString(Constants.DISCOUNT).isEmpty());
        main.navigationView.getMenu().performIdentifierAction(itemId, 0);
        androidx.fragment.app.FragmentManager fragments = main.getSupportFragmentManager();
        waitUntil("the drawer item's screen", () -> fragments.findFragmentByTag(main.homeTag) != null && fragments.findFragmentByTag(main.homeTag).getView() != null);
        return fragments.findFragmentByTag(main.homeTag);
    }

    /** Runs the step on a phone that writes decimals with a comma (130,50), then restores the locale. */
    protected static <T> T withCommaDecimals(java.util.function.Supplier<T> step) {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            return step.get();
        } finally {
            java.util.Locale.setDefault(before);
        }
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

    /** Answers the activity's last permission request as a user who denies it. */
    protected static void denyPermissionRequest(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        waitUntil("the answer", () -> true);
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
