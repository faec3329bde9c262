package app.ui;

import android.content.DialogInterface;

import app.api.ApiService;
import app.api.ApiClient;
import com.selbeto.mahalaxmidesign.activity.CartActivity;

/**
 * Dialog button that sends an "add" removeFromCart request for the activity's user with okCallbackKey.
 * Handler mode 1 then refreshes the title count and reloads the cart.
 */
public final class AddToCartClickListener implements DialogInterface.OnClickListener
{
    public final int okCallbackKey;
    public final handlers.CartHandler holder;

    public AddToCartClickListener(handlers.CartHandler holder, int okCallbackKey)
    {
        this.holder = holder;
        this.okCallbackKey = okCallbackKey;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // Closes the dialog first so it does not sit over the loading indicator.
        dialogInterface.cancel();

        // holder.callback must hold a CartLoadCallback, or this cast throws.
        CartLoadCallback itemCallback = (CartLoadCallback) holder.callback;
        CartActivity activity = itemCallback.activity;

        activity.showLoading();
        ((ApiService) ApiClient.getInstance().getApi())
                .removeFromCart("add", activity.userId, okCallbackKey)
                .enqueue(new CartResponseHandler(activity, 1));
    }
}
