/*
 * Retrofit callback for CartActivity requests that turns the Gson body into an org.json object and
 * updates the activity from it. Mode 0 handles a placed order. It stores the wallet and product
 * quantity in prefs, clears the shared cart count and shows a success dialog whose Continue button
 * opens the order list. Any other mode handles a cart change: it writes cart_count to
 * Constants.cartCount and the toolbar title, then reloads the cart. Every path, failures included,
 * hides the loading indicator first.
 */
package app.ui;

import android.app.Dialog;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public final class CartResponseHandler implements retrofit2.Callback
{
    /**
     * Picks the branch in onResponse and onFailure. RemoveCartItemClickListener passes 1, which
     * takes the default branch.
     */
    public final int mode;
    public final CartActivity activity;

    public CartResponseHandler(CartActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResponse(final retrofit2.Call call, final retrofit2.Response response)
    {
        switch (mode)
        {
            case 0:
                final CartActivity activity = this.activity;
                com.google.gson.JsonElement body = ((com.google.gson.JsonObject) response.body());
                try
                {
                    activity.hideLoading();
                    if (body != null)
                    {
                        // Re-parsing the Gson tree from its text lets the org.json opt getters
                        // supply defaults for missing keys instead of throwing.
                        JSONObject jsonObj = new JSONObject(body.toString());
                        // A missing or false status leaves prefs, the count and the screen
                        // unchanged, apart from loading already being hidden.
                        if (jsonObj.optBoolean("status"))
                        {
                            String wallet = jsonObj.optString("wallet");
                            // optString gives an empty string when order_id is absent, and that
                            // empty id is what the order list then receives.
                            String orderId = jsonObj.optString("order_id");
                            activity.prefs.putString(Constants.WALLET, wallet);

                            String productQty = jsonObj.optString("product_qty");
                            activity.prefs.putString(Constants.PRODUCT_QTY, productQty);
                            // Zeroes the static count shared across screens before the dialog is
                            // shown.
                            Constants.cartCount = 0;


                            Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.order_place_layout);
                            // Back and outside taps don't close the dialog, so the Continue
                            // listener is the way out that this code sets up.
                            dialog.setCancelable(false);
                            dialog.show();

                            // Initialize and assign id

                            TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
                            TextView txtDesc = (TextView) dialog.findViewById(R.id.txt_desc);
                            TextView txtContinue = (TextView) dialog.findViewById(R.id.txt_continue);


                            txtTitle.setText("Success");
                            txtDesc.setText("Your order has been placed successfully!");
                            txtContinue.setText("Continue");

                            // Passes this handler so that listener mode 0 can reach the activity
                            // and its resultLauncher.
                            txtContinue.setOnClickListener(new OpenOrderListClickListener(this, dialog, orderId,0));
                        }
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                final CartActivity cartActivity = this.activity;
                com.google.gson.JsonElement updateBody = ((com.google.gson.JsonObject) response.body());
                try
                {
                    cartActivity.hideLoading();
                    // A null body (an error status) only hides loading, as in mode 0.
                    if (updateBody == null)
                    {
                        return;
                    }
                    JSONObject jsonObj = new JSONObject(updateBody.toString());
                    if (jsonObj.optBoolean("status"))
                    {
                        {
                            // optInt yields 0 when cart_count is missing, so the title then shows
                            // "(0)".
                            int cartCount=jsonObj.optInt("cart_count");
                            Constants.cartCount=cartCount;

                            // With a count of 3 the title is the cart string followed by " (3)".
                            cartActivity.toolbar.setTitle(cartActivity.getString(R.string.cart) + " ("+cartCount+")");

                            // Reloads only after the count and title are set, so the reloaded list
                            // and the header agree.
                            cartActivity.reloadCart();
                        }
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

        }
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t)
    {
        // Network failures take the same step in both modes: loading is hidden and no message is
        // shown.
        switch (mode)
        {
            case 0:
                activity.hideLoading();
                break;
            default:
                activity.hideLoading();
        }

    }
}
