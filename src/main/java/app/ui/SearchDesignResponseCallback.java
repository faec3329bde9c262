/*
 * Handles replies and permission results for SearchDesignViewActivity. With kind 1 it handles a
 * placed design order: it stores wallet and product quantity in preferences, resets the cart
 * count, marks the current design as downloaded and shows a success dialog. That dialog's Continue
 * button gets an OpenOrderListClickListener holding the order id. Other kinds handle a favourite
 * update, either logging success or asking the user to retry. As a permission callback it checks
 * StoragePermissions and, if access is still missing, shows an alert whose buttons use
 * PermissionDialogClickListener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.StoragePermissions;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchDesignResponseCallback implements androidx.activity.result.ActivityResultCallback, Callback {
    /**
     * 1 selects the order reply; any other value, such as the 2 used by FavouriteCallback, selects
     * the favourite reply.
     */
    public final int kind;
    public final SearchDesignViewActivity searchDesignViewActivity;

    public SearchDesignResponseCallback(SearchDesignViewActivity searchDesignViewActivity, int kind) {
        this.kind = kind;
        this.searchDesignViewActivity = searchDesignViewActivity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 1: {
                final SearchDesignViewActivity searchDesignViewActivity = this.searchDesignViewActivity;
                JsonElement body = (JsonObject) response.body();
                try {
                    // Loading is cleared before the body is checked, so a null body or a false
                    // status ends with loading gone and no message shown.
                    searchDesignViewActivity.hideLoading();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.toString());
                        if (json.optBoolean("status")) {
                            final String wallet = json.optString("wallet");
                            final String orderId = json.optString("order_id");
                            // The wallet value from the reply replaces the stored one as text.
                            searchDesignViewActivity.preferences.putString(Constants.WALLET, wallet);
                            searchDesignViewActivity.preferences.putString(Constants.PRODUCT_QTY, json.optString("product_qty"));
                            // The shared cart count is reset to 0 once the order succeeds.
                            Constants.cartCount = 0;
                            // The design's flag is set first, and updateDownloadVisibility runs
                            // after it.
                            Constants.designList.get(searchDesignViewActivity.designPosition).setDownload_status("1");
                            searchDesignViewActivity.updateDownloadVisibility();
                            Dialog dialog = new Dialog(searchDesignViewActivity, 2131952370);
                            // requestWindowFeature has to run before setContentView, as the
                            // platform requires, which is why the window feature is set first.
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(2131492919);
                            // Not cancelable, so the back button cannot close it; Continue is the
                            // only handler attached.
                            dialog.setCancelable(false);
                            dialog.show();
                            TextView titleView = (TextView) dialog.findViewById(2131296958);
                            TextView messageView = (TextView) dialog.findViewById(2131296921);
                            TextView continueView = (TextView) dialog.findViewById(2131296376);
                            titleView.setText("Success");
                            messageView.setText("Your order has been placed successfully!");
                            continueView.setText("Continue");
                            continueView.setOnClickListener(new OpenOrderListClickListener(this, dialog, orderId, 3));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                // Only hideLoading and a context for the toast are needed, so the LoadingActivity
                // type is enough.
                LoadingActivity loadingActivity = this.searchDesignViewActivity;
                JsonElement body = (JsonObject) response.body();
                try {
                    loadingActivity.hideLoading();
                    // A null body and a false status both show the same retry toast; a
                    // JSONException goes to the catch after loading has already been cleared.
                    if (body != null && new JSONObject(body.toString()).optBoolean("status")) {
                        Log.d("Favourite", "Design added in favourite");
                    } else {
                        Toast.makeText(loadingActivity, "Please try again!", 0).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override 
    public void onFailure(Call call, Throwable t) {
        // Both branches only clear loading.
        switch (this.kind) {
            case 1:
                this.searchDesignViewActivity.hideLoading();
                return;
            default:
                this.searchDesignViewActivity.hideLoading();
                return;
        }
    }

    /**
     * The decision comes from StoragePermissions.hasPermissions on the activity, not from the
     * entries of the result map.
     */
    @Override
    public void onActivityResult(Object result) {
        Map grants = (Map) result;
        Context context = this.searchDesignViewActivity;
        if (StoragePermissions.hasPermissions(context)) {
            Toast.makeText(context, "Permission granted", 0).show();
            return;
        }
        Toast.makeText(context, "Permission not granted", 0).show();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Allow permission");
        // An app string resource is inserted into the middle of the message text.
        alertDialogBuilder.setMessage("Using this " + context.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.");
        // The alert cannot be cancelled, so the user must choose OK (ask again, kind 0) or Setting
        // (open app settings, kind 1).
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new PermissionDialogClickListener(this, 0));
        alertDialogBuilder.setNegativeButton("Setting", new PermissionDialogClickListener(this, 1));
        alertDialogBuilder.show();
    }
}
