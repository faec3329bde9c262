/*
 * Holds one MultiViewAdapter mode 1 row and wires three ItemButtonClickListener actions at
 * creation: 0 for the row, 1 for the delete icon and 2 for the share view. The adapter's callbacks
 * must implement ItemActionListener for these clicks to work.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SelectableImageViewHolder extends ViewHolder {
    public final MultiViewAdapter adapter;
    public final TextView title;
    public final ImageView image;

    public SelectableImageViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(R.id.designCode);
        this.image = (ImageView) view.findViewById(R.id.image);
        ImageView deleteIcon = (ImageView) view.findViewById(R.id.deleteIcon);
        view.setOnClickListener(new ItemButtonClickListener(this, 0));
        deleteIcon.setOnClickListener(new ItemButtonClickListener(this, 1));
        // The share view is not kept as a field; only its listener is needed.
        view.findViewById(R.id.share).setOnClickListener(new ItemButtonClickListener(this, 2));
    }
}
