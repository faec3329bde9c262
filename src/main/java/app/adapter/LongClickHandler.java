/*
 * Starts multi-select on a long press. If the owner has no actionMode yet, it starts one with the
 * owner's actionCallback and stores it, then toggles the pressed position. The home-feed branch
 * starts the mode through the fragment's activity; the search branch calls startActionMode on the
 * activity itself. Once actionMode is stored, ClickHandler treats later row taps as selection
 * toggles.
 */
package app.adapter;

import android.view.View;

import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;

import app.cart.HomeFeedFragment;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Type 0 expects a MultiViewAdapter owned by HomeFeedFragment and an ImageViewHolder. Any other
 * type expects a SearchDesignActivity owner and a SearchViewHolder. A mismatch throws
 * ClassCastException.
 */
public final class LongClickHandler implements View.OnLongClickListener {

    public final int type;
    public final ViewHolder holder;
    /**
     * In both branches the adapter is cast to MultiViewAdapter, and its callbacks field identifies
     * the owner.
     */
    public final Adapter adapter;

    public LongClickHandler(Adapter adapter, ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                HomeFeedFragment feedFragment = (HomeFeedFragment) ((MultiViewAdapter) this.adapter).callbacks;
                int position = ((ImageViewHolder) this.holder).getBindingAdapterPosition();
                if (feedFragment.actionMode == null) {
                    feedFragment.actionMode = feedFragment.requireActivity().startActionMode(feedFragment.actionCallback);
                }
                feedFragment.toggleSelection(position);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            default:
                ItemSelectionListener searchHost = (ItemSelectionListener) ((MultiViewAdapter) this.adapter).callbacks;
                int resultPosition = ((SearchViewHolder) this.holder).getBindingAdapterPosition();
                // The cast to ItemSelectionListener above is followed by this cast, so the owner
                // must be a SearchDesignActivity for the branch to run.
                SearchDesignActivity searchDesignActivity = (SearchDesignActivity) searchHost;
                if (searchDesignActivity.actionMode == null) {
                    searchDesignActivity.actionMode = searchDesignActivity.startActionMode(searchDesignActivity.actionCallback);
                }
                searchDesignActivity.toggleSelection(resultPosition);
                return true;
        }
    }
}
