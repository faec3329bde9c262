/*
 * Binds cart rows for a RecyclerView from a list of CartDataModel, reading the package quantity
 * and package price from SessionManager once, at construction. Each bind fills the design code,
 * stitch count, design type and price views, then loads the design image through Glide with
 * error_image as both placeholder and fallback. Taps and deletes are wired in CartViewHolder,
 * which reaches back through this adapter's callbacks field to the CartHandler.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.CartDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import handlers.CartHandler;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.session.SessionManager;

public final class CartAdapter extends Adapter {
    public final FragmentActivity context;
    public final List items;
    public final CartHandler callbacks;
    /**
     * Count of leading rows priced at the package price; it is read once, so a later session
     * change needs a new adapter.
     */
    public int packageQty;
    public final String packagePrice;

    public CartAdapter(FragmentActivity context, List items, CartHandler callbacks) {
        this.context = context;
        this.items = items;
        this.callbacks = callbacks;
        SessionManager sessionManager = SessionManager.getInstance(context);
        // The stored quantity must be an integer string, otherwise Integer.parseInt throws
        // NumberFormatException and the adapter is never built.
        this.packageQty = Integer.parseInt(sessionManager.getString(Constants.PRODUCT_QTY));
        this.packagePrice = sessionManager.getString(Constants.PRODUCT_PRICE);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id follows the row position, not the item, so ids shift when items are removed.
        return (long) position;
    }

    /**
     * Price display has three branches. The first packageQty rows show the package price alone.
     * Otherwise a discount other than "0" shows the struck price plus
     * the discount, and a discount of "0" shows emb_price as the total.
     */
    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        CartViewHolder cartViewHolder = (CartViewHolder) holder;
        CartDataModel cartDataModel = (CartDataModel) this.items.get(position);
        cartViewHolder.designCode.setText(this.context.getString(R.string.design_code, cartDataModel.getDesign_code()));
        String stitchText = this.context.getString(R.string.stich, cartDataModel.getStich());
        cartViewHolder.stitch.setText(stitchText);
        // Stitch text shows (0 is View.VISIBLE) only when stitch_status is "0"; any other value
        // hides it (8 is View.GONE). equals is called on the value, so it must not be null.
        if (cartDataModel.getStitch_status().equals("0")) {
            cartViewHolder.stitch.setVisibility(0);
        } else {
            cartViewHolder.stitch.setVisibility(8);
        }
        cartViewHolder.designType.setText(" " + cartDataModel.getDesign_type());
        // The first packageQty positions, as CartLoadCallback counts them in the total.
        if (position < this.packageQty) {
            cartViewHolder.price.setVisibility(8);
            cartViewHolder.totalPrice.setText(" ₹ " + this.packagePrice);
        } else if (!cartDataModel.getDiscount().equals("0")) {
            cartViewHolder.price.setVisibility(0);
            if (!cartDataModel.getEmb_price().isEmpty()) {
                cartViewHolder.price.setText("₹ " + cartDataModel.getEmb_price());
            } else {
                cartViewHolder.price.setVisibility(8);
                cartViewHolder.price.setText("₹ 0");
            }
            cartViewHolder.totalPrice.setText("₹ " + cartDataModel.getDiscount());
        } else {
            // Hiding the struck price and resetting its text matter because holders are recycled
            // and may still show another row's value.
            cartViewHolder.price.setVisibility(8);
            cartViewHolder.price.setText("₹ 0");
            cartViewHolder.totalPrice.setText("₹ " + cartDataModel.getEmb_price());
        }
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(cartDataModel.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(cartViewHolder.image);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CartViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cart_list, viewGroup, false));
    }
}
