/*
 * Keeps the design details in step with a ViewPager. When a page is selected, it stores the new
 * position on the target and refreshes the like state and download controls. It also updates the
 * stitch views, design code, design type and price from Constants.designList at that position.
 * Both target kinds run the same steps; the activity uses userDiscount and the fragment uses
 * ratePercent as the percentage taken off the price. The scroll callbacks and the private hooks
 * have empty bodies, so only page selection changes anything.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.cart.DesignDetailFragment;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Locale;

public final class DesignPageChangeListener implements ViewPager.OnPageChangeListener {

    // 0: target is a SearchDesignViewActivity, otherwise a DesignDetailFragment
    public final int kind;

    /**
     * Cast in onPageSelected to the type that kind names; a mismatched pair throws
     * ClassCastException on the first page change.
     */
    public final Object target;

    public DesignPageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onDragBegin(int i) {
    }

    private final void onFlingOffset(int i, float offset) {
    }

    private final void onSettleEnd(int i) {
    }

    private final void onSlideOffset(int i, float offset) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) this.target;
                // The position is stored first, so every designList lookup below, all indexed by
                // designPosition, reads the newly selected page.
                searchDesignViewActivity.designPosition = position;
                searchDesignViewActivity.updateLikeState();
                searchDesignViewActivity.updateDownloadVisibility();
                // A stitch_status of "0" shows the formatted getStich text with its icon and hides
                // stitchView; any other value shows stitchView and hides the other two.
                if (((CategoryImageDataModel) Constants.designList.get(searchDesignViewActivity.designPosition)).getStitch_status().equals("0")) {
                    TextView stitchView = searchDesignViewActivity.stitch;
                    ArrayList stitchDesigns = Constants.designList;
                    // getString fills the format string resource with the design's stitch value as
                    // its single argument.
                    stitchView.setText(searchDesignViewActivity.getString(2131886329, new Object[]{((CategoryImageDataModel) stitchDesigns.get(searchDesignViewActivity.designPosition)).getStich()}));
                    searchDesignViewActivity.stitch.setVisibility(View.VISIBLE);
                    searchDesignViewActivity.stitchIcon.setVisibility(View.VISIBLE);
                    searchDesignViewActivity.stitchView.setVisibility(View.GONE);
                } else {
                    searchDesignViewActivity.stitchView.setVisibility(View.VISIBLE);
                    searchDesignViewActivity.stitch.setVisibility(View.GONE);
                    searchDesignViewActivity.stitchIcon.setVisibility(View.GONE);
                }
                TextView codeView = searchDesignViewActivity.designCode;
                ArrayList designs = Constants.designList;
                codeView.setText(searchDesignViewActivity.getString(2131886158, new Object[]{((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDesign_code()}));
                // A null or empty design_type hides the type label instead of formatting an empty
                // value.
                if (((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDesign_type() == null || ((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDesign_type().isEmpty()) {
                    searchDesignViewActivity.designType.setVisibility(View.GONE);
                } else {
                    searchDesignViewActivity.designType.setVisibility(View.VISIBLE);
                    searchDesignViewActivity.designType.setText(searchDesignViewActivity.getString(2131886160, new Object[]{((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDesign_type()}));
                }
                // the shown price has the userDiscount percentage taken off
                if (!((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDiscount().equals("0")) {
                    // When the discount field is not "0", the shown price is that discount value.
                    // oldPriceText receives emb_price but stays GONE.
                    searchDesignViewActivity.oldPriceText.setVisibility(View.GONE);
                    searchDesignViewActivity.oldPriceText.setText(" \u20b9" + ((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getEmb_price());
                    searchDesignViewActivity.priceText.setText(" \u20b9 " + ((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDiscount());
                    if (searchDesignViewActivity.userDiscount.equals("0")) {
                        searchDesignViewActivity.priceText.setText(" \u20b9 " + ((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDiscount());
                        return;
                    }
                    // Example: discount "200" and userDiscount "10" give a reduction of 20, and
                    // priceText becomes " ₹ 180.0". The US-formatted string is parsed back to a
                    // double and printed in Double's own form.
                    double reduction = (Double.parseDouble(((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDiscount()) / 100.0d) * Double.parseDouble(searchDesignViewActivity.userDiscount);
                    searchDesignViewActivity.priceText.setText(" \u20b9 " + Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getDiscount()) - reduction))));
                    return;
                }
                // When the discount is "0", the price comes from emb_price with the same
                // percentage step.
                searchDesignViewActivity.oldPriceText.setVisibility(View.GONE);
                searchDesignViewActivity.priceText.setText(" \u20b9 " + ((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getEmb_price());
                if (searchDesignViewActivity.userDiscount.equals("0")) {
                    searchDesignViewActivity.priceText.setText(" \u20b9 " + ((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getEmb_price());
                    return;
                }
                double priceReduction = (Double.parseDouble(((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getEmb_price()) / 100.0d) * Double.parseDouble(searchDesignViewActivity.userDiscount);
                searchDesignViewActivity.priceText.setText(" \u20b9 " + Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) designs.get(searchDesignViewActivity.designPosition)).getEmb_price()) - priceReduction))));
                return;
            default:
                // The fragment branch matches the activity branch field for field, using position,
                // its own views and ratePercent.
                DesignDetailFragment designDetailFragment = (DesignDetailFragment) this.target;
                designDetailFragment.position = position;
                designDetailFragment.updateLikeState();
                designDetailFragment.updateDownloadButtons();
                if (((CategoryImageDataModel) Constants.designList.get(designDetailFragment.position)).getStitch_status().equals("0")) {
                    TextView stitchView = designDetailFragment.stitchText;
                    ArrayList stitchDesigns = Constants.designList;
                    stitchView.setText(designDetailFragment.getString(2131886329, new Object[]{((CategoryImageDataModel) stitchDesigns.get(designDetailFragment.position)).getStich()}));
                    designDetailFragment.stitchText.setVisibility(View.VISIBLE);
                    designDetailFragment.stitchLockIcon.setVisibility(View.VISIBLE);
                    designDetailFragment.stitchLockedView.setVisibility(View.GONE);
                } else {
                    designDetailFragment.stitchLockedView.setVisibility(View.VISIBLE);
                    designDetailFragment.stitchText.setVisibility(View.GONE);
                    designDetailFragment.stitchLockIcon.setVisibility(View.GONE);
                }
                TextView fragmentCodeView = designDetailFragment.designCodeView;
                ArrayList fragmentDesigns = Constants.designList;
                fragmentCodeView.setText(designDetailFragment.getString(2131886158, new Object[]{((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getDesign_code()}));
                if (((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getDesign_type() == null || ((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getDesign_type().isEmpty()) {
                    designDetailFragment.typeView.setVisibility(View.GONE);
                } else {
                    designDetailFragment.typeView.setVisibility(View.VISIBLE);
                    designDetailFragment.typeView.setText(designDetailFragment.getString(2131886160, new Object[]{((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getDesign_type()}));
                }
                // Here the "0" discount case comes first and uses emb_price, then the discount
                // case follows; the prices match those of the activity branch for the same
                // percentage.
                if (((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getDiscount().equals("0")) {
                    designDetailFragment.originalPriceView.setVisibility(View.GONE);
                    if (designDetailFragment.ratePercent.equals("0")) {
                        designDetailFragment.priceView.setText(" \u20b9 " + ((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getEmb_price());
                        return;
                    }
                    // Example: emb_price "150" and ratePercent "20" give a reduction of 30 and
                    // priceView " ₹ 120.0".
                    double reduction = (Double.parseDouble(((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getEmb_price()) / 100.0d) * Double.parseDouble(designDetailFragment.ratePercent);
                    designDetailFragment.priceView.setText(" \u20b9 " + Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getEmb_price()) - reduction))));
                    return;
                }
                designDetailFragment.originalPriceView.setVisibility(View.GONE);
                designDetailFragment.originalPriceView.setText(" \u20b9" + ((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getEmb_price());
                if (designDetailFragment.ratePercent.equals("0")) {
                    designDetailFragment.priceView.setText(" \u20b9 " + ((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getDiscount());
                    return;
                }
                double fragmentReduction = (Double.parseDouble(((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getDiscount()) / 100.0d) * Double.parseDouble(designDetailFragment.ratePercent);
                designDetailFragment.priceView.setText(" \u20b9 " + Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) fragmentDesigns.get(designDetailFragment.position)).getDiscount()) - fragmentReduction))));
                return;
        }
    }
}
