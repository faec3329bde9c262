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

/**
 * Every element of packages must be a PackageDataModel, because binding casts it.
 */
public final class PackageAdapter extends Adapter {

    /**
     * When true, every row hides its buy button. The value is fixed for the adapter's lifetime.
     */
    public final boolean hideBuyButton;
    public final PackageListener listener;
    public final List packages;

    public PackageAdapter(boolean hideBuyButton, List list, PackageListener packageListener) {
        this.packages = list;
        this.hideBuyButton = hideBuyButton;
        this.listener = packageListener;
    }

    @Override
    public final int getItemCount() {
        return packages.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PackageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.package_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int i) {
        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        PackageDataModel dataModel = (PackageDataModel) packages.get(i);
        viewHolder.titleView.setText(dataModel.getTitle());
        viewHolder.detailView.setText(dataModel.getPack_detail());
        // For example, validity "30 Days" shows "Validity 30 Days", and price "499" shows "₹499".
        String str = "Validity " + dataModel.getValidity();
        viewHolder.validityView.setText(str);
        String str2 = "₹" + dataModel.getPrice();
        viewHolder.priceView.setText(str2);
        System.out.println("Expiry==" + dataModel.getExpiry_date());
        if (hideBuyButton) {
            viewHolder.buyButton.setVisibility(View.GONE);
        } else {
            viewHolder.buyButton.setVisibility(View.VISIBLE);
        }
        // The expiry line is always hidden. The expiry date is only printed to the log above.
        viewHolder.expiryView.setVisibility(View.GONE);
    }

}
