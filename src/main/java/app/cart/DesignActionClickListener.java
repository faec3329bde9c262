/*
 * Dispatches taps on the design detail screen's action views by the kind given at construction: 0
 * copies the stitch value, 1 asks the server to unlock it, 2 shares the design image, 3 downloads
 * the embroidery file, and any other kind starts an order. Each branch reads the current design
 * from Constants.designList at fragment.position. The order branch computes the price, builds the
 * order JSON into fragment.orderDetailJson and, by comparing the wallet balance with the amount,
 * opens one of three payment dialogs.
 */
package app.cart;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiService;
import app.api.ApiClient;
import app.ui.DialogButtonClickListener;
import app.ui.DialogCloseListener;
import app.ui.DismissDialogClickListener;
import app.ui.DownloadTask;
import app.ui.ShareImageTarget;

import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DesignActionClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick; any value other than 0 to 3 falls through to the order flow.
     */
    public final int kind;
    public final DesignDetailFragment fragment;

    public DesignActionClickListener(DesignDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DesignDetailFragment fragment = this.fragment;
        switch (kind) {
            case 0 -> {
                // Copies the design's stitch text as plain text with the label "Stitch" and
                // confirms with a short toast.
                ClipboardManager clipboard = (ClipboardManager) fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Stitch", Constants.designList.get(fragment.position).getStich());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(fragment.requireContext(), "Stitch copy in clipboard!", Toast.LENGTH_SHORT).show();
            }
            case 1 -> {
                // The loader is shown here; DesignResponseHandler kind 0 closes it and, on
                // success, reveals the stitch.
                fragment.showLoading();
                ((ApiService) ApiClient.getInstance().getApi())
                        .unlockStitch("yes", fragment.userId, String.valueOf(Constants.designList.get(fragment.position).getId()))
                        .enqueue(
                                new DesignResponseHandler(fragment, 0)
                        );
            }
            case 2 -> {
                // Sharing needs an image URL; without one only a toast is shown.
                if (Constants.designList.get(fragment.position).getDesign_image() != null) {
                    int requiredSdk = 23;
                    com.bumptech.glide.RequestBuilder imageRequest;
                    // Below API 23 storage permission is granted at install, so no runtime check
                    // is made; from 23 on, the share proceeds only when checkStoragePermissions
                    // returns true.
                    if (Build.VERSION.SDK_INT < requiredSdk) {
                        String designImage = Constants.designList.get(fragment.position).getDesign_image();
                        String designCode = Constants.designList.get(fragment.position).getDesign_code();
                        String designType = Constants.designList.get(fragment.position).getDesign_type();
                        CharSequence priceText = fragment.priceView.getText();
                        // Glide loads the image as a bitmap and hands it to ShareImageTarget with
                        // the design code, the type and the price currently shown on screen.
                        imageRequest = com.bumptech.glide.Glide.with(fragment).asBitmap().load(designImage);
                        ShareImageTarget shareTarget = new ShareImageTarget(fragment, designCode, designType, priceText.toString(), 2);
                        imageRequest.into(shareTarget);
                    } else if (DesignDetailFragment.checkStoragePermissions(fragment)) {
                        String designImage = Constants.designList.get(fragment.position).getDesign_image();
                        String designCode = Constants.designList.get(fragment.position).getDesign_code();
                        String designType = Constants.designList.get(fragment.position).getDesign_type();
                        CharSequence priceText = fragment.priceView.getText();
                        imageRequest = com.bumptech.glide.Glide.with(fragment).asBitmap().load(designImage);
                        ShareImageTarget shareTarget = new ShareImageTarget(fragment, designCode, designType, priceText.toString(), 2);
                        imageRequest.into(shareTarget);
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), "Image not found!", Toast.LENGTH_SHORT).show();
                }
            }
            case 3 -> {
                // Same API 23 split as sharing; DownloadTask gets the embroidery file URL and the
                // design code as its two arguments.
                if (Build.VERSION.SDK_INT < 23) {
                    new DownloadTask(
                            3, fragment).execute(Constants.designList.get(fragment.position).getDesign_emb(),
                            Constants.designList.get(fragment.position).getDesign_code());
                } else if (DesignDetailFragment.checkStoragePermissions(fragment)) {
                    new DownloadTask(
                            3, fragment).execute(Constants.designList.get(fragment.position).getDesign_emb(),
                            Constants.designList.get(fragment.position).getDesign_code());
                }
            }
            default -> {
                // The wallet balance is stored as text; parseDouble throws if it is not a number,
                // before any dialog is shown.
                fragment.totalAmount = Double.parseDouble(fragment.prefs.getString(Constants.WALLET));
                // An empty user id means no login, so only a non-cancelable dialog asking the user
                // to log in is shown.
                if (fragment.userId.equals("")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireActivity());
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setTitle("Something went wrong");
                    dialogBuilder.setMessage("Something went wrong\nPlease login and try again");
                    dialogBuilder.setPositiveButton("Ok", new PaymentDialogClick(this, 2));
                    dialogBuilder.show();
                } else if (Constants.designList.size() > 0) {
                    // Favourite entries carry the product id as a string field; other entries use
                    // the design's own id.
                    if (fragment.isFromFavourite) {
                        fragment.productId = Integer.parseInt(Constants.designList.get(fragment.position).getProduct_id());
                    } else {
                        fragment.productId = Constants.designList.get(fragment.position).getId();
                    }
                    // Prices are formatted with a fixed locale because they are parsed back with Double.parseDouble.
                    String priceText;
                    // When userName is "0" the price is computed from the design; otherwise
                    // fragment.userPhone is taken as the price text.
                    if (fragment.userName.equals("0")) {
                        // The discount replaces the embroidery price unless it is "0"; e.g.
                        // emb_price "500" with discount "0" gives 500.0, and discount "350" gives
                        // 350.0.
                        double listPrice = Constants.designList.get(fragment.position).getDiscount().equals("0") ? Double.parseDouble(Constants.designList.get(fragment.position).getEmb_price()) : Double.parseDouble(Constants.designList.get(fragment.position).getDiscount());
                        double offset = 0.0;
                        double basePrice = listPrice + offset;
                        if (fragment.ratePercent.equals("0")) {
                            double finalPrice = basePrice;
                            Locale locale = Locale.US;
                            int numberOfDecimals = 2;
                            priceText = String.format(locale, "%." + numberOfDecimals + "f", finalPrice);
                        } else {
                            // Takes ratePercent off as a percentage, e.g. 500.0 at "10" gives 500
                            // - 10 * 5 = 450, formatted as "450.00".
                            priceText = String.format(Locale.US, "%.2f", basePrice - Double.parseDouble(fragment.ratePercent) * (basePrice / 100.0));
                        }
                    } else {
                        priceText = fragment.userPhone;
                    }
                    // amount is the figure compared with the wallet below; in the computed cases
                    // it is already rounded to two decimals by the formatting above.
                    fragment.amount = Double.parseDouble(priceText);

                    try {
                        JSONObject order = new JSONObject();
                        JSONArray orderDetails = new JSONArray();
                        JSONObject orderItem = new JSONObject();
                        orderItem.putOpt("product_id", fragment.productId);
                        orderItem.putOpt("qty", "1");
                        // This first price entry is replaced by the later putOpt with the same
                        // key, so the item ends up with the value computed below.
                        orderItem.putOpt("price", fragment.amount);
                        // Follows the price rule above but keeps the raw string when ratePercent
                        // is "0" and a Double otherwise, e.g. discount "200" at rate "5": 200 /
                        // 100 * 5 = 10, giving 190.0.
                        Object price;
                        if (fragment.userName.equals("0")) {
                            if (!Constants.designList.get(fragment.position).getDiscount().equals("0")) {
                                if (fragment.ratePercent.equals("0")) {
                                    price = Constants.designList.get(fragment.position).getDiscount();
                                } else {
                                    double reduction = Double.parseDouble(Constants.designList.get(fragment.position).getDiscount()) / 100.0 * Double.parseDouble(fragment.ratePercent);
                                    price = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(Constants.designList.get(fragment.position).getDiscount()) - reduction));
                                }
                            } else {
                                if (fragment.ratePercent.equals("0")) {
                                    price = Constants.designList.get(fragment.position).getEmb_price();
                                } else {
                                    double reduction = Double.parseDouble(Constants.designList.get(fragment.position).getEmb_price()) / 100.0 * Double.parseDouble(fragment.ratePercent);
                                    price = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(Constants.designList.get(fragment.position).getEmb_price()) - reduction));
                                }
                            }
                        } else {
                            // Outside the userName "0" case the price is the userPhone string as
                            // stored.
                            price = fragment.userPhone;
                        }
                        orderItem.putOpt("price", price);
                        orderItem.putOpt("design_type", "emb");
                        orderDetails.put(orderItem);
                        order.put("order_detail", orderDetails);
                        // orderDetailJson holds the order payload: order_detail with one item of qty "1"
                        // and design_type "emb".
                        fragment.orderDetailJson = order.toString();
                        Log.e("CartData:", order.toString());
                        Log.e("FinalAmount:", fragment.amount + "");
                    } catch (Exception e) {
                        // A JSON failure is only printed; orderDetailJson then keeps whatever it
                        // held before, and the payment dialogs below still open.
                        e.printStackTrace();
                    }
                    // The wallet covers the whole amount: a confirm dialog whose Yes button runs
                    // PaymentDialogClick kind 0.
                    if (fragment.totalAmount >= fragment.amount) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext());
                        dialogBuilder.setTitle("Confirm Order");
                        dialogBuilder.setMessage("Pay using wallet, Are you sure you want to send order?");
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setPositiveButton("Yes", new PaymentDialogClick(this, 0));
                        dialogBuilder.setNegativeButton("No", new DismissDialogClickListener(15));
                        dialogBuilder.create().show();
                    } else if (fragment.totalAmount > 0.0) {
                        Dialog paymentProcessDialog = new Dialog(fragment.requireActivity(), 2131952370);
                        paymentProcessDialog.requestWindowFeature(1);
                        paymentProcessDialog.setContentView(2131492920);
                        paymentProcessDialog.setCancelable(false);
                        paymentProcessDialog.show();
                        TextView walletAmountView = paymentProcessDialog.findViewById(2131296946);
                        TextView remainingAmountView = paymentProcessDialog.findViewById(2131296945);
                        Button cancelBtn = paymentProcessDialog.findViewById(2131296375);
                        Button payBtn = paymentProcessDialog.findViewById(2131296376);
                        walletAmountView.setText("\u20b9" + fragment.totalAmount);
                        remainingAmountView.setText("\u20b9" + (fragment.amount - fragment.totalAmount));
                        // Pay gets DialogButtonClickListener with this listener and the dialog;
                        // the variable is then reused so that the cancel button gets
                        // DialogCloseListener.
                        payBtn.setOnClickListener(new DialogButtonClickListener(this, paymentProcessDialog, 7));
                        payBtn = cancelBtn;
                        payBtn.setOnClickListener(new DialogCloseListener(paymentProcessDialog, 7));
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext());
                        dialogBuilder.setTitle("Confirm Order");
                        dialogBuilder.setMessage("Pay using Debit/Credit Card / Net Banking / UPI");
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setPositiveButton("Yes", new PaymentDialogClick(this, 1));
                        dialogBuilder.setNegativeButton("No", new DismissDialogClickListener(16));
                        dialogBuilder.create().show();
                    }
                }
            }
        }
    }
}
