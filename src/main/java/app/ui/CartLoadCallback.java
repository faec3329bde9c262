package app.ui;

import android.view.View;

import app.adapter.CartAdapter;
import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.model.CartDataModel;
import com.selbeto.mahalaxmidesign.model.CartModel;
import json.JsonObjectNode;
import listener.ItemActionListener;
import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;

import java.util.List;
import java.util.Locale;

public final class CartLoadCallback implements ApiCallback {

    public final int kind;

    public final CartActivity activity;

    public CartLoadCallback(CartActivity cartActivity, int i) {
        this.kind = i;
        this.activity = cartActivity;
    }

    @Override // network.ApiCallback
    public final void onFailure(ApiCall call, Throwable t) {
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

    @Override // network.ApiCallback
    public final void onSuccess(ApiCall call, ApiResponse response) {
        CartModel cartModel;
        CartActivity cartActivity = this.activity;
        switch (this.kind) {
            case 0:
                JsonObjectNode body = (JsonObjectNode) response.body;
                cartActivity.hideLoading();
                return;
            default:
                cartActivity.hideLoading();
                cartModel = (CartModel) response.body;
                if (cartModel.isStatus()) {
                    cartActivity.summaryText.setVisibility(View.GONE);
                    cartActivity.contentLayout.setVisibility(View.VISIBLE);
                    cartActivity.cartItems = cartModel.getCartDataList();
                    List<CartDataModel> cartDataList = cartModel.getCartDataList();
                    // the first couponValue items are counted at the walletStatus price
                    int fixedCount = Integer.parseInt(cartActivity.couponValue);
                    double total = 0.0d;
                    for (int i = 0; i < cartDataList.size(); i++) {
                        if (fixedCount > 0) {
                            total = Double.parseDouble(cartActivity.walletStatus) + total;
                            fixedCount--;
                        } else {
                            total = Double.parseDouble(cartDataList.get(i).getDiscount().equals("0") ? cartDataList.get(i).getEmb_price() : cartDataList.get(i).getDiscount()) + total;
                        }
                    }
                    if (cartActivity.discountValue.equals("0")) {
                        cartActivity.orderText.setText("Discount");
                        cartActivity.priceText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(total)));
                        cartActivity.validityText.setText("₹0");
                        cartActivity.totalAmount = Double.parseDouble(String.format(Locale.getDefault(), "%.2f", Double.valueOf(total)));
                        cartActivity.nameText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(total)));
                    } else {
                        cartActivity.orderText.setText("Discount @" + cartActivity.discountValue + "%");
                        cartActivity.priceText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(total)));
                        double discount = Double.parseDouble(cartActivity.discountValue) * (total / 100.0d);
                        cartActivity.validityText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(discount)));
                        cartActivity.totalAmount = Double.parseDouble(String.format(Locale.getDefault(), "%.2f", Double.valueOf(total - discount)));
                        cartActivity.nameText.setText("₹" + String.format(Locale.getDefault(), "%.2f", Double.valueOf(cartActivity.totalAmount)));
                    }
                    cartActivity.recyclerView.setAdapter(new CartAdapter(cartActivity, cartModel.getCartDataList(), new ItemActionListener(this, cartModel, 13, false)));
                } else {
                    cartActivity.recyclerView.setAdapter(null);
                    cartActivity.summaryText.setVisibility(View.VISIBLE);
                    cartActivity.contentLayout.setVisibility(View.GONE);
                }
                cartActivity.progressBar.setVisibility(View.GONE);
                return;
        }
    }
}
