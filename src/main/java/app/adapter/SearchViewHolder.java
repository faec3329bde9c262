/*
 * Holds the views of one search result row and sends row taps to ClickDispatcher with code 17 and
 * this holder. LongClickHandler's non-zero type casts its holder to this class to start selection
 * in SearchDesignActivity.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;

import app.listeners.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SearchViewHolder extends ViewHolder {
    public final ImageView image;
    public final MultiViewAdapter host;

    public final ImageView checkIcon;

    public final TextView titleView;

    public SearchViewHolder(MultiViewAdapter host, View view) {
        super(view);
        this.host = host;
        // checkIcon uses R.id.thumbnail, the same id ImageViewHolder uses for its checkIcon.
        this.checkIcon = view.findViewById(R.id.thumbnail);
        this.titleView = view.findViewById(R.id.design_title);
        this.image = view.findViewById(R.id.image);
        view.setOnClickListener(new ClickDispatcher(17, this));
    }

}
