package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ImageViewHolder extends ViewHolder {
    public final MultiViewAdapter host;

    public final ImageView checkIcon;
    public final ImageView image;
    public final TextView titleView;

    /**
     * The row and the share icon both use ClickHandler on this holder: 0 opens or toggles the
     * design, and 1 shares it. host.callbacks must be a HomeFeedFragment for either click.
     */
    public ImageViewHolder(MultiViewAdapter host, View view) {
        super(view);
        this.host = host;
        this.checkIcon = view.findViewById(R.id.thumbnail);
        this.titleView = view.findViewById(R.id.label);
        this.image = view.findViewById(R.id.image);
        ImageView shareIcon = view.findViewById(R.id.share);
        view.setOnClickListener(new ClickHandler(this, 0));
        shareIcon.setOnClickListener(new ClickHandler(this, 1));
    }

}
