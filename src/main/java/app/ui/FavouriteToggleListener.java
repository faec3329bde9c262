/*
 * Reacts to the like button on the design view: the like and unlike callbacks both call
 * toggleFavourite with the current productId as text, then show a confirmation dialog whose
 * confirm button only cancels it. Neither callback reads the button's state, and both pass
 * identical arguments to toggleFavourite, so only the dialog message tells the two events apart.
 */
package app.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

import com.like.LikeButton;
import com.like.OnLikeListener;

public final class FavouriteToggleListener implements OnLikeListener {
    public final DesignViewActivity activity;

    public FavouriteToggleListener(DesignViewActivity designViewActivity) {
        this.activity = designViewActivity;
    }

    @Override
    public final void unLiked(LikeButton likeButton) {
        DesignViewActivity designViewActivity = this.activity;
        // productId goes through String.valueOf, so the helper receives its text form.
        DesignViewActivity.toggleFavourite(designViewActivity, String.valueOf(designViewActivity.productId));
        // The dialog appears after toggleFavourite returns, whatever that call did.
        new SweetAlertDialog(designViewActivity, 2)
                .setTitleText("Good job!")
                .setContentText("Design remove from favourite")
                .setConfirmClickListener(new CancelDialogListener())
                .show();
    }

    @Override
    public final void liked(LikeButton likeButton) {
        DesignViewActivity designViewActivity = this.activity;
        DesignViewActivity.toggleFavourite(designViewActivity, String.valueOf(designViewActivity.productId));
        // Same flow as unLiked, differing only in the message and the confirm listener.
        new SweetAlertDialog(designViewActivity, 2)
                .setTitleText("Good job!")
                .setContentText("Design added in favourite")
                .setConfirmClickListener(new CancelDialogListener())
                .show();
    }
}
