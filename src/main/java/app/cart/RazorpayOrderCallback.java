/*
 * Links a checkout order request and its result to DesignDetailFragment. When the order request
 * returns, the razorpayOrderId from the reply is passed to openCheckout. When the launched
 * activity reports RESULT_OK, the fragment is detached and re-attached in one transaction; other
 * result codes change nothing.
 */
package app.cart;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class RazorpayOrderCallback implements retrofit2.Callback, androidx.activity.result.ActivityResultCallback {
    public final DesignDetailFragment fragment;

    public RazorpayOrderCallback(DesignDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        if (((androidx.activity.result.ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            androidx.fragment.app.Fragment fragment = this.fragment;
            FragmentManager fm = fragment.requireActivity().getSupportFragmentManager();
            Objects.requireNonNull(fm);
            FragmentTransaction transaction = fm.beginTransaction();
            if (Build.VERSION.SDK_INT >= 26) {
                transaction.setReorderingAllowed(false);
            }
            // The fragment must be attached to the same manager that runs this transaction, or the
            // detach is refused.
            // Detach and re-attach the fragment so that its view is rebuilt.
            transaction.detach(fragment);
            transaction.attach(fragment);
            transaction.commit();
        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        // A failed request only closes the loader, and no checkout opens.
        fragment.dismissLoading();
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        DesignDetailFragment fragment = this.fragment;
        JsonElement body = (JsonObject) response.body();
        try {
            // The loader is closed first, so it also hides when the body is null and nothing else
            // happens.
            fragment.dismissLoading();
            if (body != null) {
                JSONObject reply = new JSONObject(body.toString());
                // optString yields an empty string if the key is absent, and openCheckout is still
                // called with that value.
                String orderId = reply.optString("razorpayOrderId");
                Log.e("OrderId:", orderId);
                fragment.openCheckout(orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
