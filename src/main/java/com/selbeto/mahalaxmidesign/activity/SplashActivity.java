package com.selbeto.mahalaxmidesign.activity;

import app.ui.SplashTimer;

import app.session.SessionManager;

import android.content.Intent;
import android.os.Bundle;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.MainDialogListener;

public class SplashActivity extends AppCompatActivity {
    public final boolean hasDelay = true;
    public final int splashDelayMillis = 2000; // 2 seconds delay
    public SessionManager preferences;

    /*
    It first retrieves the user ID and mobile from the preferences.
    If the user ID is not empty and the mobile length is 10, it creates an intent to start the MainActivity.
    Otherwise, it creates an intent to start the LoginActivity.
    Finally, it starts the activity and calls "finish()" to close the current activity.
     */
    public final void navigateToNextScreen() {
        String userId = preferences.getString(Constants.USER_ID);
        String userPhone = preferences.getString(Constants.USER_MOBILE);
        Intent intent;
        // A saved user counts as logged in only when the id is non-empty and the phone has exactly
        // 10 characters.
        if (!userId.isEmpty() && userPhone.length() == 10) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        // Finishing the splash screen keeps back navigation from returning to it.
        finish();
    }

    /*
    Override onCreate()
    It sets the content view of the activity using the R.layout.activity_splash layout and initializes the preferences.
    If a network connection is available, it starts the splash timer.
    Otherwise, it shows a dialog telling the user that there is no internet connection.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Get instance of Preference Manager
        preferences= SessionManager.getInstance(this);

        // The timer starts only when a network is available. Otherwise the user stays on this
        // screen with a dialog.
        if (Constants.isNetworkAvailable(this)){
            SplashTimer activityTimer = new SplashTimer(2,this);
            activityTimer.start();
        }else {
            MaterialAlertDialogBuilder builder=new MaterialAlertDialogBuilder(SplashActivity.this);
            // The dialog can only be dismissed through its Ok button, so the user cannot skip past
            // it.
            builder.setCancelable(false);
            builder.setTitle("No internet Connection");
            builder.setMessage("Please check your internet connection and try again");
            builder.setPositiveButton("Ok",new MainDialogListener(4,this));
            AlertDialog alertDialog=builder.create();
            alertDialog.show();
        }

    }



}
