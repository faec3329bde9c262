package app.cart;

import android.view.View;

import app.api.ApiService;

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
        if (!fragment.userId.isEmpty()) {
            if (Constants.c.isEmpty()) return;

            int productId = fragment.isFromFavourite
                    ? Integer.parseInt(Constants.c.get(fragment.position).getProduct_id())
                    : Constants.c.get(fragment.position).getId();
            String designType = Constants.c.get(fragment.position).getDesign_type();
            String userId = fragment.userId;
            fragment.showLoading();
            ((ApiService) com.bumptech.glide.c_2.g().c())
                    .addToCart("add", userId, productId, designType).q(new CartAddResponseHandler(fragment));
        } else {
            new SweetAlertDialog(fragment.R(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Something went wrong\nPlease login and try again")
                    .setConfirmClickListener(new LoginPromptDismissClick(this))
                    .show();
        }
    }
}
