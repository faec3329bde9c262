/*
 * Holds the label and thumbnail of one PDF design row; a tap anywhere on the row goes to
 * ClickDispatcher with code 16 and this holder.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;

import app.listeners.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PdfDesignViewHolder extends ViewHolder  {
    public final TextView titleView;
    public final ImageView thumbnailView;
    public final MultiViewAdapter host;

    public PdfDesignViewHolder(MultiViewAdapter host, View view) {
        super(view);
        this.host = host;
        this.titleView = view.findViewById(R.id.label);
        // The thumbnail uses the R.id.category_icon view.
        this.thumbnailView = view.findViewById(R.id.category_icon);
        view.setOnClickListener(new ClickDispatcher(16, this));
    }


}
