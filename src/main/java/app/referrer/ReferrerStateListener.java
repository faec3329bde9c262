/*
 * Logs the outcome of an InstallReferrerClient connection. Each known setup response code gets its
 * own debug message, any other code is logged by number, and a dropped connection is logged too.
 * No referrer details are read here.
 */
package app.referrer;

import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * The first-run install referrer connection's listener. It holds no client, so the outcome is only
 * logged.
 */
public final class ReferrerStateListener implements InstallReferrerStateListener {
    public final int kind;

    public ReferrerStateListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                Log.d("InstallReferrer", "Connection established");
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Log.d("InstallReferrer", "API not available on the current Play Store app");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Log.d("InstallReferrer", "Connection couldn't be established");
                break;
            // Other codes, such as DEVELOPER_ERROR or SERVICE_DISCONNECTED, land here and are
            // logged with their number.
            default:
                Log.d("InstallReferrer", "Response code " + responseCode);
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // No reconnect is attempted here; the disconnect is only logged.
        Log.d("InstallReferrer", "Service disconnected");
    }
}
