package app.ui;

import android.content.DialogInterface;

import app.api.ApiService;
import app.api.ApiClient;
import com.selbeto.mahalaxmidesign.activity.CartActivity;

/**
 * Dialog button that sends an "add" removeFromCart request for the activity's user with cartItemId.
 * Handler mode 1 then refreshes the title count and reloads the cart.
 */
public final class RemoveCartItemClickListener implements DialogInterface.OnClickListener
{
    public final int cartItemId;
    public final handlers.CartHandler holder;

    public RemoveCartItemClickListener(handlers.CartHandler holder, int cartItemId)
    {
        this.holder = holder;
        this.cartItemId = cartItemId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Closes the dialog first so it does not sit over the loading indicator.
        dialogInterface.cancel();

        // holder.callback must hold a CartLoadCallback, or this cast throws.
        CartLoadCallback itemCallback = (CartLoadCallback) holder.callback;
        CartActivity activity = itemCallback.activity;

        activity.showLoading();
        ((ApiService) ApiClient.getInstance().getApi())
                .removeFromCart("add", activity.userId, cartItemId)
                .enqueue(new CartResponseHandler(activity, 1));
    }
}
