/*
 * Holds the name, image and GIF marker views of one CategoryAdapter row. It sends row clicks to
 * ClickDispatcher with code 12 and this holder, keeping the adapter so the click path can reach
 * it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ClickDispatcher;

import com.selbeto.mahalaxmidesign.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CategoryViewHolder extends ViewHolder {
    public final CategoryAdapter adapter;
    public final TextView categoryName;
    public final ImageView categoryImage;
    public final ImageView gifIcon;

    public CategoryViewHolder(CategoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.categoryName = (TextView) view.findViewById(R.id.categoryName);
        this.categoryImage = (ImageView) view.findViewById(R.id.categoryImage);
        this.gifIcon = (ImageView) view.findViewById(R.id.gifIcon);
        view.setOnClickListener(new ClickDispatcher(12, this));
    }
}
