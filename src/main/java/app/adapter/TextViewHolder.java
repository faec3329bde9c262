package app.adapter;

import android.view.View;
import android.widget.TextView;

import p0.Y_2;

/**
 * The fields are not set in the constructor, so whoever creates the holder must assign them.
 */
public final class TextViewHolder extends Y_2 {
    public TextView title;
    public TextView detail;
    public TextView extra;
    public TextView info;
    public TextView subtitle;

    public TextViewHolder(View view) {
        super(view);
    }
}
