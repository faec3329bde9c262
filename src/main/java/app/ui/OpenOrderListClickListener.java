/*
 * Continue-button listener for an order-placed dialog. It dismisses the dialog and opens
 * OrderListActivity with the order id as the "orderId" extra. The mode states the concrete type of
 * the callback, which supplies the context and the launcher. Mode 0 is CartResponseHandler, 1
 * PaymentResponseHandler, 2 PdfPaymentCallback and 3 SearchDesignResponseCallback. Any other mode
 * is OrderResultCallback, whose fragment is used.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.cart.OrderResultCallback;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;

public final class OpenOrderListClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final String orderId;
    public final int mode;
    /**
     * Held as the general Callback type. It is cast by mode on click, so a mode that doesn't match
     * the real object throws ClassCastException.
     */
    public final retrofit2.Callback callback;

    public OpenOrderListClickListener(retrofit2.Callback callback, Dialog dialog, String orderId, int mode)
    {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                dialog.dismiss();
                retrofit2.Callback callback = this.callback;
                Intent cartIntent = new Intent(((CartResponseHandler)callback).activity, OrderListActivity.class);
                // The id is passed on as given. An empty string from a response with no order_id
                // is forwarded unchanged.
                cartIntent.putExtra("orderId", orderId);
                ((CartResponseHandler)callback).activity.resultLauncher.launch(cartIntent);
                break;
            case 1:
                dialog.dismiss();
                callback = this.callback;
                Intent designViewIntent = new Intent(((PaymentResponseHandler)callback).activity, OrderListActivity.class);
                designViewIntent.putExtra("orderId", orderId);
                ((PaymentResponseHandler)callback).activity.resultLauncher.launch(designViewIntent);
                break;
            case 2:
                dialog.dismiss();
                callback = this.callback;
                Intent pdfIntent = new Intent(((PdfPaymentCallback)callback).activity, OrderListActivity.class);
                pdfIntent.putExtra("orderId", orderId);
                ((PdfPaymentCallback)callback).activity.resultLauncher.launch(pdfIntent);
                break;
            case 3:
                dialog.dismiss();
                callback = this.callback;
                Intent searchIntent = new Intent(((SearchDesignResponseCallback)callback).searchDesignViewActivity, OrderListActivity.class);
                searchIntent.putExtra("orderId", orderId);
                ((SearchDesignResponseCallback)callback).searchDesignViewActivity.activityLauncher.launch(searchIntent);
                break;
            default:
                dialog.dismiss();
                callback = this.callback;
                // requireContext throws IllegalStateException if the fragment has been detached by
                // the time Continue is tapped.
                Intent intent = new Intent(((OrderResultCallback)callback).fragment.requireContext(), OrderListActivity.class);
                intent.putExtra("orderId", orderId);
                ((OrderResultCallback)callback).fragment.orderListLauncher.launch(intent);
        }
    }
}
