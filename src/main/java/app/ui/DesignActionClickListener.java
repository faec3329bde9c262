/*
 * Runs the action buttons of SearchDesignViewActivity on the design at designPosition in the
 * shared Constants.designList. A click may call the API, share or download through Glide or an
 * AsyncTask, or open a confirmation dialog. The order path computes the price, writes totalPrice
 * and the order_detail JSON into orderDetailJson, and then chooses a dialog by wallet balance.
 * OrderDialogClickListener reads those fields back through activity, so both must be set before
 * any dialog is shown.
 */
package app.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import app.api.ApiService;
import app.api.ApiClient;
import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DesignActionClickListener implements View.OnClickListener {

    /**
     * Chooses the click behaviour: 0 copies the stitch, 1 unlocks the stitch, 2 shares the image,
     * 3 downloads, 4 orders, and any other value adds the design to the cart.
     */
    public final int action;

    public final SearchDesignViewActivity activity;

    public DesignActionClickListener(SearchDesignViewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchDesignViewActivity searchDesignViewActivity = this.activity;
        switch (this.action) {
            // Copies getStich of the current design under the clip label "Stitch"; Toast duration
            // 0 is LENGTH_SHORT.
            case 0:
                ((ClipboardManager) searchDesignViewActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Stitch", ((CategoryImageDataModel) Constants.designList.get(searchDesignViewActivity.designPosition)).getStich()));
                Toast.makeText(searchDesignViewActivity, "Stitch copy in clipboard!", 0).show();
                return;
            // showLoading runs before the unlock call is enqueued, so the indicator is up while
            // the request is in flight. The call sends "yes", the user id and the current design
            // id, and CartResponseCallback kind 0 takes the reply.
            case 1:
                searchDesignViewActivity.showLoading();
                ((ApiService) ApiClient.getInstance().getApi()).unlockStitch("yes", searchDesignViewActivity.userId, String.valueOf(((CategoryImageDataModel) Constants.designList.get(searchDesignViewActivity.designPosition)).getId())).enqueue(new CartResponseCallback(searchDesignViewActivity, 0));
                return;
            case 2:
                ArrayList imageList = Constants.designList;
                // A null design_image shows the "Image not found!" toast instead of sharing.
                if (((CategoryImageDataModel) imageList.get(searchDesignViewActivity.designPosition)).getDesign_image() != null) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // Below API 23 storage permission is granted at install, so the image loads
                    // with no runtime check. From 23 on, checkAndRequestStoragePermissions must
                    // return true first, and a false result simply returns.
                    if (sdkVersion < 23) {
                        String design_image = ((CategoryImageDataModel) imageList.get(searchDesignViewActivity.designPosition)).getDesign_image();
                        String design_code = ((CategoryImageDataModel) imageList.get(searchDesignViewActivity.designPosition)).getDesign_code();
                        String design_type = ((CategoryImageDataModel) imageList.get(searchDesignViewActivity.designPosition)).getDesign_type();
                        String priceText = searchDesignViewActivity.priceText.getText().toString();
                        // Glide loads the image as a Bitmap into ShareImageTarget, together with
                        // the design code, the type and the price text currently on screen.
                        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(searchDesignViewActivity).asBitmap().load(design_image);
                        requestBuilder.into(new ShareImageTarget(searchDesignViewActivity, design_code, design_type, priceText, 1));
                        return;
                    }
                    if (SearchDesignViewActivity.checkAndRequestStoragePermissions(searchDesignViewActivity)) {
                        String design_image = ((CategoryImageDataModel) imageList.get(searchDesignViewActivity.designPosition)).getDesign_image();
                        String design_code = ((CategoryImageDataModel) imageList.get(searchDesignViewActivity.designPosition)).getDesign_code();
                        String design_type = ((CategoryImageDataModel) imageList.get(searchDesignViewActivity.designPosition)).getDesign_type();
                        String priceText = searchDesignViewActivity.priceText.getText().toString();
                        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(searchDesignViewActivity).asBitmap().load(design_image);
                        requestBuilder.into(new ShareImageTarget(searchDesignViewActivity, design_code, design_type, priceText, 1));
                        return;
                    }
                    return;
                }
                Toast.makeText(searchDesignViewActivity, "Image not found!", 0).show();
                return;
            // Uses the same API 23 split as sharing. DownloadTask receives the getDesign_emb value
            // first and the design code second as its two string parameters.
            case 3:
                if (Build.VERSION.SDK_INT < 23) {
                    AsyncTask downloadTask = new DownloadTask(2, searchDesignViewActivity);
                    String[] urls = new String[2];
                    ArrayList downloadList = Constants.designList;
                    urls[0] = ((CategoryImageDataModel) downloadList.get(searchDesignViewActivity.designPosition)).getDesign_emb();
                    urls[1] = ((CategoryImageDataModel) downloadList.get(searchDesignViewActivity.designPosition)).getDesign_code();
                    downloadTask.execute(urls);
                    return;
                }
                if (SearchDesignViewActivity.checkAndRequestStoragePermissions(searchDesignViewActivity)) {
                    AsyncTask downloadTask = new DownloadTask(2, searchDesignViewActivity);
                    String[] urls = new String[2];
                    ArrayList downloadList = Constants.designList;
                    urls[0] = ((CategoryImageDataModel) downloadList.get(searchDesignViewActivity.designPosition)).getDesign_emb();
                    urls[1] = ((CategoryImageDataModel) downloadList.get(searchDesignViewActivity.designPosition)).getDesign_code();
                    downloadTask.execute(urls);
                    return;
                }
                return;
            case 4:
                // The WALLET preference is parsed as a double before the login check, so a
                // non-numeric stored value throws even for users who are not logged in.
                searchDesignViewActivity.balance = Double.parseDouble(searchDesignViewActivity.preferences.getString(Constants.WALLET));
                // An empty userId stops the order with an alert that cannot be cancelled and
                // offers only Ok.
                if (searchDesignViewActivity.userId.isEmpty()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(searchDesignViewActivity);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setMessage("Something went wrong\nPlease login and try again");
                    alertDialogBuilder.setPositiveButton("Ok", new DismissDialogClickListener(13));
                    alertDialogBuilder.show();
                    return;
                }
                // An empty designList returns silently, which also keeps the get calls below
                // within range.
                if (Constants.designList.isEmpty()) {
                    return;
                }
                ArrayList orderDesigns = Constants.designList;
                // Favourite lists hold the id as a string in product_id, so it is parsed;
                // otherwise getId is used directly.
                searchDesignViewActivity.designId = searchDesignViewActivity.isFromFavourite ? Integer.parseInt(((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getProduct_id()) : ((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getId();
                String price;
                // When userMobile is "0" the price comes from the design's own fields; any other
                // value uses packagePrice unchanged.
                if (searchDesignViewActivity.userMobile.equals("0")) {
                    // Example: discount "0" and emb_price "200" give amount 200. With userDiscount
                    // "10" the reduction is 2 * 10 = 20 and price becomes "180.00". Locale.US
                    // keeps the dot so parseDouble below accepts it.
                    double amount = Double.parseDouble(((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getDiscount().equals("0") ? ((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getEmb_price() : ((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getDiscount()) + 0.0d;
                    if (searchDesignViewActivity.userDiscount.equals("0")) {
                        price = String.format(Locale.US, "%.2f", Double.valueOf(amount));
                    } else {
                        double reduction = (amount / 100.0d) * Double.parseDouble(searchDesignViewActivity.userDiscount);
                        price = String.format(Locale.US, "%.2f", Double.valueOf(amount - reduction));
                    }
                } else {
                    price = searchDesignViewActivity.packagePrice;
                }
                searchDesignViewActivity.totalPrice = Double.parseDouble(price);
                try {
                    JSONObject order = new JSONObject();
                    JSONArray details = new JSONArray();
                    JSONObject detail = new JSONObject();
                    // The first price written is totalPrice. The branches below overwrite the same
                    // key with a value recomputed from the design fields or with packagePrice, and
                    // some of those values are raw strings rather than numbers.
                    detail.putOpt("product_id", Integer.valueOf(searchDesignViewActivity.designId));
                    detail.putOpt("qty", "1");
                    detail.putOpt("price", searchDesignViewActivity.totalPrice);
                    if (searchDesignViewActivity.userMobile.equals("0")) {
                        if (!((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getDiscount().equals("0")) {
                            if (searchDesignViewActivity.userDiscount.equals("0")) {
                                detail.putOpt("price", ((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getDiscount());
                            } else {
                                // Applies the same percentage arithmetic to the discount field and
                                // rounds to two places through a US-formatted string before
                                // parsing it back.
                                detail.putOpt("price", Double.valueOf(Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getDiscount()) - ((Double.parseDouble(((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getDiscount()) / 100.0d) * Double.parseDouble(searchDesignViewActivity.userDiscount)))))));
                            }
                        } else if (searchDesignViewActivity.userDiscount.equals("0")) {
                            detail.putOpt("price", ((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getEmb_price());
                        } else {
                            detail.putOpt("price", Double.valueOf(Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getEmb_price()) - ((Double.parseDouble(((CategoryImageDataModel) orderDesigns.get(searchDesignViewActivity.designPosition)).getEmb_price()) / 100.0d) * Double.parseDouble(searchDesignViewActivity.userDiscount)))))));
                        }
                    } else {
                        detail.putOpt("price", searchDesignViewActivity.packagePrice);
                    }
                    // The order always holds exactly one detail with qty "1" and design_type
                    // "emb". Its string form is kept on the activity for the purchase calls made
                    // from the dialogs.
                    detail.putOpt("design_type", "emb");
                    details.put(detail);
                    order.put("order_detail", details);
                    searchDesignViewActivity.orderDetailJson = order.toString();
                    Log.e("CartData:", order.toString());
                    Log.e("FinalAmount:", searchDesignViewActivity.totalPrice + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double walletBalance = searchDesignViewActivity.balance;
                // wallet covers the whole price
                if (walletBalance >= searchDesignViewActivity.totalPrice) {
                    // Yes passes to OrderDialogClickListener action 0, the wallet purchase; No
                    // uses DismissDialogClickListener 11.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(searchDesignViewActivity);
                    alertDialogBuilder.setTitle("Confirm Order");
                    alertDialogBuilder.setMessage("Pay using wallet, Are you sure you want to send order?");
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("Yes", new OrderDialogClickListener(this, 0));
                    alertDialogBuilder.setNegativeButton("No", new DismissDialogClickListener(11));
                    alertDialogBuilder.create().show();
                    return;
                }
                // empty wallet: pay everything online
                if (!(walletBalance > 0.0d)) {
                    // A balance of zero or less gets here; Yes passes to OrderDialogClickListener
                    // action 1, which starts the online payment order.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(searchDesignViewActivity);
                    alertDialogBuilder.setTitle("Confirm Order");
                    alertDialogBuilder.setMessage("Pay using Debit/Credit Card / Net Banking / UPI");
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("Yes", new OrderDialogClickListener(this, 1));
                    alertDialogBuilder.setNegativeButton("No", new DismissDialogClickListener(12));
                    alertDialogBuilder.create().show();
                    return;
                }
                // partial wallet balance: show what is left to pay
                Dialog dialog = new Dialog(searchDesignViewActivity, R.style.CartDialogAnimation);
                // Feature 1 is Window.FEATURE_NO_TITLE, and requestWindowFeature must run before
                // setContentView or it throws.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_joinplan);
                dialog.setCancelable(false);
                dialog.show();
                TextView walletView = (TextView) dialog.findViewById(R.id.wallet);
                TextView payableView = (TextView) dialog.findViewById(R.id.payable);
                Button cancelButton = (Button) dialog.findViewById(R.id.cancle);
                Button payButton = (Button) dialog.findViewById(R.id.pay);
                walletView.setText("\u20b9" + searchDesignViewActivity.balance);
                // Example: balance 50 and totalPrice 180 show payable "₹130.0". The raw double is
                // concatenated, so no two-place formatting is applied.
                payableView.setText("\u20b9" + (searchDesignViewActivity.totalPrice - searchDesignViewActivity.balance));
                // The dialog cannot be cancelled, so these two buttons are its only exits;
                // DialogCloseListener action 5 cancels it.
                payButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 5));
                cancelButton.setOnClickListener(new DialogCloseListener(dialog, 5));
                return;
            // Any other action adds the current design to the cart with its design type. It runs
            // after the same login and empty-list checks as the order path, and
            // CartResponseCallback kind 2 takes the reply.
            default:
                if (searchDesignViewActivity.userId.isEmpty()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(searchDesignViewActivity);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setMessage("Something went wrong\nPlease login and try again");
                    alertDialogBuilder.setPositiveButton("Ok", new DismissDialogClickListener(14));
                    alertDialogBuilder.show();
                    return;
                }
                if (Constants.designList.isEmpty()) {
                    return;
                }
                ArrayList cartDesigns = Constants.designList;
                int productId = searchDesignViewActivity.isFromFavourite ? Integer.parseInt(((CategoryImageDataModel) cartDesigns.get(searchDesignViewActivity.designPosition)).getProduct_id()) : ((CategoryImageDataModel) cartDesigns.get(searchDesignViewActivity.designPosition)).getId();
                String designType = ((CategoryImageDataModel) cartDesigns.get(searchDesignViewActivity.designPosition)).getDesign_type();
                String userId = searchDesignViewActivity.userId;
                searchDesignViewActivity.showLoading();
                ((ApiService) ApiClient.getInstance().getApi()).addToCart("add", userId, productId, designType).enqueue(new CartResponseCallback(searchDesignViewActivity, 2));
                return;
        }
    }
}
