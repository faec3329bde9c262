package app.ui;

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

/**
 * The mode field is never read here; every instance behaves the same.
 */
public final class VersionCheckListener implements Callback<JsonObject>, ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final MainActivity activity;

    public VersionCheckListener(MainActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.hideLoading();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // -1 is RESULT_OK; the cart badge and header refresh only on success.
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
            activity.hideLoading();
            if (response != null) {
                JSONObject json = new JSONObject(response.toString());
                if (json.optBoolean("status")) {
                    String webVersion = json.optString("version");
                    // Versions compare as floats, so "1.10" equals 1.1 and counts as lower than
                    // "1.9".
                    Float serverVersion = Float.parseFloat(webVersion);
                    // An equal or older server version does nothing.
                    if (serverVersion <= activity.appVersion) {

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("New version available");
                        builder.setMessage("Please, update app to new version");
                        // Not cancelable, so the only way out is the update button, which opens
                        // the store and then finishes the activity.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Update", new MainDialogListener(0, this));
                        builder.show();
                    }
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
