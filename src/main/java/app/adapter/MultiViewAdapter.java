package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.model.OrderDataModel;
import com.selbeto.mahalaxmidesign.model.PdfDesignDataModel;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * One adapter class serves six layouts. viewType is fixed at construction, so every row in an
 * instance uses the same holder type.
 */
public final class MultiViewAdapter extends Adapter {
    public final int viewType;
    public final FragmentActivity context;
    public final List items;
    /**
     * Its required type depends on viewType. Type 1 rows cast it to ItemActionListener, and type 0
     * long presses cast it to TaskCallback.
     */
    public final Object callbacks;

    public MultiViewAdapter(FragmentActivity fragmentActivity, List list, Object obj, int i) {
        super();
        this.viewType = i;
        this.context = fragmentActivity;
        this.items = list;
        this.callbacks = obj;
    }

    @Override
    public final int getItemCount() {
        // Every type returns the list size.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final long getItemId(int i) {
        // Every type uses the position as the id.
        switch (this.viewType) {
            case 0:
                return (long) i;
            case 1:
                return (long) i;
            case 2:
                return (long) i;
            case 3:
                return (long) i;
            case 4:
                return (long) i;
            default:
                return (long) i;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int i) {
        int i2 = this.viewType;
        List list = this.items;
        Context context = this.context;
        // Each case casts the holder to the class g() creates for the same viewType. The two
        // switches must keep their cases in step.
        switch (i2) {
            case 0:
                CategoryImageViewHolder categoryImageViewHolder = (CategoryImageViewHolder) holder;
                CategoryImageDataModel categoryImageDataModel = (CategoryImageDataModel) list.get(i);
                categoryImageViewHolder.title.setText("D.No.: " + categoryImageDataModel.getDesign_code());
                if (categoryImageDataModel.isSelected()) {
                    categoryImageViewHolder.checkIcon.setVisibility(0);
                } else {
                    categoryImageViewHolder.checkIcon.setVisibility(8);
                }
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(categoryImageDataModel.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(categoryImageViewHolder.image);
                // A new listener is attached on every bind so it captures the current position.
                ItemLongClickListener itemLongClickListener = new ItemLongClickListener(this, i);
                categoryImageViewHolder.itemView.setOnLongClickListener(itemLongClickListener);
                return;
            case 1:
                SelectableImageViewHolder selectableImageViewHolder = (SelectableImageViewHolder) holder;
                CategoryImageDataModel categoryImageDataModel2 = (CategoryImageDataModel) list.get(i);
                selectableImageViewHolder.title.setText(context.getString(R.string.design_code, categoryImageDataModel2.getDesign_code()));
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(categoryImageDataModel2.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(selectableImageViewHolder.image);
                return;
            case 2:
                DesignItemHolder designItemHolder = (DesignItemHolder) holder;
                OrderDataModel orderDataModel = (OrderDataModel) list.get(i);
                // In this layout priceView shows the design code and discountView the price.
                designItemHolder.nameView.setText(context.getString(R.string.order_id, orderDataModel.getOrder_id()));
                designItemHolder.priceView.setText(context.getString(R.string.design_code, orderDataModel.getDesign_code()));
                // A null or empty stitch value hides the stitch line rather than showing an empty
                // label.
                if (orderDataModel.getStich() == null || orderDataModel.getStich().isEmpty()) {
                    designItemHolder.validityView.setVisibility(8);
                } else {
                    designItemHolder.validityView.setVisibility(0);
                    designItemHolder.validityView.setText(context.getString(R.string.stich, orderDataModel.getStich()));
                }
                designItemHolder.detailView.setText(" " + orderDataModel.getDesign_type());
                designItemHolder.discountView.setText("₹ " + orderDataModel.getPrice());
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(orderDataModel.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(designItemHolder.thumbnailView);
                return;
            case 3:
                PdfDesignViewHolder categoryViewHolder2 = (PdfDesignViewHolder) holder;
                PdfDesignDataModel pdfDesignDataModel = (PdfDesignDataModel) list.get(i);
                categoryViewHolder2.titleView.setText(context.getString(R.string.design_code, pdfDesignDataModel.getDesign_code()));
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(pdfDesignDataModel.getPdf_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(categoryViewHolder2.thumbnailView);
                return;
            case 4:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                CategoryImageDataModel categoryImageDataModel3 = (CategoryImageDataModel) list.get(i);
                imageViewHolder.titleView.setText(context.getString(R.string.design_code, categoryImageDataModel3.getDesign_code()));
                // thumbnailView visibility follows the selected flag, while the design image loads
                // into iconView.
                if (categoryImageDataModel3.isSelected()) {
                    imageViewHolder.thumbnailView.setVisibility(0);
                } else {
                    imageViewHolder.thumbnailView.setVisibility(8);
                }
                ((com.bumptech.glide.RequestManager) com.bumptech.glide.Glide.with(context)).load(categoryImageDataModel3.getDesign_image()).centerCrop().dontAnimate().into(imageViewHolder.iconView);
                // Type 4 passes 0 to LongClickHandler and the default case passes 1.
                LongClickHandler longClickHandler = new LongClickHandler(this, imageViewHolder, 0);
                imageViewHolder.itemView.setOnLongClickListener(longClickHandler);
                return;
            // Any viewType other than 0–4 uses the search layout.
            default:
                SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
                CategoryImageDataModel categoryImageDataModel4 = (CategoryImageDataModel) list.get(i);
                searchViewHolder.titleView.setText(context.getString(R.string.design_code, categoryImageDataModel4.getDesign_code()));
                if (categoryImageDataModel4.isSelected()) {
                    searchViewHolder.thumbnailView.setVisibility(0);
                } else {
                    searchViewHolder.thumbnailView.setVisibility(8);
                }
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(categoryImageDataModel4.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(searchViewHolder.iconView);
                LongClickHandler longClickHandler2 = new LongClickHandler(this, searchViewHolder, 1);
                searchViewHolder.itemView.setOnLongClickListener(longClickHandler2);
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        switch (this.viewType) {
            case 0:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_image_list, viewGroup, false);
                return new CategoryImageViewHolder(this, inflate);
            case 1:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_image_temp_list, viewGroup, false);
                return new SelectableImageViewHolder(this, inflate);
            case 2:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_design, viewGroup, false);
                return new DesignItemHolder(this, inflate);
            case 3:
                // Types 3 and 4 inflate with the adapter's context, while the others use the
                // parent's context.
                inflate = LayoutInflater.from(this.context).inflate(R.layout.item_view_pdf, viewGroup, false);
                return new PdfDesignViewHolder(this, inflate);
            case 4:
                inflate = LayoutInflater.from(this.context).inflate(R.layout.item_gallery_new_list, viewGroup, false);
                return new ImageViewHolder(this, inflate);
            default:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_list, viewGroup, false);
                return new SearchViewHolder(this, inflate);
        }
    }
}
