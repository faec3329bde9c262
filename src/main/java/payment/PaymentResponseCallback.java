/*
 * Handles the server's payment verification for a package bought in PackageActivity. A true status
 * records the purchase, a false one shows a toast, and a network failure only hides the loading
 * indicator. Only the payment id comes from the constructor; the order id, quantity and signature
 * are read from the activity when the reply arrives.
 */
package payment;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The verifyPayment reply for a package paid in PackageActivity: once the server has verified the
 * payment, the purchase is recorded (addPurchase).
 */
public final class PaymentResponseCallback implements Callback<JsonObject> {
    public final PackageActivity activity;
    public final String paymentId;

    public PaymentResponseCallback(int kind, PackageActivity activity, String paymentId) {
        this.activity = activity;
        this.paymentId = paymentId;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        activity.hideLoading();
        try {
            // A null body is parsed as an empty object, so its status reads as false and the "not
            // verified" toast shows.
            JSONObject object = new JSONObject(body != null ? body.toString() : "{}");
            if (object.optBoolean("status")) {
                // razorpayOrderId, productQty and signature must already be set on the activity,
                // because they are read now, not when the request was sent.
                activity.addPurchase(activity.razorpayOrderId, activity.productQty, paymentId, activity.signature);
            } else {
                Toast.makeText(activity, "Payment not verified!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A failed request gives the user no message; only the indicator is cleared.
        activity.hideLoading();
    }
}
