/*
 * Handles the server reply to an add-to-cart request made from DesignViewActivity. The Gson body
 * is re-read as an org.json object, and a confirmation dialog is shown; on success the returned
 * count is stored in the shared Constants.cartCount. A failed call only hides the activity's
 * loader.
 */
package app.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddToCartCallback implements retrofit2.Callback {
    public final DesignViewActivity activity;

    public AddToCartCallback(final DesignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final retrofit2.Call call, final Throwable t) {
        this.activity.hideLoading();
    }

    @Override
    public final void onResponse(final retrofit2.Call call, final retrofit2.Response response) {
        final JsonElement body = (JsonObject) response.body();
        try {
            // Converting through the string form lets optBoolean, optInt and optString supply
            // defaults, so a missing status reads as false and takes the message branch.
            final JSONObject jsonObject = new JSONObject(body.toString());
            final boolean status = jsonObject.optBoolean("status");
            final DesignViewActivity designViewActivity = this.activity;
            // The labelled block lets the success branch skip the message dialog with break while
            // still reaching hideLoading after the block.
            showResult: {
                if (status) {
                    new SweetAlertDialog(designViewActivity, 2).setTitleText("Good job!").setContentText("Item added to the cart").setConfirmClickListener(new SweetDismissListener()).show();
                    Constants.cartCount = jsonObject.optInt("cart_count");
                    break showResult;
                }
                // A missing or empty message falls back to the fixed already-added text.
                final String message = jsonObject.optString("message");
                String contentText;
                if (!message.isEmpty()) {
                    contentText = message;
                }
                else {
                    contentText = "Already added to the cart";
                }
                new SweetAlertDialog(designViewActivity, 2).setTitleText("Good job!").setContentText(contentText).setConfirmClickListener(new SweetCloseListener()).show();
            }
            designViewActivity.hideLoading();
        }
        catch (JSONException ex) {
            // On a parse error the trace is logged and the method returns without reaching
            // hideLoading.
            ex.printStackTrace();
        }
    }
}
