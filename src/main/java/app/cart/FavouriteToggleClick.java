/*
 * Reacts to the like button on the design detail screen. Both directions derive the design id in
 * the same way as the cart click, parsing product_id for favourites entries. They send the same
 * updateFavourite request, handled by DesignResponseHandler in mode 2, then set the local favorite
 * status. This happens before any reply arrives, so the shared list and the button agree
 * immediately. A success dialog follows, whose confirm listener differs between the two
 * directions.
 */
package app.cart;

import app.api.ApiService;
import app.api.ApiClient;
import com.like.LikeButton;
import com.like.OnLikeListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selbeto.mahalaxmidesign.utils.Constants;

public final class FavouriteToggleClick implements OnLikeListener {
    public final DesignDetailFragment fragment;

    public FavouriteToggleClick(DesignDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Equivalent to isEmpty(); with nothing loaded, the unlike is ignored.
        if (Constants.designList.size() <= 0) return;

        DesignDetailFragment fragment = this.fragment;
        // Favourites entries store the design id as text in product_id; it is parsed and then
        // turned back into a string for the request.
        String designId = String.valueOf(fragment.isFromFavourite
                ? Integer.parseInt(Constants.designList.get(fragment.position).getProduct_id())
                : Constants.designList.get(fragment.position).getId());
        String userId = fragment.userId;
        fragment.showLoading();
        ((ApiService) ApiClient.getInstance().getApi())
                .updateFavourite("all", userId, designId).enqueue(new DesignResponseHandler(fragment, 2));

        // Marks the shared list entry as not favourite, so updateLikeState shows it unliked even
        // if the request later fails.
        Constants.designList.get(fragment.position).setFavorite_status("0");
        new SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Good job!")
                .setContentText("Design remove from favourite")
                .setConfirmClickListener(new SweetCancelListener())
                .show();
    }

    @Override
    public void liked(LikeButton likeButton) {
        if (Constants.designList.isEmpty()) return;

        DesignDetailFragment fragment = this.fragment;
        String designId = String.valueOf(fragment.isFromFavourite
                ? Integer.parseInt(Constants.designList.get(fragment.position).getProduct_id())
                : Constants.designList.get(fragment.position).getId());
        String userId = fragment.userId;
        fragment.showLoading();
        ((ApiService) ApiClient.getInstance().getApi())
                .updateFavourite("all", userId, designId).enqueue(new DesignResponseHandler(fragment, 2));

        // Marks the entry as favourite in the shared list that the detail and list screens read.
        Constants.designList.get(fragment.position).setFavorite_status("1");
        new SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Good job!")
                .setContentText("Design added in favourite")
                .setConfirmClickListener(new SweetDismissListener())
                .show();
    }
}
