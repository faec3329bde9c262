/*
 * Signs a user in with a ten-digit phone number and a five-digit SMS code. onCreate wires the
 * views and registers a receiver for the SMS Retriever broadcast, whose listener is a callback
 * given this activity. It then starts retrieval, requests a Firebase messaging token, and reopens
 * the code-entry stage if the WAIT_OTP flag is stored. onClick handles two stages, chosen by the
 * submit button's text. "Continue" checks the number, the network and the permissions, then calls
 * sendOtp. "Verify" clears WAIT_OTP and sends the number, the code and the stored device token for
 * verification.
 */
package com.selbeto.mahalaxmidesign.activity;

import app.session.SessionManager;

import app.ui.OtpRequestCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.profile.TaskCallback;
import app.ui.DialogButtonClickListener;
import app.ui.DialogCloseListener;
import app.ui.LoadingActivity;
import app.ui.LoginCallback;
import app.ui.StatusListener;

import com.selbeto.mahalaxmidesign.utils.Constants;
import com.selbeto.mahalaxmidesign.utils.SMSReceiver;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.firebase.messaging.FirebaseMessaging;

import dispatch.MultiListener;

import java.net.URLEncoder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.api.ApiService;
import app.api.ApiClient;

import app.sms.AppSignatureHelper;
import app.util.StoragePermissions;

public class LoginActivity extends LoadingActivity implements View.OnClickListener {
    public Button submitButton;
    public TextView messageText, supportText, resendText;
    public Pinview pinView;
    public RelativeLayout phoneLayout, otpLayout, telegramLayout, whatsappLayout;
    public LinearLayout inputLayout;
    public EditText phoneInput;
    public String phoneNumber;
    public SessionManager prefs;
    public SMSReceiver smsReceiver;

    /**
     * Registered at construction time as the Activity Result API requires; the listener receives
     * this activity when the permission dialog returns.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MultiListener(10, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492900);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the layout shrinks above the keyboard instead of
        // being hidden by it.
        getWindow().setSoftInputMode(16);

        AppSignatureHelper helper = new AppSignatureHelper(this);
        // Assumes at least one signature is returned; an empty list would throw here, outside the
        // try. The logged hash is the app hash that the SMS Retriever API expects inside the
        // message.
        String hash = (String) helper.getAppSignatures().get(0);
        Log.i("SMS", "HashKey: " + hash);
        System.out.println("HashKey: " + hash);
        prefs = SessionManager.getInstance(this);
        inputLayout =(LinearLayout) findViewById(2131296612);
        telegramLayout = (RelativeLayout) findViewById(2131296798);
        whatsappLayout = (RelativeLayout) findViewById(2131296800);
        supportText = (TextView) findViewById(2131296953);
        pinView = (Pinview) findViewById(2131296766);
        submitButton = (Button) findViewById(2131296378);
        phoneInput = (EditText) findViewById(2131297006);
        // Focus starts on the phone field because number entry is the first stage.
        phoneInput.requestFocus();
        phoneLayout = (RelativeLayout) findViewById(2131296515);
        otpLayout = (RelativeLayout) findViewById(2131296843);
        messageText = (TextView) findViewById(2131296939);
        resendText = (TextView) findViewById(2131296381);
        phoneLayout.setVisibility(View.VISIBLE);

        submitButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        supportText.setOnClickListener(this);
        telegramLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);

        // A failure anywhere in receiver setup or retrieval is only printed, so the user can still
        // type the code by hand.
        try {
            smsReceiver = new SMSReceiver();
            // The listener is set before registration, so no broadcast can arrive while the
            // listener is unset.
            this.smsReceiver.listener = new TaskCallback(5, this);

            // register to receive SMS broadcast
            IntentFilter intentFilter = new IntentFilter();
            // This is the value of SmsRetriever.SMS_RETRIEVED_ACTION, which Play services
            // broadcasts when a matching message arrives.
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and later the receiver must declare whether it is exported, and here
                // it is registered as exported.
                registerReceiver(smsReceiver, intentFilter, RECEIVER_EXPORTED);
            } else {
                SMSReceiver receiver = smsReceiver;
                IntentFilter filter = intentFilter;
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    // Flags value 4 is Context.RECEIVER_NOT_EXPORTED.
                    registerReceiver(receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
                } else if (sdk >= 26) {
                    // For API 26 to 32, registration uses the overload that takes a flags
                    // argument, with the not-exported flag.
                    registerReceiver(receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    // Below API 26 there is no flags overload, so senders are limited to holders
                    // of a permission named after this package.
                    registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }

            // start getting otp code
            Task<Void> smartAuth = SmsRetriever.getClient(this).startSmsRetriever();
            // Success and failure each get their own StatusListener on the main thread; retrieval
            // then waits for a message carrying the app hash.
            smartAuth.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new StatusListener(14));
            smartAuth.addOnFailureListener(TaskExecutors.MAIN_THREAD, new StatusListener(14));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token fetch completes asynchronously; LoginCallback gets this activity to handle the
        // result.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new LoginCallback(this));
        SharedPreferences sharedPreferences = prefs.preferences;
        boolean isWaitingForOtp = false;

        // If the preferences are null, the flag stays false and the phone-entry stage is shown.
        if(sharedPreferences != null)
            isWaitingForOtp = sharedPreferences.getBoolean("WAIT_OTP", false);

        // Restores the code stage after a restart. The number is read back from the session
        // because field values are lost, and the button text is set to "Verify", which onClick
        // uses to pick the stage.
        if(isWaitingForOtp){
            phoneNumber = prefs.getString("phone_number");
            submitButton.setText("Verify");
            messageText.setText("Please type the verification\ncode send to "+phoneNumber);
            phoneLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            resendText.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregister the SMS broadcast receiver
        if(smsReceiver!=null){
            // Guarded because smsReceiver stays null if its construction threw.
            unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Shows the loading indicator, then queues the code request for the given number;
     * OtpRequestCallback receives this activity, the number and a false flag.
     */
    public final void sendOtp(String phone){
        // call api
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApi();
        apiService.requestOtp("all", phone, "1").enqueue(new OtpRequestCallback(this, phone, 13, false));
    }

    @Override
    public void onClick(View view) {
        // The stage is chosen by comparing the button text, so the literals "Continue" and
        // "Verify" must match the values set elsewhere in this class exactly.
        if(view.getId() == 2131296378) {

            // submit button
            if(submitButton.getText().equals("Continue")) {
                phoneNumber = phoneInput.getText().toString();
                if(!TextUtils.isEmpty(phoneNumber)) {
                    // Only the length check is trimmed, so "9876543210 " passes and is sent with
                    // its trailing space.
                    if(phoneNumber.trim().length()==10) {
                        if ((Constants.isNetworkAvailable(this))) {
                            // Runtime permissions exist only from API 23; below that they are
                            // granted at install, so the code is sent directly.
                            if(Build.VERSION.SDK_INT >= 23) {
                                //if permission not granted
                                boolean permission = true;
                                // 0 is PackageManager.PERMISSION_GRANTED. If any permission is
                                // missing, the launcher is started and the method returns, so no
                                // code is sent from this path.
                                for (String perm : StoragePermissions.PERMISSIONS) {
                                    if (ContextCompat.checkSelfPermission(this, perm) != 0)
                                        permission = false;
                                }
                                if(!permission) {
                                    permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                                    return;
                                }
                                else {
                                    sendOtp(phoneNumber);
                                }
                            }
                            else{
                                sendOtp(phoneNumber);
                            }

                        } else {
                            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "Please enter 10 digit mobile number.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "Please enter 10 digit mobile number.", Toast.LENGTH_SHORT).show();
                }
            }
            else if(submitButton.getText().equals("Verify")) {
                String code = pinView.getValue();

                // The length must be exactly 5; a code of 4 or 6 digits only shows the toast.
                if(code.length() == 5)
                {
                    if ((Constants.isNetworkAvailable(this))) {
                        // The flag is cleared before the request, so a later restart shows the
                        // phone stage even if verification fails.
                        SharedPreferences.Editor edit = prefs.preferences.edit();
                        edit.putBoolean("WAIT_OTP", false);
                        edit.apply();

                        showLoading();
                        ApiService apiService = ApiClient.getInstance().getApi();
                        // The device token is read from the session, and the callback receives
                        // this activity.
                        apiService.verifyOtp("all", phoneNumber, code, prefs.getString(Constants.DEVICE_TOKEN)).enqueue(new LoginCallback(this));

                    } else {
                        Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "Please enter 5 digit otp code", Toast.LENGTH_SHORT).show();
                }
            }
        }else if(view.getId() == 2131296381) {
            // back to mobile number entry
            phoneLayout.setVisibility(View.VISIBLE);
            // Clicking resendText returns to the phone stage: it hides the code views, clears any
            // typed code and restores the "Continue" text.
            otpLayout.setVisibility(View.GONE);
            resendText.setVisibility(View.GONE);
            if(!pinView.getValue().isEmpty())
                pinView.setValue("");

            submitButton.setText("Continue");
        }else if(view.getId() == 2131296953) {
            // resend button
            if(Constants.isNetworkAvailable(this))
            {
                // Clicking supportText sends again to the number held in phoneNumber, which is set
                // by Continue or restored in onCreate.
                sendOtp(phoneNumber);

            }else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }else if(view.getId() == 2131296798) {
            // telegram
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/sample_channel"));
            // Opens the link with any app that handles ACTION_VIEW.
            startActivity(browserIntent);
        }else if(view.getId() == 2131296800) {
            // whatsapp
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            String msg = "Hi, Sample Studio" ;
            try {
                // URL-encoding keeps the message's spaces and comma valid inside the query string.
                String encodeMsg = URLEncoder.encode(msg, "UTF-8");
                String toNumber = "915550123456";
                String url = "https://api.whatsapp.com/send?phone="+ toNumber +"&text=" + encodeMsg;
                // Restricting the intent to one package means startActivity throws if that app is
                // absent; the catch turns this into a toast.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setData(Uri.parse(url));
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "WhatsApp not install in your device", Toast.LENGTH_SHORT).show();
            }
        }

    }
    public final void showDisabledAccountDialog()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard before the dialog appears: first any implicitly shown input, then
        // the window of the focused view, if there is one.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The dialog is not cancelable, so only the button closes it. Its layout is shared with
        // showInfoDialog; this variant hides the image and replaces the heading and message.
        final Dialog dialog = new Dialog(this, 2131952370);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492919);
        dialog.setCancelable(false);
        dialog.show();
        ImageView patternIV = dialog.findViewById(2131296576);
        patternIV.setVisibility(View.GONE);
        TextView headingTV = dialog.findViewById(2131296958);
        headingTV.setText("Login Failed");
        TextView messageTV = dialog.findViewById(2131296921);
        messageTV.setText("Your account is disable by admin,\nPlease contact us at 5550123456");
        TextView close = dialog.findViewById(2131296376);
        close.setText("Ok");
        // DialogCloseListener only receives the dialog, not the activity.
        close.setOnClickListener(new DialogCloseListener(dialog, 3));
    }
    public final void showInfoDialog()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        final Dialog dialog = new Dialog(this, 2131952370);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492919);
        dialog.setCancelable(false);
        dialog.show();
        // The info variant keeps the layout's default texts and changes only the button's
        // behaviour.
        TextView close = (TextView) dialog.findViewById(2131296376);

        // Unlike the disabled-account dialog, this listener also receives the activity.
        close.setOnClickListener(new DialogButtonClickListener(this, dialog, 3));
    }
}
