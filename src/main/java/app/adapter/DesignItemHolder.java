/*
 * Holds the views of one design row for MultiViewAdapter and sends taps on its action button to
 * ClickDispatcher, passing code 14 and this holder.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;

import app.listeners.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DesignItemHolder extends ViewHolder  {
    public final TextView orderIdView;
    public final ImageView thumbnailView;
    public final TextView codeView, stitchView, typeView, priceView;
    public final MultiViewAdapter host;

    public DesignItemHolder(MultiViewAdapter host,  View view) {
        super(view);
        this.host = host;
        // orderIdView is bound to R.id.name.
        orderIdView = view.findViewById(R.id.name);
        thumbnailView = view.findViewById(R.id.image);
        codeView = view.findViewById(R.id.label);
        stitchView = view.findViewById(R.id.caption);
        typeView = view.findViewById(R.id.description);
        Button button = view.findViewById(R.id.button_action);
        // priceView is bound to R.id.price, while codeView uses R.id.label.
        priceView=view.findViewById(R.id.price);

        // Only the button is wired here; the row view itself gets no click listener.
        button.setOnClickListener(new ClickDispatcher(14, this));
    }

}
