/*
 * Receives network replies for one SearchDesignViewActivity and updates that screen, with kind
 * choosing how a reply is read. Kind 0 checks stitch access for the design at designPosition in
 * the shared Constants.designList. Kind 1 only clears the loading dialog, and every other kind
 * reports an add-to-cart result and stores the new cart count. When the call itself fails, every
 * kind only clears the loading dialog.
 */
package app.ui;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public final class CartResponseCallback implements Callback {
    /**
     * 0 for the stitch check, 1 for a reply whose body is ignored, and any other value for adding
     * to the cart.
     */
    public final int kind;
    public final SearchDesignViewActivity searchDesignViewActivity;

    public CartResponseCallback(SearchDesignViewActivity searchDesignViewActivity, int kind) {
        this.kind = kind;
        this.searchDesignViewActivity = searchDesignViewActivity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        SearchDesignViewActivity searchDesignViewActivity = this.searchDesignViewActivity;
        switch (this.kind) {
            case 0: {
                // The Gson body is turned back into text and reparsed with org.json, so optBoolean
                // and optString can be used; missing keys give false or an empty string instead of
                // throwing.
                JsonElement body = (JsonObject) response.body();
                try {
                    // Loading is cleared before any parsing, so it goes away even when the body is
                    // null or cannot be parsed.
                    searchDesignViewActivity.hideLoading();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.toString());
                        // A true status marks the design's stitch_status as "0", shows the
                        // formatted stitch text with its icon and hides stitchView. A false or
                        // missing status passes the reply's title, pack_detail, validity and price
                        // to showStitchDialog.
                        if (json.optBoolean("status")) {
                            // designPosition must be a valid index into Constants.designList,
                            // otherwise get throws.
                            Constants.designList.get(searchDesignViewActivity.designPosition).setStitch_status("0");
                            searchDesignViewActivity.stitch.setText(searchDesignViewActivity.getString(2131886329, Constants.designList.get(searchDesignViewActivity.designPosition).getStich()));
                            searchDesignViewActivity.stitch.setVisibility(0);
                            searchDesignViewActivity.stitchIcon.setVisibility(0);
                            searchDesignViewActivity.stitchView.setVisibility(8);
                        } else {
                            searchDesignViewActivity.showStitchDialog(json.optString("title"), json.optString("pack_detail"), json.optString("validity"), json.optString("price"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                searchDesignViewActivity.hideLoading();
                return;
            }
            default: {
                // In this branch hideLoading runs only for a null body or after the toast; a
                // JSONException goes to the catch and returns without calling it.
                JsonElement body = (JsonObject) response.body();
                if (body == null) {
                    searchDesignViewActivity.hideLoading();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body.toString());
                    if (json.optBoolean("status")) {
                        Toast.makeText(searchDesignViewActivity, "Item added to the cart", 0).show();
                        // Constants.cartCount is shared across the app; a reply without cart_count
                        // sets it to 0.
                        Constants.cartCount = json.optInt("cart_count");
                    } else {
                        String message = json.optString("message");
                        // An absent or empty message falls back to "Already added to the cart".
                        if (message.equals("")) {
                            message = "Already added to the cart";
                        }
                        Toast.makeText(searchDesignViewActivity, message, 0).show();
                    }
                    searchDesignViewActivity.hideLoading();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * No message is shown to the user for a failed call.
     */
    @Override 
    public final void onFailure(Call call, Throwable t) {
        switch (this.kind) {
            case 0:
                this.searchDesignViewActivity.hideLoading();
                return;
            case 1:
                this.searchDesignViewActivity.hideLoading();
                return;
            default:
                this.searchDesignViewActivity.hideLoading();
                return;
        }
    }
}
