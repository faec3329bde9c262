/*
 * Retrofit callback for DesignViewActivity's payment flow, where mode picks which reply is
 * expected. In mode 0 the razorpayOrderId field is read and handed to openDesignCheckout. Any
 * other mode treats the reply as the placed-order result. On a true status it saves wallet and
 * product_qty to prefs, zeroes Constants.cartCount, sets downloadStatus to "1" and refreshes the
 * download views. It then shows a success dialog whose Continue button passes order_id on to
 * OpenOrderListClickListener. Every path, failure included, hides the activity's loader.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResponseHandler implements retrofit2.Callback {
    /**
     * 0 selects the checkout-order reply and any other value the placed-order reply; both
     * callbacks switch on it.
     */
    public final int mode;
    public final DesignViewActivity activity;

    public PaymentResponseHandler(final DesignViewActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFailure(final retrofit2.Call call, final Throwable t) {
        // Both branches only hide the loader, so a network failure in either mode shows no
        // message.
        switch (this.mode) {
            default: {
                this.activity.hideLoading();
                return;
            }
            case 0: {
                this.activity.hideLoading();
                return;
            }
        }
    }

    @Override
    public final void onResponse(final retrofit2.Call call, final retrofit2.Response response) {
        switch (this.mode) {
            case 0: {
                final DesignViewActivity designViewActivity = this.activity;
                final JsonElement body = (JsonObject) response.body();
                try {
                    // The loader is hidden before the body check so that a null or unparsable
                    // reply still clears it.
                    designViewActivity.hideLoading();
                    // Retrofit gives a null body for a non-2xx status, in which case checkout is
                    // skipped without any message.
                    if (body != null) {
                        final JSONObject jsonObject = new JSONObject(body.toString());
                        // optString returns an empty string when the key is absent, and that value
                        // is still passed to openDesignCheckout.
                        final String orderId = jsonObject.optString("razorpayOrderId");
                        Log.e("OrderId:", orderId);
                        designViewActivity.openDesignCheckout(orderId);
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                return;
            }
            default: {
                final DesignViewActivity designViewActivity = this.activity;
                final JsonElement body = (JsonObject) response.body();
                try {
                    designViewActivity.hideLoading();
                    // A null body (an error status) only hides the loader, as in mode 0.
                    if (body == null) {
                        return;
                    }
                    final JSONObject jsonObject = new JSONObject(body.toString());
                    // A false or missing status leaves the screen unchanged apart from the hidden
                    // loader.
                    if (jsonObject.optBoolean("status")) {
                        final String wallet = jsonObject.optString("wallet");
                        final String orderId = jsonObject.optString("order_id");
                        designViewActivity.prefs.putString(Constants.WALLET, wallet);
                        final String productQty = jsonObject.optString("product_qty");
                        designViewActivity.prefs.putString(Constants.PRODUCT_QTY, productQty);
                        // Resets the shared count that AddToCartCallback sets from cart_count.
                        Constants.cartCount = 0;
                        designViewActivity.downloadStatus = "1";
                        designViewActivity.updateDownloadVisibility();
                        final Dialog dialog = new Dialog(designViewActivity, 2131952370);
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(2131492919);
                        // Non-cancelable, so back presses and outside taps do not close it; the
                        // Continue view is the way out.
                        dialog.setCancelable(false);
                        dialog.show();
                        final TextView titleView = (TextView)dialog.findViewById(2131296958);
                        final TextView messageView = (TextView)dialog.findViewById(2131296921);
                        final TextView continueView = (TextView)dialog.findViewById(2131296376);
                        titleView.setText((CharSequence)"Success");
                        messageView.setText((CharSequence)"Your order has been placed successfully!");
                        continueView.setText((CharSequence)"Continue");
                        // Continue hands this handler, the dialog, the order_id value and the
                        // argument 1 to OpenOrderListClickListener.
                        continueView.setOnClickListener(new OpenOrderListClickListener(this, dialog, orderId, 1));
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
    }
}
