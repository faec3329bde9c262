/*
 * Handles the Retrofit reply to a cart request for CartActivity, and kind picks the behaviour.
 * Kind 0 only hides the loading indicator, on success or on failure. Any other kind loads the cart
 * into the screen. A true status fills cartItems, sums each item's price, takes off the user's
 * percentage discount, stores the rounded total in totalAmount and binds a CartAdapter. A false
 * status detaches the list and shows the empty text. The sums read packageName, packagePrice and
 * userDiscount from the activity, so these must hold numeric strings before the reply arrives.
 */
package app.ui;

import android.view.View;

import app.adapter.CartAdapter;
import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.model.CartDataModel;
import com.selbeto.mahalaxmidesign.model.CartModel;
import handlers.CartHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Locale;

public final class CartLoadCallback implements Callback {

    /**
     * Chooses the branch in both callbacks: 0 takes the short hide-loading path, and any other
     * value takes the full cart display.
     */
    public final int kind;

    public final CartActivity activity;

    public CartLoadCallback(CartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        // On failure, kinds other than 0 also hide the progress bar before hiding loading.
        switch (this.kind) {
            case 0:
                this.activity.hideLoading();
                return;
            default:
                CartActivity cartActivity = this.activity;
                cartActivity.progressBar.setVisibility(View.GONE);
                cartActivity.hideLoading();
                return;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        CartModel cartModel;
        CartActivity cartActivity = this.activity;
        switch (this.kind) {
            case 0:
                cartActivity.hideLoading();
                return;
            default:
                cartActivity.hideLoading();
                cartModel = (CartModel) response.body();
                // A null body (an error status) only hides loading and the progress bar.
                if (cartModel == null) {
                    cartActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                // A false status takes the else branch, which removes the adapter and shows the
                // empty text in place of the totals and bottom layout.
                if (cartModel.isStatus()) {
                    cartActivity.emptyText.setVisibility(View.GONE);
                    cartActivity.bottomLayout.setVisibility(View.VISIBLE);
                    cartActivity.cartItems = cartModel.getCartDataList();
                    List<CartDataModel> cartDataList = cartModel.getCartDataList();
                    // the first packageName items are counted at the packagePrice price
                    int fixedCount = Integer.parseInt(cartActivity.packageName);
                    double total = 0.0d;
                    // Each item's price is its discount field unless that equals "0", in which
                    // case emb_price is used. Example: packageName "2", packagePrice "50", and
                    // three items with discounts "0", "30", "0" and emb_price "100" each give 50 +
                    // 50 + 100 = 200. If packageName is at least the item count, every item counts
                    // at packagePrice.
                    for (int i = 0; i < cartDataList.size(); i++) {
                        if (fixedCount > 0) {
                            total = Double.parseDouble(cartActivity.packagePrice) + total;
                            fixedCount--;
                        } else {
                            total = Double.parseDouble(cartDataList.get(i).getDiscount().equals("0") ? cartDataList.get(i).getEmb_price() : cartDataList.get(i).getDiscount()) + total;
                        }
                    }
                    // A userDiscount of "0" leaves the total unchanged and shows a zero discount.
                    if (cartActivity.userDiscount.equals("0")) {
                        cartActivity.noteText.setText("Discount");
                        cartActivity.amountText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(total)));
                        cartActivity.discountText.setText("₹0");
                        // totalAmount is formatted with Locale.US so the decimal separator is a
                        // dot that Double.parseDouble accepts, while the shown texts use the
                        // default locale.
                        cartActivity.totalAmount = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(total)));
                        cartActivity.totalText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(total)));
                    } else {
                        cartActivity.noteText.setText("Discount @" + cartActivity.userDiscount + "%");
                        cartActivity.amountText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(total)));
                        // Example: userDiscount "10" and a total of 200 give a discount of 10 * 2
                        // = 20, so totalAmount becomes 180.00.
                        double discount = Double.parseDouble(cartActivity.userDiscount) * (total / 100.0d);
                        cartActivity.discountText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(discount)));
                        cartActivity.totalAmount = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(total - discount)));
                        cartActivity.totalText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(cartActivity.totalAmount)));
                    }
                    cartActivity.recyclerView.setAdapter(new CartAdapter(cartActivity, cartModel.getCartDataList(), new CartHandler(this, cartModel, 13, false)));
                } else {
                    cartActivity.recyclerView.setAdapter(null);
                    cartActivity.emptyText.setVisibility(View.VISIBLE);
                    cartActivity.bottomLayout.setVisibility(View.GONE);
                }
                // This is reached from both status branches, so the progress bar is hidden once
                // either the list or the empty state is in place.
                cartActivity.progressBar.setVisibility(View.GONE);
                return;
        }
    }
}
