package app.adapter;

import android.view.View;

import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;

import app.cart.DesignDetailFragment2;
import p0.A_2;
import p0.Y_2;

/**
 * Type 0 expects an AdapterHost owned by DesignDetailFragment2 and an ImageViewHolder. Any other
 * type expects a SearchDesignActivity owner and a SearchViewHolder. A mismatch throws
 * ClassCastException.
 */
public final class LongClickHandler implements View.OnLongClickListener {

    public final int type;
    public final Y_2 holder;
    public final A_2 adapter;

    public LongClickHandler(A_2 adapter, Y_2 holder, int i) {
        this.type = i;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                DesignDetailFragment2 designDetailFragment2 = (DesignDetailFragment2) ((AdapterHost) this.adapter).owner;
                int b = ((ImageViewHolder) this.holder).b();
                // The first long press starts the action mode, and later presses only toggle the
                // row. Returning true consumes the press.
                if (designDetailFragment2.actionMode == null) {
                    designDetailFragment2.actionMode = designDetailFragment2.Q().startActionMode(designDetailFragment2.actionCallback);
                }
                designDetailFragment2.toggleSelection(b);
                return true;
            default:
                SearchHost searchHost = (SearchHost) ((AdapterHost) this.adapter).owner;
                int b2 = ((SearchViewHolder) this.holder).b();
                SearchDesignActivity searchDesignActivity = (SearchDesignActivity) searchHost;
                if (searchDesignActivity.actionMode == null) {
                    searchDesignActivity.actionMode = searchDesignActivity.startActionMode(searchDesignActivity.actionCallback);
                }
                searchDesignActivity.toggleSelection(b2);
                return true;
        }
    }
}
