package app.adapter;

import android.view.View;

/**
 * Action 0, the row tap, selects the item, and any other value, the delete icon, removes it.
 */
public final class ItemButtonClickListener implements View.OnClickListener {
    public final int action;
    public final SelectableImageViewHolder holder;

    public ItemButtonClickListener(SelectableImageViewHolder selectableImageViewHolder, int i) {
        this.action = i;
        this.holder = selectableImageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SelectableImageViewHolder selectableImageViewHolder = this.holder;
                // Requires the adapter's callbacks to implement ItemActionListener.
                ItemActionListener itemActionListener = (ItemActionListener) selectableImageViewHolder.adapter.callbacks;
                // The position is read when the tap happens, not captured at bind time.
                int position = selectableImageViewHolder.getBindingAdapterPosition();
                itemActionListener.onItemSelected(position);
                return;
            case 2:
                // Action 2, the share icon, shares the item.
                ((ItemActionListener) holder.adapter.callbacks).onItemShared(holder.getBindingAdapterPosition());
                return;
            default:
                SelectableImageViewHolder selectableImageViewHolder2 = this.holder;
                ItemActionListener itemActionListener2 = (ItemActionListener) selectableImageViewHolder2.adapter.callbacks;
                int position2 = selectableImageViewHolder2.getBindingAdapterPosition();
                itemActionListener2.onItemRemoved(position2);
                return;
        }
    }
}
