package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.CategoryDataModel;

import handlers.CategoryHandler;

import java.util.List;

import p0.A_2;
import p0.Y_2;

import selection.SelectionState;

/**
 * Binds categories. The gif icon shows only when gif_status is "1".
 */
public final class CategoryAdapter extends A_2 {
    public final FragmentActivity context;
    public List items;
    public final CategoryHandler callbacks;
    public final List allItems;
    public SelectionState selection;

    public CategoryAdapter(FragmentActivity fragmentActivity, List list, CategoryHandler categoryHandler) {
        this.context = fragmentActivity;
        this.items = list;
        this.callbacks = categoryHandler;
        // items and allItems start as the same list object. Only items can be reassigned later,
        // and allItems keeps the list given here.
        this.allItems = list;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final long b(int i) {
        return (long) i;
    }

    @Override
    public final void f(Y_2 holder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        CategoryDataModel categoryDataModel = (CategoryDataModel) this.items.get(i);
        categoryViewHolder.categoryName.setText(categoryDataModel.getCategory_name());
        ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.e(this.context).q(categoryDataModel.getImage()).r(R.drawable.error_image)).h(R.drawable.error_image)).I(categoryViewHolder.categoryImage);
        // Any value other than "1" hides the icon. A null gif_status throws here.
        if (categoryDataModel.getGif_status().equals("1")) {
            categoryViewHolder.gifIcon.setVisibility(0);
        } else {
            categoryDataModel.getGif_status().equals("0");
            categoryViewHolder.gifIcon.setVisibility(8);
        }
    }

    @Override
    public final Y_2 g(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_list, viewGroup, false));
    }
}
