/*
 * Handles taps on home-feed design rows built by ImageViewHolder. A row tap either toggles the row
 * in multi-select mode or opens a DesignDetailFragment over the feed. A share tap builds a rupee
 * price string from the design's price fields and the feed's coupon percentage. It then makes sure
 * storage permissions are granted on API 23 and above, and loads the design image as a bitmap with
 * Glide into a ShareImageTarget. The feed's designList is read at click time, so taps follow
 * whatever list the fragment holds at that moment.
 */
package app.adapter;

import android.content.pm.PackageManager;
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
import app.util.StoragePermissions;

/**
 * Type 0 handles a tap on the row itself, and any other type handles the share icon. Both expect
 * the holder's host owner to be a HomeFeedFragment.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Only 0 is special-cased; the constructor accepts any value, and every non-zero value takes
     * the share branch.
     */
    public final int type;
    public final ImageViewHolder holder;

    public ClickHandler(ImageViewHolder imageViewHolder, int type) {
        this.type = type;
        this.holder = imageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ImageViewHolder holder = this.holder;
        switch (this.type) {
            case 0:
                HomeFeedFragment feedFragment = (HomeFeedFragment) holder.host.callbacks;
                // The position is read when the click happens rather than when the row was bound,
                // so it follows any moves made since binding.
                int position = holder.getBindingAdapterPosition();
                // A non-null actionMode means multi-select is active (LongClickHandler starts it),
                // so the tap changes the selection and opens nothing.
                if (feedFragment.actionMode != null) {
                    feedFragment.toggleSelection(position);
                    return;
                }
                // The shared Constants.designList list is replaced with this fragment's designs
                // before the detail screen opens at the tapped position.
                Constants.designList.clear();
                Constants.designList.addAll(feedFragment.designList);
                // The position indexes Constants.designList, which was just filled, so it lines up
                // with the tapped row.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putBoolean("isFromFavourite", false);
                androidx.fragment.app.Fragment designDetailFragment = new DesignDetailFragment();
                designDetailFragment.setArguments(bundle);
                FragmentManager fragmentManager = feedFragment.requireActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The fragment is added rather than replaced, so the feed stays underneath; the
                // fragment's toString() serves as both the tag and the back-stack name.
                transaction.add(R.id.fragment_container, designDetailFragment, designDetailFragment.toString());
                // Putting the transaction on the back stack lets a back press pop it and remove
                // the detail screen.
                transaction.addToBackStack(designDetailFragment.toString());
                transaction.commit();
                return;
            default:
                HomeFeedFragment feed = (HomeFeedFragment) holder.host.callbacks;
                int sharedPosition = holder.getBindingAdapterPosition();
                // This is a raw list, so each element is cast to CategoryImageDataModel where it
                // is read.
                ArrayList designs = feed.designList;
                if (!designs.isEmpty()) {
                    String listedPrice;
                    double reducedPrice;
                    // Every price string starts with the rupee sign and a space, for example "₹
                    // 450.0".
                    StringBuilder priceBuilder = new StringBuilder().append("\u20b9 ");
                    // With a coupon, the price shown is reduced by the coupon percentage
                    if (!((CategoryImageDataModel) designs.get(sharedPosition)).getDiscount().equals("0")) {
                        if (!feed.discountPercent.equals("0")) {
                            // Worked example: discount "500" and discountPercent "10" give a
                            // reduction of 50.0. Formatting 450.0 gives "450.00", and parsing that
                            // back yields 450.0, so the text is "₹ 450.0". Locale.US keeps the
                            // decimal point a dot, so the string can be parsed again.
                            double reduction = (Double.parseDouble(((CategoryImageDataModel) designs.get(sharedPosition)).getDiscount()) / 100.0d) * Double.parseDouble(feed.discountPercent);
                            reducedPrice = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) designs.get(sharedPosition)).getDiscount()) - reduction)));
                            priceBuilder.append(reducedPrice);
                        } else {
                            // With no coupon, the discount string is appended exactly as stored,
                            // without rounding.
                            listedPrice = ((CategoryImageDataModel) designs.get(sharedPosition)).getDiscount();
                            priceBuilder.append(listedPrice);
                        }
                    } else if (!feed.discountPercent.equals("0")) {
                        // When discount is "0", emb_price is the base, and the same percentage
                        // reduction and two-decimal rounding apply.
                        double reduction = (Double.parseDouble(((CategoryImageDataModel) designs.get(sharedPosition)).getEmb_price()) / 100.0d) * Double.parseDouble(feed.discountPercent);
                        reducedPrice = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) designs.get(sharedPosition)).getEmb_price()) - reduction)));
                        priceBuilder.append(reducedPrice);
                    } else {
                        listedPrice = ((CategoryImageDataModel) designs.get(sharedPosition)).getEmb_price();
                        priceBuilder.append(listedPrice);
                    }
                    String priceText = priceBuilder.toString();
                    // Below API 23 permissions are granted at install time, so the image is loaded
                    // straight away.
                    if (Build.VERSION.SDK_INT < 23) {
                        String designImage = ((CategoryImageDataModel) designs.get(sharedPosition)).getDesign_image();
                        String designCode = ((CategoryImageDataModel) designs.get(sharedPosition)).getDesign_code();
                        String designType = ((CategoryImageDataModel) designs.get(sharedPosition)).getDesign_type();
                        com.bumptech.glide.RequestBuilder imageRequest = com.bumptech.glide.Glide.with(feed).asBitmap().load(designImage);
                        // ShareImageTarget gets the bitmap when Glide finishes loading, together
                        // with the design code, type and price text built above.
                        imageRequest.into(new ShareImageTarget(feed, designCode, designType, priceText, 4));
                        return;
                    }
                    // Every permission in StoragePermissions.PERMISSIONS must be granted. If any is
                    // missing, they are requested and this tap ends, so sharing needs another tap.
                    String[] permissions = StoragePermissions.PERMISSIONS;
                    boolean granted = true;
                    // The loop does not stop early; any single permission that is not granted sets
                    // granted to false.
                    for (String permission : permissions) {
                        if (androidx.core.content.ContextCompat.checkSelfPermission(feed.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                        }
                    }
                    if (!granted) {
                        // The full permission array is requested again, even the permissions
                        // already granted.
                        feed.permissionRequester.launch(StoragePermissions.PERMISSIONS);
                        return;
                    }
                    String designImage = ((CategoryImageDataModel) designs.get(sharedPosition)).getDesign_image();
                    String designCode = ((CategoryImageDataModel) designs.get(sharedPosition)).getDesign_code();
                    String designType = ((CategoryImageDataModel) designs.get(sharedPosition)).getDesign_type();
                    com.bumptech.glide.RequestBuilder imageRequest = com.bumptech.glide.Glide.with(feed).asBitmap().load(designImage);
                    imageRequest.into(new ShareImageTarget(feed, designCode, designType, priceText, 4));
                    return;
                }

                // This is reached only when the feed's design list is empty.
                Toast.makeText(feed.requireContext(), "Image not found!", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
