/*
 * Serves PDFActivity in two roles. As a network callback it only hides the loading view, whether
 * the call succeeds or fails. As an activity-result callback it closes the PDF screen when the
 * launched screen returns RESULT_OK (-1).
 */
package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PdfCompletionCallback implements Callback<JsonObject>, ActivityResultCallback<ActivityResult> {
    public final PDFActivity activity;

    public PdfCompletionCallback(final PDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final Call<JsonObject> call, final Throwable t) {

        activity.hideLoading();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            activity.finish();
        }
    }

    @Override
    public void onResponse(final Call<JsonObject> call, final Response<JsonObject> result) {

        // The body is not read, so success, an error status and a failure all end the same way.
        activity.hideLoading();
    }
}
