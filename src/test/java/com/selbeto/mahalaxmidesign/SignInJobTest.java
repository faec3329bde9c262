/*
 * Follows sign-in from the splash screen. It covers the phone and OTP steps of LoginActivity,
 * registration for an unknown number, logout from two places, and the splash's choice of the next
 * screen. splashLeadsTo idles the main looper for three seconds so the splash moves on, then
 * returns the intent it started. loginUntilOtp builds on it: it grants storage permissions,
 * submits a number and waits until the Verify step shows. The tests then drive the pin view with
 * the server's per-number codes and failure switches, and check SessionManager, toasts, dialogs
 * and started intents.
 */
package com.selbeto.mahalaxmidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.session.SessionManager;
import app.util.StoragePermissions;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.activity.LoginActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.RegistrationActivity;
import com.selbeto.mahalaxmidesign.activity.SplashActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInJobTest extends JobTestBase {
    /**
     * This number has no user on the server, so verifying it leads to registration rather than the
     * main screen.
     */
    private static final String NEW_MOBILE = "9000012345";

    /** Opens the app as a user does and follows the splash to the screen it starts. */
    private Intent splashLeadsTo() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Three seconds of looper time let the splash finish. The assertions below need it to have
        // finished and started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }

    /** From the splash to the OTP step for the given number. */
    private LoginActivity loginUntilOtp(String mobile) {
        Intent next = splashLeadsTo();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The storage permissions are granted before LoginActivity starts, so it runs with them
        // already held.
        shadowOf(app).grantPermissions(StoragePermissions.PERMISSIONS);
        LoginActivity login = start(LoginActivity.class, next);
        login.phoneInput.setText(mobile);
        login.submitButton.performClick();
        waitUntil("the OTP step", () -> login.otpLayout.getVisibility() == View.VISIBLE);
        // The same submit button now verifies the code, as its Verify text shows.
        assertEquals("Verify", login.submitButton.getText().toString());
        return login;
    }

    private static void typeOtp(LoginActivity login, String code) {
        // setValue fills the pin view as typing would, and the click submits it.
        login.pinView.setValue(code);
        login.submitButton.performClick();
    }

    @Test
    public void knownUserSignsInBySmsAndReachesMain() {
        LoginActivity login = loginUntilOtp(KNOWN_MOBILE);
        // The code arrives by SMS: Play services broadcasts the message, the app reads the code.
        String code = server.otpFor(KNOWN_MOBILE);
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The message must carry the code the server issued for this number. The assertion below
        // shows the app copied it into the pin view.
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your code is " + code + " for login. AbCdEfGhIjK");
        app.sendBroadcast(sms);
        // The session is read only after the welcome dialog shows, once the verify reply has been
        // handled.
        waitUntil("the welcome dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals(code, login.pinView.getValue());
        SessionManager session = SessionManager.getInstance(app);
        assertEquals("1", session.getString(Constants.USER_ID));
        assertEquals(KNOWN_MOBILE, session.getString(Constants.USER_MOBILE));
        assertEquals(server.wallet("1"), session.getString(Constants.WALLET));
        // The welcome dialog's pay button is what moves on to MainActivity.
        latestDialog().findViewById(R.id.pay).performClick();
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        assertEquals(session.getString(Constants.USER_NAME), main.headerNameView.getText().toString());
        // The drawer header shows the wallet with two decimals, so 500 appears as 500.00.
        assertEquals("\u20b9 500.00", main.headerAmountView.getText().toString());
    }

    @Test
    public void newNumberRegistersAndReachesMain() {
        LoginActivity login = loginUntilOtp(NEW_MOBILE);
        typeOtp(login, server.otpFor(NEW_MOBILE));
        // The verify reply arrives later, so the test waits for a started activity before taking
        // it.
        waitUntil("registration", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = nextStarted(login);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        RegistrationActivity registration = start(RegistrationActivity.class, next);
        assertEquals(NEW_MOBILE, registration.phoneField.getText().toString());
        // Input type 0 is InputType.TYPE_NULL, so the verified number is shown but offers no
        // keyboard input.
        assertEquals(0, registration.phoneField.getInputType());
        registration.nameField.setText("Meera Shah");
        registration.emailField.setText("meera@example.com");
        registration.addressField.setText("12 Market Road");
        registration.cityField.setText("Surat");
        registration.submitButton.performClick();
        waitUntil("the main screen", () -> shadowOf(registration).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(registration).getComponent().getClassName());
        SessionManager session = SessionManager.getInstance(app);
        // The session holds the id the server assigned to the new number, together with the typed
        // name.
        assertEquals(server.userIdFor(NEW_MOBILE), session.getString(Constants.USER_ID));
        assertEquals("Meera Shah", session.getString(Constants.USER_NAME));
        assertEquals(NEW_MOBILE, session.getString(Constants.USER_MOBILE));
    }

    @Test
    public void logoutFromDrawerAndFromPleaseLoginDialog() {
        signIn(KNOWN_MOBILE);
        MainActivity main = start(MainActivity.class, null);
        // performIdentifierAction runs the drawer's logout item as a tap would.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertLoggedOutFrom(main);

        // A screen that finds no user id asks to log in again; its Ok logs out from that screen.
        SessionManager session = SessionManager.getInstance(app);
        // The logout cleared every preference. These values are put back while USER_ID stays
        // empty, and that empty id is what makes the design screen ask the user to log in.
        session.putString(Constants.WALLET, "0");
        session.putString(Constants.DISCOUNT, "0");
        session.putString(Constants.PRODUCT_QTY, "0");
        Intent intent = new Intent(app, DesignViewActivity.class)
                .putExtra("product_id", "1").putExtra("stich", "1000").putExtra("design_code", "A1")
                .putExtra("emb_price", "100").putExtra("discount", "0").putExtra("favorite_status", "0")
                .putExtra("stitch_status", "0").putExtra("download_status", "0").putExtra("design_type", "emb");
        DesignViewActivity design = start(DesignViewActivity.class, intent);
        design.cartLayout.performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the Ok click queued on the main looper before the logout checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertLoggedOutFrom(design);
    }

    private void assertLoggedOutFrom(android.app.Activity screen) {
        // Logout must leave no preference at all, not just an empty user id.
        assertTrue(SessionManager.getInstance(app).preferences.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void splashOpensMainOnlyForSavedIdWithTenDigitPhone() {
        SessionManager session = signIn(KNOWN_MOBILE);
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
        // 987654321 has nine digits, so the splash goes to login even though an id is saved.
        session.putString(Constants.USER_MOBILE, "987654321");
        assertEquals(LoginActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
        session.putString(Constants.USER_MOBILE, KNOWN_MOBILE);
        session.putString(Constants.USER_ID, "");
        // With a ten-digit phone but an empty id, login is chosen too.
        assertEquals(LoginActivity.class.getName(), splashLeadsTo().getComponent().getClassName());

        // Without a network the splash stays with a dialog that only its Ok closes, with the app.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network the splash starts nothing and shows the dialog below instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, nextStarted(splash));
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("No internet Connection"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otpAnswers() {
        LoginActivity login = loginUntilOtp(KNOWN_MOBILE);
        typeOtp(login, "123");
        // Three digits are refused with this toast before any verify request.
        assertEquals("Please enter 5 digit otp code", ShadowToast.getTextOfLatestToast());
        String code = server.otpFor(KNOWN_MOBILE);
        // The wrong code is whichever of 11111 and 22222 differs from the real one, so it never
        // matches by chance.
        typeOtp(login, code.equals("11111") ? "22222" : "11111");
        waitUntil("the wrong-OTP answer", () -> "Wrong OTP enter, Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed verify saves no user id.
        assertEquals("", SessionManager.getInstance(app).getString(Constants.USER_ID));
        // An error status from the server only clears the loading.
        server.failNext("verify_otp");
        typeOtp(login, code);
        // The error reply only hides the loading dialog; the id check after it shows nothing was
        // saved.
        waitUntil("the error reply", () -> !login.loadingDialog.isShowing());
        assertEquals("", SessionManager.getInstance(app).getString(Constants.USER_ID));

        // Resend makes a new code for the same number; change number goes back to the phone step.
        login.findViewById(R.id.supportText).performClick();
        // The wait ends only once the server holds a code different from the one read before.
        waitUntil("a new code", () -> !code.equals(server.otpFor(KNOWN_MOBILE)));
        login.resendText.performClick();
        assertEquals(View.VISIBLE, login.phoneLayout.getVisibility());
        assertEquals("Continue", login.submitButton.getText().toString());

        // DISABLED_MOBILE goes through the same phone and OTP steps, but ends in the Login Failed
        // dialog.
        login.phoneInput.setText(DISABLED_MOBILE);
        login.submitButton.performClick();
        waitUntil("the OTP step", () -> login.submitButton.getText().toString().equals("Verify"));
        typeOtp(login, server.otpFor(DISABLED_MOBILE));
        waitUntil("the disabled-account dialog", () -> latestDialog() != null && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        assertEquals("Login Failed", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The dialog cannot be cancelled, so its button is the only way out. That button closes it
        // without starting any screen.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("", SessionManager.getInstance(app).getString(Constants.USER_ID));
        dialog.findViewById(R.id.pay).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, nextStarted(login));
    }

    @Test
    public void registrationChecksAndFailure() {
        Intent intent = new Intent(app, RegistrationActivity.class).putExtra("phone", KNOWN_MOBILE);
        RegistrationActivity registration = start(RegistrationActivity.class, intent);
        // Each row gives the name, city, address and email, then the toast expected. Filling one
        // more field per row checks the fields in this order: name, city, address, email, then
        // email format.
        String[][] steps = {
            {"", "", "", "", "Please Enter Name"},
            {"Meera", "", "", "", "Please Enter City"},
            {"Meera", "Surat", "", "", "Please Enter Address"},
            {"Meera", "Surat", "12 Road", "", "Please Enter Email Address"},
            {"Meera", "Surat", "12 Road", "meera@example", "Please Enter Valid Email Id"},
        };
        for (String[] step : steps) {
            registration.nameField.setText(step[0]);
            registration.cityField.setText(step[1]);
            registration.addressField.setText(step[2]);
            registration.emailField.setText(step[3]);
            registration.submitButton.performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
            // These local checks leave the button enabled, since only a sent request disables it.
            assertTrue(registration.submitButton.isEnabled());
        }
        // 98765 has five digits. With every other field valid, the phone check is the one that
        // refuses.
        registration.phoneField.setText("98765");
        // A domain of several parts, with digits, is a valid address.
        registration.emailField.setText("meera.shah@mail2.example.co.in");
        registration.submitButton.performClick();
        assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());

        // The number is already registered: the server refuses, the user is told and may retry.
        registration.phoneField.setText(KNOWN_MOBILE);
        registration.submitButton.performClick();
        // The button is disabled while the request is out, and the refusal enables it again.
        assertFalse(registration.submitButton.isEnabled());
        waitUntil("the refusal", () -> registration.submitButton.isEnabled());
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(registration));
        // A refused registration does not store the number in the session.
        assertNotEquals(KNOWN_MOBILE, SessionManager.getInstance(app).getString(Constants.USER_MOBILE));

        // An error status from the server is a refusal too.
        ShadowToast.reset();
        // Toasts were cleared just before this click, so the message checked below comes from this
        // refusal.
        server.failNext("register");
        registration.submitButton.performClick();
        waitUntil("the error reply", () -> registration.submitButton.isEnabled());
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }
}
