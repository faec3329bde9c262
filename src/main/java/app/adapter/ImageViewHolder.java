package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ImageViewHolder extends ViewHolder {
    public final MultiViewAdapter host;

    public final ImageView thumbnailView;
    public final ImageView iconView;
    public final TextView titleView;

    /**
     * The row and the share icon both use ClickHandler on this holder: 0 opens or toggles the
     * design, and 1 shares it. host.callbacks must be a HomeFeedFragment for either click.
     */
    public ImageViewHolder(MultiViewAdapter searchFragment, View view) {
        super(view);
        this.host = searchFragment;
        this.thumbnailView = view.findViewById(R.id.thumbnail);
        this.titleView = view.findViewById(R.id.label);
        this.iconView = view.findViewById(R.id.image);
        ImageView imageView = view.findViewById(R.id.share);
        view.setOnClickListener(new ClickHandler(this, 0));
        imageView.setOnClickListener(new ClickHandler(this, 1));
    }

}
