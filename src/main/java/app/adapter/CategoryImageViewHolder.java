/*
 * Holds one row of MultiViewAdapter mode 0: a check icon, a design-code title and the design
 * image. Its click goes to ClickDispatcher with code 13, while the long press is set in each bind
 * instead.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ClickDispatcher;

import com.selbeto.mahalaxmidesign.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CategoryImageViewHolder extends ViewHolder {
    public final MultiViewAdapter adapter;
    public final ImageView checkIcon;
    public final TextView title;
    public final ImageView image;

    public CategoryImageViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.checkIcon = (ImageView) view.findViewById(R.id.checkIcon);
        // The title reads the R.id.designCode view.
        this.title = (TextView) view.findViewById(R.id.designCode);
        this.image = (ImageView) view.findViewById(R.id.image);
        view.setOnClickListener(new ClickDispatcher(13, this));
    }
}
