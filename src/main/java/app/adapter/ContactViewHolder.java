package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * nameText and numberText stay null until ContactAdapter.onCreateViewHolder assigns them.
 */
public final class ContactViewHolder extends ViewHolder {
    public TextView nameText;
    public TextView numberText;

    public ContactViewHolder(View view) {
        super(view);
    }
}
