/*
 * Serves CartActivity twice: as the Retrofit callback for an order-creation request and as an
 * ActivityResultCallback. A response body is converted to a string and re-parsed with org.json to
 * read razorpayOrderId, which goes to openCheckout. An OK activity result closes the cart with
 * RESULT_OK.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class CartOrderCallback implements Callback, ActivityResultCallback {

    public final CartActivity activity;

    public CartOrderCallback(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable t) {
        this.activity.hideLoading();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        // -1 is Activity.RESULT_OK; any other result code leaves the cart open.
        if (result.getResultCode() == -1) {
            Intent intent = new Intent();
            Activity cartActivity = this.activity;
            cartActivity.setResult(-1, intent);
            cartActivity.finish();
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        CartActivity cartActivity = this.activity;
        JsonElement body = (JsonObject) response.body();
        try {
            cartActivity.hideLoading();
            if (body != null) {
                // optString returns an empty string instead of throwing when razorpayOrderId is
                // missing; only a malformed body reaches the JSONException handler.
                String orderId = new JSONObject(body.toString()).optString("razorpayOrderId");
                Log.e("OrderId:", orderId);
                cartActivity.openCheckout(orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
