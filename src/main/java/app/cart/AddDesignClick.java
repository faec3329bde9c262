/*
 * Handles a tap on the add-to-cart area of the design detail screen. With a stored user id, it
 * sends the selected design to the cart API. With an empty user id, it shows an error dialog whose
 * confirm button logs the user out.
 */
package app.cart;

import android.view.View;

import app.api.ApiService;
import app.api.ApiClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selbeto.mahalaxmidesign.utils.Constants;

public final class AddDesignClick implements View.OnClickListener {
    public final DesignDetailFragment fragment;

    public AddDesignClick(DesignDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DesignDetailFragment fragment = this.fragment;
        // An empty user id is treated as signed out and takes the dialog branch.
        if (!fragment.userId.isEmpty()) {
            // With no designs loaded there is nothing to add, so the tap is ignored.
            if (Constants.designList.isEmpty()) return;

            // Favourites entries carry the design's id as text in product_id, which is parsed to
            // an int. Other entries use their own numeric id.
            int productId = fragment.isFromFavourite
                    ? Integer.parseInt(Constants.designList.get(fragment.position).getProduct_id())
                    : Constants.designList.get(fragment.position).getId();
            String designType = Constants.designList.get(fragment.position).getDesign_type();
            String userId = fragment.userId;
            // The loader is shown before the request. CartAddResponseHandler gets the fragment so
            // it can act on the reply.
            fragment.showLoading();
            ((ApiService) ApiClient.getInstance().getApi())
                    .addToCart("add", userId, productId, designType).enqueue(new CartAddResponseHandler(fragment));
        } else {
            new SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Something went wrong\nPlease login and try again")
                    .setConfirmClickListener(new LoginPromptDismissClick(this))
                    .show();
        }
    }
}
