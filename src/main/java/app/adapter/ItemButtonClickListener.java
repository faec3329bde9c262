/*
 * Routes clicks from a SelectableImageViewHolder to the adapter's callbacks as an
 * ItemActionListener. It picks the callback by the action code given at construction and passes
 * the holder's binding-adapter position read at click time.
 */
package app.adapter;

import android.view.View;

public final class ItemButtonClickListener implements View.OnClickListener {
    public final int action;
    public final SelectableImageViewHolder holder;

    public ItemButtonClickListener(SelectableImageViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Code 0, set on the whole row, selects the item.
            case 0:
                SelectableImageViewHolder selectableImageViewHolder = this.holder;
                ItemActionListener itemActionListener = (ItemActionListener) selectableImageViewHolder.adapter.callbacks;
                int position = selectableImageViewHolder.getBindingAdapterPosition();
                itemActionListener.onItemSelected(position);
                return;
            case 2:
                // Action 2, the share icon, shares the item.
                ((ItemActionListener) holder.adapter.callbacks).onItemShared(holder.getBindingAdapterPosition());
                return;
            // Any code other than 0 and 2, including 1 from the delete icon, removes the item.
            default:
                SelectableImageViewHolder removedHolder = this.holder;
                ItemActionListener removeListener = (ItemActionListener) removedHolder.adapter.callbacks;
                int removedPosition = removedHolder.getBindingAdapterPosition();
                removeListener.onItemRemoved(removedPosition);
                return;
        }
    }
}
