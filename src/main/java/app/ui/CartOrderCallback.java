package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.selbeto.mahalaxmidesign.activity.CartActivity;
import json.JsonNode;
import json.JsonObjectNode;
import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class CartOrderCallback implements ApiCallback, ActivityResultCallback {

    public final CartActivity activity;

    public CartOrderCallback(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override // network.ApiCallback
    public void onFailure(ApiCall call, Throwable t) {
        this.activity.hideLoading();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == -1) {
            Intent intent = new Intent();
            Activity cartActivity = this.activity;
            cartActivity.setResult(-1, intent);
            cartActivity.finish();
        }
    }

    @Override // network.ApiCallback
    public void onSuccess(ApiCall call, ApiResponse response) {
        CartActivity cartActivity = this.activity;
        JsonNode body = (JsonObjectNode) response.body;
        try {
            cartActivity.hideLoading();
            if (body != null) {
                String orderId = new JSONObject(body.toString()).optString("razorpayOrderId");
                Log.e("OrderId:", orderId);
                cartActivity.openCheckout(orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
