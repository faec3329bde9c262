package app.adapter;

import android.view.View;

import app.cart.CategoryDesignFragment;
import app.profile.TaskCallback;

import host.FragmentHost;

/**
 * Long press on a type-0 row of MultiViewAdapter.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MultiViewAdapter holder;
    public final int position;

    public ItemLongClickListener(MultiViewAdapter multiViewAdapter, int i) {
        this.holder = multiViewAdapter;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Requires callbacks to be a TaskCallback whose owner is a FragmentHost holding a
        // CategoryDesignFragment.
        CategoryDesignFragment categoryDesignFragment = (CategoryDesignFragment) ((FragmentHost) ((TaskCallback) this.holder.callbacks).owner).fragment;
        // An action mode is started only if none is active, so later long presses reuse it.
        if (categoryDesignFragment.actionMode == null) {
            categoryDesignFragment.actionMode = categoryDesignFragment.Q().startActionMode(categoryDesignFragment.itemClickListener);
        }
        // Uses the position captured when the row was bound.
        CategoryDesignFragment.toggleSelection(categoryDesignFragment, this.position);
        return true;
    }
}
