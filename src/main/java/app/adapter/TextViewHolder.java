/*
 * Holds five text views of a row; the constructor assigns none, so they stay null until the
 * creating code sets them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextViewHolder extends ViewHolder {
    public TextView title;
    public TextView detail;
    public TextView extra;
    public TextView info;
    public TextView subtitle;

    public TextViewHolder(View view) {
        super(view);
    }
}
