/*
 * Finds the views of one package row and sends buy-button taps to ClickDispatcher with code 15 and
 * this holder. The host field links the row back to PackageAdapter's packages and listener.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;

import app.listeners.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PackageViewHolder extends ViewHolder {
    public final Button buyButton;
    public final TextView priceView;
    public final TextView validityView;
    public final TextView detailView;
    public final TextView titleView;
    public final TextView expiryView;

    public final PackageAdapter host;

    public PackageViewHolder(PackageAdapter host, View view) {
        super(view);
        this.host = host;
        titleView = view.findViewById(R.id.title);
        // detailView is bound to R.id.message.
        detailView = view.findViewById(R.id.message);
        validityView = view.findViewById(R.id.validity);
        priceView = view.findViewById(R.id.price);
        expiryView = view.findViewById(R.id.expiry);
        buyButton = view.findViewById(R.id.button_buy);
        buyButton.setOnClickListener(new ClickDispatcher(15, this));
    }

}
