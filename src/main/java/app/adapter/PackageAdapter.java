/*
 * Lists PackageDataModel entries as package_item rows, each showing title, detail, "Validity" text
 * and a rupee price. Each row is built as a PackageViewHolder that keeps this adapter as its host,
 * so the buy-button handler can reach the packages list and listener stored here. hideBuyButton
 * applies to every row at once.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.PackageDataModel;

import java.util.List;

import app.listeners.PackageListener;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PackageAdapter extends Adapter {

    /**
     * One flag for the whole list: when true, every row's buy button is GONE.
     */
    public final boolean hideBuyButton;
    public final PackageListener listener;
    public final List packages;

    public PackageAdapter(boolean hideBuyButton, List packages, PackageListener listener) {
        this.packages = packages;
        this.hideBuyButton = hideBuyButton;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return packages.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id equals the position, so ids are not stable when the list changes.
        return (long) position;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PackageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.package_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        PackageDataModel dataModel = (PackageDataModel) packages.get(position);
        viewHolder.titleView.setText(dataModel.getTitle());
        viewHolder.detailView.setText(dataModel.getPack_detail());
        String validityText = "Validity " + dataModel.getValidity();
        viewHolder.validityView.setText(validityText);
        // The price is shown with no space after the sign, for example "499" becomes "₹499".
        String priceText = "₹" + dataModel.getPrice();
        viewHolder.priceView.setText(priceText);
        // The expiry date is only printed to standard output; the row never shows it.
        System.out.println("Expiry==" + dataModel.getExpiry_date());
        if (hideBuyButton) {
            viewHolder.buyButton.setVisibility(View.GONE);
        } else {
            viewHolder.buyButton.setVisibility(View.VISIBLE);
        }
        // The expiry view is hidden on every bind, whatever the data holds.
        viewHolder.expiryView.setVisibility(View.GONE);
    }

}
