package app.adapter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.ArrayList;
import java.util.Locale;

import app.cart.DesignDetailFragment;
import app.cart.HomeFeedFragment;
import app.ui.ShareImageTarget;
import app.util.SaveStatus;

/**
 * Type 0 handles a tap on the row itself, and any other type handles the share icon. Both expect
 * the holder's host owner to be a HomeFeedFragment.
 */
public final class ClickHandler implements View.OnClickListener {

    public final int type;
    public final ImageViewHolder holder;

    public ClickHandler(ImageViewHolder imageViewHolder, int i) {
        this.type = i;
        this.holder = imageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ImageViewHolder imageViewHoldercopy = this.holder;
        switch (this.type) {
            case 0:
                HomeFeedFragment designDetailFragment2 = (HomeFeedFragment) imageViewHoldercopy.host.callbacks;
                int b = imageViewHoldercopy.getBindingAdapterPosition();
                // While the action mode is active, a tap only toggles the row's selection.
                if (designDetailFragment2.actionMode != null) {
                    designDetailFragment2.toggleSelection(b);
                    return;
                }
                // The shared Constants.designList list is replaced with this fragment's designs
                // before the detail screen opens at the tapped position.
                Constants.designList.clear();
                Constants.designList.addAll(designDetailFragment2.designList);
                Bundle bundle = new Bundle();
                bundle.putInt("position", b);
                bundle.putBoolean("isFromFavourite", false);
                androidx.fragment.app.Fragment designDetailFragment = new DesignDetailFragment();
                designDetailFragment.setArguments(bundle);
                FragmentManager fragmentManager = designDetailFragment2.requireActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_container, designDetailFragment, designDetailFragment.toString());
                transaction.addToBackStack(designDetailFragment.toString());
                transaction.commit();
                return;
            default:
                HomeFeedFragment designDetailFragment3 = (HomeFeedFragment) imageViewHoldercopy.host.callbacks;
                int b2 = imageViewHoldercopy.getBindingAdapterPosition();
                ArrayList arrayList = designDetailFragment3.designList;
                // With an empty design list, nothing is shared and a toast is shown instead.
                if (!arrayList.isEmpty()) {
                    String discount;
                    double d;
                    StringBuilder append = new StringBuilder().append("\u20b9 ");
                    // With a coupon, the price shown is reduced by the coupon percentage
                    if (!((CategoryImageDataModel) arrayList.get(b2)).getDiscount().equals("0")) {
                        if (!designDetailFragment3.couponValue.equals("0")) {
                            // The coupon is a percentage taken off the discounted price. Discount
                            // 200 with coupon 10 gives 200 - 20 = 180.0. Appending the rounded
                            // double drops trailing zeros, so the text reads "₹ 180.0". Only the
                            // exact string "0" means no coupon. Values must parse as numbers.
                            double parseDouble = (Double.parseDouble(((CategoryImageDataModel) arrayList.get(b2)).getDiscount()) / 100.0d) * Double.parseDouble(designDetailFragment3.couponValue);
                            d = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) arrayList.get(b2)).getDiscount()) - parseDouble)));
                            append.append(d);
                        } else {
                            discount = ((CategoryImageDataModel) arrayList.get(b2)).getDiscount();
                            append.append(discount);
                        }
                    } else if (!designDetailFragment3.couponValue.equals("0")) {
                        double parseDouble2 = (Double.parseDouble(((CategoryImageDataModel) arrayList.get(b2)).getEmb_price()) / 100.0d) * Double.parseDouble(designDetailFragment3.couponValue);
                        d = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) arrayList.get(b2)).getEmb_price()) - parseDouble2)));
                        append.append(d);
                    } else {
                        discount = ((CategoryImageDataModel) arrayList.get(b2)).getEmb_price();
                        append.append(discount);
                    }
                    String str = append.toString();
                    // Below API 23, permissions are granted at install, so the image is loaded and
                    // shared at once.
                    if (Build.VERSION.SDK_INT < 23) {
                        String design_image = ((CategoryImageDataModel) arrayList.get(b2)).getDesign_image();
                        String design_code = ((CategoryImageDataModel) arrayList.get(b2)).getDesign_code();
                        String design_type = ((CategoryImageDataModel) arrayList.get(b2)).getDesign_type();
                        com.bumptech.glide.RequestBuilder imageRequest = com.bumptech.glide.Glide.with(designDetailFragment3).asBitmap().load(design_image);
                        imageRequest.into(new ShareImageTarget(designDetailFragment3, design_code, design_type, str, 4));
                        return;
                    }
                    // Every permission in SaveStatus.PERMISSIONS must be granted. If any is
                    // missing, they are requested and this tap ends, so sharing needs another tap.
                    String[] strArr = SaveStatus.PERMISSIONS;
                    boolean z = true;
                    for (String permission : strArr) {
                        if (androidx.core.content.ContextCompat.checkSelfPermission(designDetailFragment3.requireContext(), permission) != 0) {
                            z = false;
                        }
                    }
                    if (!z) {
                        designDetailFragment3.permissionRequester.launch(SaveStatus.PERMISSIONS);
                        return;
                    }
                    String design_image2 = ((CategoryImageDataModel) arrayList.get(b2)).getDesign_image();
                    String design_code2 = ((CategoryImageDataModel) arrayList.get(b2)).getDesign_code();
                    String design_type2 = ((CategoryImageDataModel) arrayList.get(b2)).getDesign_type();
                    // The loaded image is handed to ShareImageTarget along with the design code,
                    // type and price text.
                    com.bumptech.glide.RequestBuilder imageRequest2 = com.bumptech.glide.Glide.with(designDetailFragment3).asBitmap().load(design_image2);
                    imageRequest2.into(new ShareImageTarget(designDetailFragment3, design_code2, design_type2, str, 4));
                    return;
                }

                Toast.makeText(designDetailFragment3.requireContext(), "Image not found!", 0).show();
                return;
        }
    }
}
