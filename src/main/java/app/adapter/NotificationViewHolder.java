package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import p0.Y_2;

/**
 * HistoryAdapter fills these fields right after inflating the row, not this constructor.
 */
public final class NotificationViewHolder extends Y_2 {
    public TextView dateView;

    public ImageView imageView;
    public TextView messageView;
    public TextView titleView;

    public NotificationViewHolder(View view) {
        super(view);
    }
}
