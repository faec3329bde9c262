package app.cart;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import v6.N_2;

public final class CartAddResponseHandler implements v6.g_2 {
    public final DesignDetailFragment fragment;

    public CartAddResponseHandler(DesignDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void c(v6.d_2 call, Throwable t) {
        fragment.dismissLoading();
    }


    @Override
    public final void r(v6.d_2 call, N_2 response) {
        H3.n_2 body = (H3.q) response.b;
        try {
            JSONObject jSONObject = new JSONObject(body.toString());
            if (jSONObject.optBoolean("status")) {
                new SweetAlertDialog(fragment.R(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Good job!")
                        .setContentText("Item added to the cart")
                        .setConfirmClickListener(new AlertDismissListener())
                        .show();
                // The server's cart_count replaces the local count. A missing key gives 0.
                Constants.cartCount = jSONObject.optInt("cart_count");
                ((MainActivity) fragment.Q()).updateCartBadge();
            } else {
                String msg = jSONObject.optString("message");
                // An empty server message falls back to a fixed text, shown in the same
                // success-style dialog.
                String finalString = msg.equals("") ? "Already added to the cart" : msg;
                new SweetAlertDialog(fragment.R(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Good job!")
                        .setContentText(finalString)
                        .setConfirmClickListener(new AlertCancelListener())
                        .show();
            }
            fragment.dismissLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
