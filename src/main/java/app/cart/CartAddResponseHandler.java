/*
 * Handles the server reply to an add-to-cart request made from DesignDetailFragment. The reply
 * body is re-parsed with org.json, and its status flag picks between a confirmation that also
 * stores the new cart count and refreshes the badge, and an alert showing the server's message.
 * The loading indicator is closed after either alert, when parsing fails and when the call itself
 * fails.
 */
package app.cart;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import retrofit2.Response;

public final class CartAddResponseHandler implements retrofit2.Callback {
    public final DesignDetailFragment fragment;

    public CartAddResponseHandler(DesignDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        fragment.dismissLoading();
    }


    @Override
    public final void onResponse(retrofit2.Call call, Response response) {
        JsonElement body = (JsonObject) response.body();
        try {
            // A null body becomes the text "null", which JSONObject rejects, so that case lands in
            // the catch below and only closes the loader.
            JSONObject reply = new JSONObject(String.valueOf(body));
            if (reply.optBoolean("status")) {
                new SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Good job!")
                        .setContentText("Item added to the cart")
                        .setConfirmClickListener(new AlertDismissListener())
                        .show();
                // Set before updateCartBadge is called; optInt gives 0 if the reply has no
                // cart_count.
                Constants.cartCount = reply.optInt("cart_count");
                ((MainActivity) fragment.requireActivity()).updateCartBadge();
            } else {
                String serverMessage = reply.optString("message");
                // optString returns an empty string for a missing key, and that case selects the
                // fixed fallback text.
                String message = serverMessage.equals("") ? "Already added to the cart" : serverMessage;
                new SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Good job!")
                        .setContentText(message)
                        .setConfirmClickListener(new AlertCancelListener())
                        .show();
            }
            fragment.dismissLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.dismissLoading();
        }
    }
}
