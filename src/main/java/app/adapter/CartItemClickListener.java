/*
 * Handles the two clicks of a cart row, chosen by the action code CartViewHolder passes in. Code
 * 0, from the delete button, asks for confirmation in an AlertDialog and hands the cart item id to
 * RemoveCartItemClickListener. Any other code opens DesignViewActivity for the row's design. Both
 * paths go from the holder to its adapter's CartHandler and cast the handler's callback to
 * CartLoadCallback to reach the hosting CartActivity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.RemoveCartItemClickListener;
import app.ui.CartLoadCallback;
import app.ui.DismissDialogClickListener;

import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.model.CartDataModel;
import com.selbeto.mahalaxmidesign.model.CartModel;

import handlers.CartHandler;

public final class CartItemClickListener implements View.OnClickListener {
    /**
     * 0 means delete; any other value means open the design. It is set once per listener.
     */
    public final int action;
    public final CartViewHolder holder;

    public CartItemClickListener(CartViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CartViewHolder cartViewHolder = this.holder;
                CartHandler cartHandler = cartViewHolder.adapter.callbacks;
                // The position is read at click time rather than captured at bind, so it reflects
                // moves since the row was bound.
                int position = cartViewHolder.getAdapterPosition();
                // The id comes from the handler's CartModel list, while the default branch reads
                // the activity's cartItems; both are indexed by the same adapter position.
                int cartId = ((CartDataModel) ((CartModel) cartHandler.cartModel).getCartDataList().get(position)).getId();
                CartLoadCallback cartLoadCallback = (CartLoadCallback) cartHandler.callback;
                AlertDialog.Builder builder = new AlertDialog.Builder(cartLoadCallback.activity);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to remove this item from cart?");
                // Cancelable, so the back key or an outside tap closes the dialog without removing
                // anything.
                builder.setCancelable(true);
                // Nothing is removed until "Yes" is pressed. Only then does RemoveCartItemClickListener
                // get the handler and the cart item id.
                builder.setPositiveButton("Yes", new RemoveCartItemClickListener(cartHandler, cartId));
                builder.setNegativeButton("No", new DismissDialogClickListener(2));
                builder.create().show();
                return;
            default:
                CartViewHolder rowHolder = this.holder;
                CartHandler rowHandler = rowHolder.adapter.callbacks;
                int rowPosition = rowHolder.getAdapterPosition();
                CartLoadCallback rowCallback = (CartLoadCallback) rowHandler.callback;
                // Every extra is copied from the row's CartDataModel except favorite_status and
                // download_status, which are always sent as "0".
                Intent intent = new Intent(rowCallback.activity, DesignViewActivity.class);
                CartActivity cartActivity = rowCallback.activity;
                intent.putExtra("product_id", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getProduct_id());
                intent.putExtra("product_name", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getProduct_name());
                intent.putExtra("stich", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getStich());
                intent.putExtra("design_code", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getDesign_code());
                intent.putExtra("design_image", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getDesign_image());
                intent.putExtra("image_price", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getImage_price());
                intent.putExtra("design_emb", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getDesign_emb());
                intent.putExtra("emb_price", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getEmb_price());
                intent.putExtra("discount", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getDiscount());
                intent.putExtra("favorite_status", "0");
                intent.putExtra("stitch_status", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getStitch_status());
                intent.putExtra("download_status", "0");
                intent.putExtra("design_type", ((CartDataModel) cartActivity.cartItems.get(rowPosition)).getDesign_type());
                cartActivity.startActivity(intent);
                return;
        }
    }
}
