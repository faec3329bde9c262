/*
 * Starts selection mode on a long press in a CategoryDesignFragment grid and toggles the pressed
 * row.
 */
package app.adapter;

import android.view.View;

import app.cart.CategoryDesignFragment;
import app.callback.CategoryImagesCallback;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MultiViewAdapter adapter;
    /**
     * Captured when the row is bound. A fresh listener is set on every bind, so it matches that
     * binding.
     */
    public final int position;

    public ItemLongClickListener(MultiViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Requires callbacks to be the CategoryImagesCallback holding a CategoryDesignFragment.
        CategoryDesignFragment categoryDesignFragment = (CategoryDesignFragment) ((CategoryImagesCallback) this.adapter.callbacks).fragment;
        // Only the first long press starts an action mode; later presses just toggle while it is
        // open.
        if (categoryDesignFragment.actionMode == null) {
            categoryDesignFragment.actionMode = categoryDesignFragment.requireActivity().startActionMode(categoryDesignFragment.actionModeCallback);
        }
        CategoryDesignFragment.toggleSelection(categoryDesignFragment, this.position);
        // Returning true consumes the long press, so no ordinary click fires for it.
        return true;
    }
}
