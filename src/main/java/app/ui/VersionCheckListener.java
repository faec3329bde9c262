/*
 * Compares the server's app version with the installed one for MainActivity and shows a
 * required-update dialog when the server's version is newer. The dialog cannot be cancelled. Its
 * only button goes to MainDialogListener kind 0, which opens the store page and finishes the
 * activity. The same class also serves as a result callback that refreshes the cart badge and
 * header on RESULT_OK (-1).
 */
package app.ui;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCheckListener implements Callback<JsonObject>, ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final MainActivity activity;

    public VersionCheckListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A failed call only clears loading, so the app keeps running without a version check.
        activity.hideLoading();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            MainActivity activity = this.activity;
            activity.updateCartBadge();
            activity.updateHeader();
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> result) {
        JsonElement response = result.body();
        try {
            // Loading is hidden before any parsing, so every reply clears it, including an error
            // status with a null body.
            activity.hideLoading();
            if (response != null) {
                JSONObject json = new JSONObject(response.toString());
                // A status that is false or missing skips the check entirely.
                if (json.optBoolean("status")) {
                    String webVersion = json.optString("version");
                    // Versions compare part by part as whole numbers, so "1.10" is newer than
                    // "1.9". A version that is empty or not numbers ends the check in the catch below.
                    String[] serverParts = webVersion.split("\\.");
                    // versionName comes from this app's own installed package info.
                    String[] appParts = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName.split("\\.");
                    int newer = 0;
                    // The loop stops at the first unequal part, and missing parts count as 0, so
                    // "1.2" equals "1.2.0". For server "2.0.1" and app "2.0", parts 0 and 1 tie,
                    // then part 2 compares 1 with 0, and newer becomes 1.
                    for (int i = 0; newer == 0 && i < Math.max(serverParts.length, appParts.length); i++) {
                        newer = Integer.compare(i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0,
                                i < appParts.length ? Integer.parseInt(appParts[i]) : 0);
                    }
                    // An equal or older server version shows nothing.
                    if (newer <= 0) {

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("New version available");
                        builder.setMessage("Please, update app to new version");
                        builder.setCancelable(false);
                        // MainDialogListener kind 0 reads this listener's activity to open the
                        // store and finish it.
                        builder.setPositiveButton("Update", new MainDialogListener(0, this));
                        builder.show();
                    }
                }
            }
        } catch (final JSONException | NumberFormatException | PackageManager.NameNotFoundException e) {
            // Any of these errors ends the check with only a printed trace; loading was already
            // hidden.
            e.printStackTrace();
        }
    }
}
