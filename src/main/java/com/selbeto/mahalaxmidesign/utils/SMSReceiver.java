package com.selbeto.mahalaxmidesign.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands the 5-digit code found in the message to the
 * listener, or tells it that the retriever timed out without a message.
 */
public class SMSReceiver extends BroadcastReceiver {

    /**
     * Told about the code read from the SMS, or about the retriever's timeout.
     */
    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();
    }

    public OTPReceiveListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the instance LoginActivity registers has a listener; any other instance (e.g. one
        // the system makes from a manifest entry) has nobody to tell.
        if (listener != null && SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // The message holds the code among other text (and the app hash); the first
                    // run of exactly 5 digits is the code.
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Matcher matcher = Pattern.compile("(?<!\\d)\\d{5}(?!\\d)").matcher(message);
                    if (matcher.find()) {
                        listener.onOTPReceived(matcher.group());
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    listener.onOTPTimeOut();
                    break;
            }
        }
    }
}
