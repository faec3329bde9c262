/*
 * Serves DesignDetailFragment in two roles: as the result callback of the storage permission
 * request and as the Retrofit callback of an order request. The permission path checks the
 * permissions again and, if they are still missing, offers to ask again or to open the app's
 * settings through PermissionDialogListener. The order path, on a true status, stores the new
 * wallet and product quantity, clears the cart count, sets the design's download_status to "1" and
 * shows a success dialog whose button leads to the order list.
 */
package app.cart;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ui.OpenOrderListClickListener;
import app.util.StoragePermissions;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import retrofit2.Response;

public final class OrderResultCallback implements androidx.activity.result.ActivityResultCallback, retrofit2.Callback {
    public final DesignDetailFragment fragment;

    public OrderResultCallback(DesignDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        androidx.fragment.app.Fragment fragment = this.fragment;
        // The result object is ignored; the current permission state is queried again instead.
        if (StoragePermissions.hasPermissions(fragment.requireContext())) {
            Toast.makeText(fragment.requireContext(), "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.requireContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext());
            dialogBuilder.setTitle("Allow permission");
            dialogBuilder.setMessage("Using this " + fragment.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
            // Not cancelable, so the user has to choose OK, which asks again, or Setting, which
            // opens the app settings.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("OK", new PermissionDialogListener(this, 0));
            dialogBuilder.setNegativeButton("Setting", new PermissionDialogListener(this, 1));
            dialogBuilder.show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        fragment.dismissLoading();
    }

    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        DesignDetailFragment fragment = this.fragment;
        JsonElement body = (JsonObject) response.body();
        try {
            // The loader is closed before the null check, so an empty reply still hides it; a
            // false status shows nothing.
            fragment.dismissLoading();
            if (body == null) {
                return;
            }
            JSONObject jSONObject = new JSONObject(body.toString());
            if (jSONObject.optBoolean("status")) {
                // Wallet and product_qty are saved as returned, each an empty string if its key is
                // missing.
                String wallet = jSONObject.optString("wallet");
                String orderId = jSONObject.optString("order_id");
                fragment.prefs.putString(Constants.WALLET, wallet);
                String str = jSONObject.optString("product_qty");
                fragment.prefs.putString(Constants.PRODUCT_QTY, str);
                // The cart count is zeroed before updateHeader runs.
                Constants.cartCount = 0;
                ((MainActivity) fragment.requireActivity()).updateHeader();
                // The shared entry is updated before updateDownloadButtons is called.
                Constants.designList.get(fragment.position).setDownload_status("1");
                fragment.updateDownloadButtons();

                Dialog dialog = new Dialog(fragment.requireContext(), 2131952370);
                dialog.requestWindowFeature(1);
                dialog.setContentView(2131492919);
                dialog.setCancelable(false);
                dialog.show();

                TextView titleText = dialog.findViewById(2131296958);
                TextView midText = dialog.findViewById(2131296921);
                TextView bottomText = dialog.findViewById(2131296376);

                titleText.setText("Success");
                midText.setText("Your order has been placed successfully!");
                bottomText.setText("Continue");
                // The Continue button's listener receives this dialog and the order id; because
                // the dialog is not cancelable, back presses do not close it.
                bottomText.setOnClickListener(new OpenOrderListClickListener(this, dialog, orderId, 4));
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
