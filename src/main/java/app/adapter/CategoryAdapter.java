/*
 * Binds category rows for a RecyclerView from CategoryDataModel items: the name, the image through
 * Glide with error_image as placeholder and fallback, and a GIF marker. Row clicks are wired in
 * CategoryViewHolder, which keeps this adapter and so reaches the CategoryHandler in callbacks.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.CategoryDataModel;

import handlers.CategoryHandler;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.widget.Filter;

public final class CategoryAdapter extends Adapter {
    public final FragmentActivity context;
    /**
     * Not final, unlike allItems, so the displayed list can be replaced while allItems keeps the
     * list passed in.
     */
    public List items;
    public final CategoryHandler callbacks;
    public final List allItems;
    public Filter filter;

    public CategoryAdapter(FragmentActivity context, List items, CategoryHandler callbacks) {
        this.context = context;
        this.items = items;
        this.callbacks = callbacks;
        // Starts as the same list object as items, not a copy.
        this.allItems = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the row position, so it follows position rather than the item.
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        CategoryDataModel categoryDataModel = (CategoryDataModel) this.items.get(position);
        categoryViewHolder.categoryName.setText(categoryDataModel.getCategory_name());
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(categoryDataModel.getImage()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(categoryViewHolder.categoryImage);
        // Only gif_status "1" shows the marker; "0" or any other value hides it. equals is called
        // on the value, so it must not be null.
        if (categoryDataModel.getGif_status().equals("1")) {
            categoryViewHolder.gifIcon.setVisibility(View.VISIBLE);
        } else {
            categoryDataModel.getGif_status().equals("0");
            categoryViewHolder.gifIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_list, viewGroup, false));
    }
}
