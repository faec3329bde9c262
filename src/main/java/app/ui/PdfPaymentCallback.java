/*
 * Handles the two server replies in PDFActivity's purchase flow, chosen by mode. Any mode other
 * than 0 handles the payment order: it reads razorpayOrderId and opens checkout with it. Mode 0
 * handles order placement. If status is true, it stores the new wallet balance and cart quantity,
 * zeroes the static cart count and shows a non-cancelable success dialog. Loading is hidden first
 * in both modes and also on failure.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//  =================  Payment Callback  =================

public final class PdfPaymentCallback implements Callback<JsonObject> {

    public final int mode;
    public final PDFActivity activity;

    public PdfPaymentCallback(final PDFActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(final Call<JsonObject> call, final Throwable t) {

        // Both cases do the same thing: a failed call only clears loading and shows no message.
        switch (mode) {
            case 0:
                activity.hideLoading();
                break;
            default:
                activity.hideLoading();
                break;
        }
    }

    @Override
    public void onResponse(final Call<JsonObject> call, final Response<JsonObject> result) {


        switch (mode) {
            case 0: {
                JsonElement response = result.body();
                try {
                    activity.hideLoading();
                    // A null body (an error status) only hides loading, as in the other mode.
                    if (response == null) {
                        break;
                    }
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    // If status is false, nothing is shown: no toast and no dialog, only hidden
                    // loading.
                    if (jsonResponse.optBoolean("status")) {

                        String userWallet = jsonResponse.optString("wallet");
                        String orderId = jsonResponse.optString("order_id");

                        // Store the updated wallet balance from the response.
                        activity.prefs.putString(Constants.WALLET, userWallet);

                        // product_qty is stored as the raw string from the reply; a missing key
                        // stores "".
                        String cartQty = jsonResponse.optString("product_qty");
                        activity.prefs.putString(Constants.PRODUCT_QTY, cartQty);

                        // cartCount is static, so every reader of Constants sees the reset right
                        // away.
                        Constants.cartCount = 0;

                        ///this shows payment success dialog.
                        Dialog dialog = new Dialog(activity, R.style.WPDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_order_placed);
                        dialog.setCancelable(false);
                        dialog.show();

                        // The views are looked up after setContentView. Each id must exist in
                        // dialog_order_placed because the results are used without null checks.
                        TextView headerDialog = dialog.findViewById(R.id.tv_title);
                        TextView message = dialog.findViewById(R.id.tv_message);
                        TextView btnOk = dialog.findViewById(R.id.btn_ok);

                        headerDialog.setText("Success");
                        message.setText("Your order has been placed successfully!");
                        btnOk.setText("Continue");

                        // The dialog cannot be cancelled, so Continue is the only way out. Its
                        // listener gets this callback, the dialog and the new orderId.
                        btnOk.setOnClickListener(new OpenOrderListClickListener(this, dialog, orderId, 2));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                JsonElement response = result.body();
                try {
                    activity.hideLoading();
                    // Without a body, checkout does not open. A missing razorpayOrderId key gives
                    // an empty string, which is still passed to openCheckout.
                    if (response != null) {
                        JSONObject jsonResponse = new JSONObject(response.toString());
                        String razorpayOrderId = jsonResponse.optString("razorpayOrderId");
                        Log.e("OrderId:", "" + razorpayOrderId);

                        //Once we get the order ID we open a razor pay checkout dialog.
                        activity.openCheckout(razorpayOrderId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
