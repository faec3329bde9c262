/*
 * Handles the server's reply to an OTP request made from the login screen. On success the screen
 * switches from the phone-number stage to the code stage. On a false status or a network failure
 * the user sees a retry toast. The loading indicator is hidden first on every path.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.selbeto.mahalaxmidesign.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LoginActivity's reply handler for requestOtp. When the code is sent, the screen switches to the
 * OTP stage and remembers it (WAIT_OTP and phone_number), so a restart reopens that stage.
 */
public final class OtpRequestCallback implements Callback<JsonObject> {
    public final LoginActivity activity;
    public final String phone;
    public final int kind;
    public final boolean flag;

    public OtpRequestCallback(LoginActivity activity, String phone, int kind, boolean flag) {
        this.activity = activity;
        this.phone = phone;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Hidden before parsing, so the indicator clears even when the body cannot be read.
        activity.hideLoading();
        try {
            // A missing body becomes the text "null", which fails to parse and lands in the catch,
            // so no toast is shown.
            JSONObject json = new JSONObject(String.valueOf(response.body()));
            // optBoolean treats a missing or non-boolean status as false, so that reply gets the
            // toast.
            if (json.optBoolean("status")) {
                SharedPreferences.Editor edit = activity.prefs.preferences.edit();
                edit.putBoolean("WAIT_OTP", true);
                edit.apply();
                activity.prefs.putString("phone_number", phone);

                activity.submitButton.setText("Verify");
                activity.messageText.setText("Please type the verification\ncode send to " + phone);
                // The phone entry, and the layout holding it, are hidden and replaced by the code
                // entry and the resend link.
                activity.phoneLayout.setVisibility(View.GONE);
                activity.otpLayout.setVisibility(View.VISIBLE);
                activity.inputLayout.setVisibility(View.GONE);
                activity.resendText.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.hideLoading();
        Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
