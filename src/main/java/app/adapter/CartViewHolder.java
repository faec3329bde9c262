/*
 * Holds the views of one cart row and wires its clicks, keeping the adapter so listeners can reach
 * its CartHandler. The delete button gets action 0 and the whole row action 1 on
 * CartItemClickListener.
 */
package app.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CartViewHolder extends ViewHolder {
    public final CartAdapter adapter;
    public final ImageView image;
    public final TextView designCode;
    public final TextView stitch;
    public final TextView designType;
    public final TextView price;
    public final TextView totalPrice;

    public CartViewHolder(CartAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.image = (ImageView) view.findViewById(R.id.image);
        this.designCode = (TextView) view.findViewById(R.id.designCode);
        this.stitch = (TextView) view.findViewById(R.id.stitch);
        this.designType = (TextView) view.findViewById(R.id.designType);
        // The delete button only needs its listener, so no field keeps it.
        Button deleteButton = (Button) view.findViewById(R.id.delete);
        this.price = (TextView) view.findViewById(R.id.price);
        this.totalPrice = (TextView) view.findViewById(R.id.totalPrice);
        TextView textView = this.price;
        // Strike-through is set once here, so every price later written into this view during
        // binding appears struck.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        deleteButton.setOnClickListener(new CartItemClickListener(this, 0));
        view.setOnClickListener(new CartItemClickListener(this, 1));
    }
}
