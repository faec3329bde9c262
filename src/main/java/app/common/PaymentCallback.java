package app.common;

import android.widget.Toast;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.WalletFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The verifyPayment reply for a package paid from WalletFragment (MainActivity receives the
 * Razorpay result): once the server has verified the payment, the purchase is recorded through
 * submitPayment with the fragment's order, its package's design count and this payment's id. The kind and the flag only tell
 * instances apart.
 */
public final class PaymentCallback implements Callback<JsonObject> {
    public final WalletFragment walletFragment;
    public final String paymentId;
    public final int kind;
    public final boolean flag;

    public PaymentCallback(WalletFragment walletFragment, String paymentId, int kind, boolean flag) {
        this.walletFragment = walletFragment;
        this.paymentId = paymentId;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        walletFragment.dismissLoading();
        try {
            JSONObject object = new JSONObject(String.valueOf(response.body()));
            if (object.optBoolean("status")) {
                // The signature was checked by verifyPayment; the record does not need it again.
                walletFragment.submitPayment(walletFragment.orderId, walletFragment.designs, paymentId, null);
            } else {
                Toast.makeText(walletFragment.requireContext(), "Payment not verified!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        walletFragment.dismissLoading();
    }
}
