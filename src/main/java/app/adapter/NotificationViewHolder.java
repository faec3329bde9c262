/*
 * A plain holder for a notification row; HistoryAdapter finds and assigns all four views after
 * construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class NotificationViewHolder extends ViewHolder {
    public TextView dateView;

    public ImageView imageView;
    public TextView messageView;
    public TextView titleView;

    public NotificationViewHolder(View view) {
        super(view);
    }
}
