package app.ui;

import android.util.Log;

import com.selbeto.mahalaxmidesign.activity.LoginActivity;
import com.selbeto.mahalaxmidesign.utils.SMSReceiver;

/**
 * LoginActivity's listener for the code read from the SMS: the code fills the Pinview and is
 * verified as if the user had typed it and pressed the button.
 */
public final class OtpListener implements SMSReceiver.OTPReceiveListener {
    public final LoginActivity activity;

    public OtpListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOTPReceived(String otp) {
        activity.pinView.setValue(otp);
        activity.submitButton.performClick();
    }

    @Override
    public void onOTPTimeOut() {
        // The user can still type the code by hand.
        Log.d("SMS", "OTP retriever timed out");
    }
}
