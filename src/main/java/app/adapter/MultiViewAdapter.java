/*
 * Serves six row layouts from one RecyclerView adapter, picked by the viewType fixed at
 * construction rather than per row. onCreateViewHolder inflates the layout and holder for that
 * mode, and onBindViewHolder casts the holder and each item to the matching types. Modes 0, 1, 4
 * and the default use CategoryImageDataModel, mode 2 uses OrderDataModel and mode 3
 * PdfDesignDataModel. Holders keep this adapter so their listeners can reach callbacks. Modes 0, 4
 * and the default set a fresh long-press listener on every bind, so selection follows the row's
 * current binding.
 */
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

public final class MultiViewAdapter extends Adapter {
    /**
     * Fixed for the adapter's life and shared by every row, so changing the layout means building
     * a new adapter.
     */
    public final int viewType;
    public final FragmentActivity context;
    /**
     * The element type must match viewType; a mismatched item fails with ClassCastException at
     * bind.
     */
    public final List items;
    /**
     * Its required type depends on viewType. Type 1 rows cast it to ItemActionListener, and type 0
     * long presses cast it to CategoryImagesCallback.
     */
    public final Object callbacks;

    public MultiViewAdapter(FragmentActivity context, List items, Object callbacks, int viewType) {
        super();
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.callbacks = callbacks;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns items.size(), so the count is the same in every mode.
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
    public final long getItemId(int position) {
        // Every branch returns the position, so ids follow positions, not items, in every mode.
        switch (this.viewType) {
            case 0:
                return (long) position;
            case 1:
                return (long) position;
            case 2:
                return (long) position;
            case 3:
                return (long) position;
            case 4:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = this.viewType;
        List list = this.items;
        Context context = this.context;
        // Each case casts the holder to the class onCreateViewHolder() creates for the same viewType. The two
        // switches must keep their cases in step.
        switch (viewType) {
            case 0:
                CategoryImageViewHolder categoryImageViewHolder = (CategoryImageViewHolder) holder;
                CategoryImageDataModel categoryDesign = (CategoryImageDataModel) list.get(position);
                categoryImageViewHolder.title.setText("D.No.: " + categoryDesign.getDesign_code());
                // The check icon follows the model's selected flag on every bind, since a recycled
                // holder may still show another row's state.
                if (categoryDesign.isSelected()) {
                    categoryImageViewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    categoryImageViewHolder.checkIcon.setVisibility(View.GONE);
                }
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(categoryDesign.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(categoryImageViewHolder.image);
                // The position is captured now; a new ItemLongClickListener replaces the old one
                // on each bind, so the captured position belongs to this binding.
                ItemLongClickListener itemLongClickListener = new ItemLongClickListener(this, position);
                categoryImageViewHolder.itemView.setOnLongClickListener(itemLongClickListener);
                return;
            case 1:
                // Mode 1 sets no listeners here; SelectableImageViewHolder wired them at creation
                // and reads the position at click time.
                SelectableImageViewHolder selectableImageViewHolder = (SelectableImageViewHolder) holder;
                CategoryImageDataModel favourite = (CategoryImageDataModel) list.get(position);
                selectableImageViewHolder.title.setText(context.getString(R.string.design_code, favourite.getDesign_code()));
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(favourite.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(selectableImageViewHolder.image);
                return;
            case 2:
                DesignItemHolder designItemHolder = (DesignItemHolder) holder;
                OrderDataModel order = (OrderDataModel) list.get(position);
                // In this layout codeView shows the design code and priceView the price.
                designItemHolder.orderIdView.setText(context.getString(R.string.order_id, order.getOrder_id()));
                designItemHolder.codeView.setText(context.getString(R.string.design_code, order.getDesign_code()));
                // A null or empty stitch hides the line. Otherwise the line is shown and filled,
                // which also undoes a hide left by a recycled row.
                if (order.getStich() == null || order.getStich().isEmpty()) {
                    designItemHolder.stitchView.setVisibility(View.GONE);
                } else {
                    designItemHolder.stitchView.setVisibility(View.VISIBLE);
                    designItemHolder.stitchView.setText(context.getString(R.string.stich, order.getStich()));
                }
                designItemHolder.typeView.setText(" " + order.getDesign_type());
                designItemHolder.priceView.setText("₹ " + order.getPrice());
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(order.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(designItemHolder.thumbnailView);
                return;
            case 3:
                // Mode 3 loads pdf_image, not design_image, as the thumbnail.
                PdfDesignViewHolder pdfDesignViewHolder = (PdfDesignViewHolder) holder;
                PdfDesignDataModel pdfDesign = (PdfDesignDataModel) list.get(position);
                pdfDesignViewHolder.titleView.setText(context.getString(R.string.design_code, pdfDesign.getDesign_code()));
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(pdfDesign.getPdf_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(pdfDesignViewHolder.thumbnailView);
                return;
            case 4:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                CategoryImageDataModel feedDesign = (CategoryImageDataModel) list.get(position);
                imageViewHolder.titleView.setText(context.getString(R.string.design_code, feedDesign.getDesign_code()));
                // checkIcon visibility follows the selected flag, while the design image loads
                // into image.
                if (feedDesign.isSelected()) {
                    imageViewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder.checkIcon.setVisibility(View.GONE);
                }
                ((com.bumptech.glide.RequestManager) com.bumptech.glide.Glide.with(context)).load(feedDesign.getDesign_image()).centerCrop().dontAnimate().into(imageViewHolder.image);
                // LongClickHandler gets this holder with code 0 here and code 1 in the default
                // case.
                LongClickHandler longClickHandler = new LongClickHandler(this, imageViewHolder, 0);
                imageViewHolder.itemView.setOnLongClickListener(longClickHandler);
                return;
            default:
                // Any viewType outside 0 to 4 falls here and uses the search-row layout.
                SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
                CategoryImageDataModel searchResult = (CategoryImageDataModel) list.get(position);
                searchViewHolder.titleView.setText(context.getString(R.string.design_code, searchResult.getDesign_code()));
                if (searchResult.isSelected()) {
                    searchViewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    searchViewHolder.checkIcon.setVisibility(View.GONE);
                }
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(searchResult.getDesign_image()).placeholder(R.drawable.error_image)).error(R.drawable.error_image)).into(searchViewHolder.image);
                LongClickHandler searchLongClickHandler = new LongClickHandler(this, searchViewHolder, 1);
                searchViewHolder.itemView.setOnLongClickListener(searchLongClickHandler);
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View row;
        // Switches on the field, not on the viewType argument, which RecyclerView takes from
        // getItemViewType.
        switch (this.viewType) {
            case 0:
                row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_image_list, viewGroup, false);
                return new CategoryImageViewHolder(this, row);
            case 1:
                row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_image_temp_list, viewGroup, false);
                return new SelectableImageViewHolder(this, row);
            case 2:
                row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_design, viewGroup, false);
                return new DesignItemHolder(this, row);
            case 3:
                // Modes 3 and 4 inflate from the adapter's activity context; the other modes use
                // the parent's context.
                row = LayoutInflater.from(this.context).inflate(R.layout.item_view_pdf, viewGroup, false);
                return new PdfDesignViewHolder(this, row);
            case 4:
                row = LayoutInflater.from(this.context).inflate(R.layout.item_gallery_new_list, viewGroup, false);
                return new ImageViewHolder(this, row);
            default:
                row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_list, viewGroup, false);
                return new SearchViewHolder(this, row);
        }
    }
}
