package app.adapter;

import android.view.View;
import android.widget.TextView;

import p0.Y_2;

/**
 * nameText and numberText stay null until ContactAdapter.g assigns them.
 */
public final class ContactViewHolder extends Y_2 {
    public TextView nameText;
    public TextView numberText;

    public ContactViewHolder(View view) {
        super(view);
    }
}
