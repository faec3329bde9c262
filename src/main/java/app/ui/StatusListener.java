package app.ui;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers that only get logged, as nothing on screen depends on them. Kind 14: the SMS Retriever
 * start (success or failure, e.g. no Play services). Kind 15: the getAppStatus reply. Kind 16: the
 * result of the in-app update flow.
 */
public final class StatusListener implements OnSuccessListener<Void>, OnFailureListener,
        Callback<JsonObject>, ActivityResultCallback<ActivityResult> {
    public final int kind;

    public StatusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Void unused) {
        Log.d("SMS", "SMS retriever started");
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("SMS", "SMS retriever could not start", e);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Log.d("AppStatus", String.valueOf(response.body()));
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("AppStatus", "App status request failed", t);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The flow's own screens tell the user; a cancelled or failed flow is only logged.
        if (result.getResultCode() != Activity.RESULT_OK) {
            Log.d("Support in-app-update", "Update flow failed! Result code: " + result.getResultCode());
        }
    }
}
