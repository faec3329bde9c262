/*
 * Handles the server's reply to recording a package purchase from PackageActivity. When the JSON
 * body's status is true, it stores the returned wallet balance, the package's design count and a
 * per-design price in the activity's prefs. It then updates the remaining label and shows a
 * non-cancelable success dialog. A false status or a missing body only shows a toast, and a
 * network failure only hides the loading indicator.
 */
package app.error;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.MainDialogListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The addPackagePurchase reply of PackageActivity: saves the wallet, the designs remaining and the
 * price per design, shows "N design remaining" and the success dialog, whose Ok reloads the
 * packages (MainDialogListener kind 3).
 */
public final class PackagePurchaseCallback implements Callback<JsonObject> {
    public final PackageActivity activity;
    /** The package's design count. */
    public final String designCount;

    public PackagePurchaseCallback(PackageActivity activity, String txn, String designCount, int kind, boolean flag) {
        this.activity = activity;
        this.designCount = designCount;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        activity.hideLoading();
        try {
            // A null body is parsed as an empty object, so status reads false and the not-received
            // toast shows instead of a crash.
            JSONObject object = new JSONObject(body != null ? body.toString() : "{}");
            if (object.optBoolean("status")) {
                String wallet = object.optString("wallet");
                activity.prefs.putString(Constants.WALLET, wallet);
                activity.prefs.putString(Constants.PRODUCT_QTY, designCount);
                // designCount must be decimal digits; parseInt otherwise throws
                // NumberFormatException, which the JSONException handler here does not catch.
                int count = Integer.parseInt(designCount);
                // A count of 0 stores "0" instead of dividing by zero; otherwise amount is split
                // over the designs, e.g. 1000 over 10 designs gives 100 each.
                activity.prefs.putString(Constants.PRODUCT_PRICE, String.valueOf(count > 0 ? activity.amount / count : 0));
                activity.remainingView.setVisibility(View.VISIBLE);
                activity.remainingView.setText(designCount + " design remaining");

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Package subscribe successfully");
                builder.setMessage("Amount added in your wallet your current wallet balance is \u20b9 " + wallet);
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new MainDialogListener(3, this));
                builder.show();
            } else {
                Toast.makeText(activity, "Payment not received!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // On failure the prefs and views stay as they were; only the loading indicator goes away.
        activity.hideLoading();
    }
}
