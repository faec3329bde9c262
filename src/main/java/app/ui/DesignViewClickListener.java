/*
 * Handles clicks on the design view screen, with one listener class serving several buttons
 * through an integer action code fixed at construction. Each click reads and writes fields on the
 * DesignViewActivity it holds. Depending on the code, it copies the stitch text to the clipboard,
 * sends an unlock or add-to-cart request through the shared ApiClient, starts a design download
 * after a storage-permission check, or builds an order and picks a payment dialog from the wallet
 * balance. Network replies and dialog buttons go to separate callback and listener classes, so the
 * work continues there after onClick returns.
 */
package app.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiService;
import app.api.ApiClient;
import androidx.appcompat.app.AlertDialog;

public final class DesignViewClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch. The values 0 to 4 each have their own case, and every other
     * value falls to the add-to-cart default.
     */
    public final int action;
    /**
     * Screen whose fields supply each click's inputs and receive its results, such as
     * downloadType, paymentAmount and orderDetailJson.
     */
    public final DesignViewActivity activity;

    public DesignViewClickListener(DesignViewActivity designViewActivity, int action) {
        this.action = action;
        this.activity = designViewActivity;
    }

    @Override
    public final void onClick(View view) {
        final DesignViewActivity designViewActivity = this.activity;
        switch (this.action) {
            case 0:
                ((ClipboardManager) designViewActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Stitch", designViewActivity.stitch));
                Toast.makeText(designViewActivity, "Stitch copy in clipboard!", 0).show();
                return;
            case 1:
                designViewActivity.showLoading();
                ((ApiService) ApiClient.getInstance().getApi()).unlockStitch("yes", designViewActivity.userId, String.valueOf(designViewActivity.productId)).enqueue(new DesignViewResponseHandler(designViewActivity, 0));
                return;
            case 2:
                // Only this download needs designImageUrl. Without it a toast is shown and
                // downloadType is left unchanged.
                if (designViewActivity.designImageUrl != null) {
                    // downloadType is set before the permission check, so downloadDesign sees it
                    // whenever it is called.
                    designViewActivity.downloadType = 1;
                    // Below API 23 storage permission is granted at install, so the download
                    // starts directly. Otherwise it starts only if checkStoragePermissions returns
                    // true, and this click does nothing more.
                    if (Build.VERSION.SDK_INT < 23 || DesignViewActivity.checkStoragePermissions(designViewActivity)) {
                        designViewActivity.downloadDesign();
                        return;
                    }
                    return;
                }
                Toast.makeText(designViewActivity, "Image not found!", 0).show();
                return;
            case 3:
                // Uses the same permission gate as case 2, but with downloadType 2 and no check on
                // designImageUrl.
                designViewActivity.downloadType = 2;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (DesignViewActivity.checkStoragePermissions(designViewActivity)) {
                        designViewActivity.downloadDesign();
                        return;
                    }
                    return;
                }
                designViewActivity.downloadDesign();
                return;
            case 4:
                // The wallet balance is stored as text in prefs and must parse as a number, or
                // this click throws before any dialog appears.
                designViewActivity.balance = Double.parseDouble(designViewActivity.prefs.getString(Constants.WALLET));
                // An empty userId skips pricing and shows the login prompt at the end of this
                // case.
                if (!designViewActivity.userId.isEmpty()) {
                    String priceText;
                    // A packageName of "0" means the price is computed from discount, embPrice and
                    // userDiscount. Any other value uses packagePrice as the price, which must
                    // then parse as a number.
                    if (designViewActivity.packageName.equals("0")) {
                        // A discountPrice of "0" means there is no discount price, so embPrice is
                        // used instead. Example: embPrice "200", discountPrice "0" and
                        // userDiscount "10" give a base of 200, a reduction of 10 × 2 = 20 and
                        // priceText "180.00".
                        double basePrice = Double.parseDouble(!designViewActivity.discountPrice.equals("0") ? designViewActivity.discountPrice : designViewActivity.embPrice) + 0.0d;
                        if (designViewActivity.userDiscount.equals("0")) {
                            priceText = String.format(Locale.US, "%.2f", Double.valueOf(basePrice));
                        } else {
                            // Percentage discount taken off the base price
                            double reduction = Double.parseDouble(designViewActivity.userDiscount) * (basePrice / 100.0d);
                            priceText = String.format(Locale.US, "%.2f", Double.valueOf(basePrice - reduction));
                        }
                    } else {
                        priceText = designViewActivity.packagePrice;
                    }
                    // paymentAmount is the value the balance checks below compare against.
                    designViewActivity.paymentAmount = Double.parseDouble(priceText);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject itemObject = new JSONObject();
                        itemObject.putOpt("product_id", designViewActivity.productId);
                        itemObject.putOpt("qty", "1");
                        itemObject.putOpt("price", designViewActivity.paymentAmount);
                        Object finalPrice;
                        // Repeats the pricing choice made above, but applies the percentage to
                        // discountPrice or embPrice directly and rounds to two places before
                        // parsing back.
                        if (designViewActivity.packageName.equals("0")) {
                            if (!designViewActivity.discountPrice.equals("0")) {
                                if (designViewActivity.userDiscount.equals("0")) {
                                    finalPrice = designViewActivity.discountPrice;
                                } else {
                                    // For example, discount "150" with userDiscount "20" gives
                                    // a reduction of 30, so the price is 120.0.
                                    double reduction = Double.parseDouble(designViewActivity.discountPrice) / 100.0d * Double.parseDouble(designViewActivity.userDiscount);
                                    finalPrice = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(designViewActivity.discountPrice) - reduction)));
                                }
                            } else if (designViewActivity.userDiscount.equals("0")) {
                                finalPrice = designViewActivity.embPrice;
                            } else {
                                // For example, embPrice "200" with userDiscount "10" gives a
                                // reduction of 20 and a price of 180.0.
                                double reduction = Double.parseDouble(designViewActivity.embPrice) / 100.0d * Double.parseDouble(designViewActivity.userDiscount);
                                finalPrice = Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(designViewActivity.embPrice) - reduction)));
                            }
                        } else {
                            finalPrice = designViewActivity.packagePrice;
                        }
                        // putOpt replaces the price stored above, so the order line carries this
                        // value. It is a string when taken straight from discountPrice, embPrice
                        // or packagePrice, and a double when a user discount applies.
                        itemObject.putOpt("price", finalPrice);
                        itemObject.putOpt("design_type", "emb");
                        jsonArray.put(itemObject);
                        jsonObject.put("order_detail", jsonArray);
                        // The order is stored as JSON text of the form {"order_detail":[{...}]}.
                        // If building it throws, the earlier orderDetailJson is left unchanged.
                        designViewActivity.orderDetailJson = jsonObject.toString();
                        // Logs the order JSON and the amount at error level.
                        Log.e("CartData:", jsonObject.toString());
                        Log.e("FinalAmount:", "" + designViewActivity.paymentAmount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    double balance = designViewActivity.balance;
                    Dialog dialog;
                    // There are three outcomes. A balance that covers the price offers wallet
                    // payment, a positive but smaller balance shows the split dialog, and zero or
                    // less offers card, net banking or UPI payment.
                    if (balance >= designViewActivity.paymentAmount) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(designViewActivity);
                        builder.setTitle("Confirm Order");
                        builder.setMessage("Pay using wallet, Are you sure you want to send order?");
                        builder.setCancelable(true);
                        // PaymentDialogClickListener gets this listener with 0 here, and with 1 in
                        // the online-payment dialog below.
                        builder.setPositiveButton("Yes", new PaymentDialogClickListener(this, 0));
                        builder.setNegativeButton("No", new DismissDialogClickListener(3));
                        dialog = builder.create();
                    } else {
                        if (balance > 0.0d) {
                            // Wallet covers only part of the price: show the split before paying
                            Dialog splitDialog = new Dialog(designViewActivity, 2131952370);
                            // Android requires the window feature to be requested before
                            // setContentView.
                            splitDialog.requestWindowFeature(1);
                            splitDialog.setContentView(2131492920);
                            // Not cancelable, so the back button and outside taps do not close it.
                            splitDialog.setCancelable(false);
                            splitDialog.show();
                            TextView walletText = (TextView) splitDialog.findViewById(2131296946);
                            TextView remainingText = (TextView) splitDialog.findViewById(2131296945);
                            final Button cancelButton = (Button) splitDialog.findViewById(2131296375);
                            final Button payButton = (Button) splitDialog.findViewById(2131296376);
                            walletText.setText("₹" + designViewActivity.balance);
                            // The remaining amount is the price minus the balance. For a price of
                            // 180 and a balance of 50 it shows ₹130.0.
                            remainingText.setText("₹" + (designViewActivity.paymentAmount - designViewActivity.balance));
                            payButton.setOnClickListener(new DialogButtonClickListener(this, splitDialog, 2));
                            cancelButton.setOnClickListener(new DialogCloseListener(splitDialog, 2));
                            // Returns early because this dialog is already shown and dialog is
                            // never assigned on this path.
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(designViewActivity);
                        builder.setTitle("Confirm Order");
                        builder.setMessage("Pay using Debit/Credit Card / Net Banking / UPI");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new PaymentDialogClickListener(this, 1));
                        builder.setNegativeButton("No", new DismissDialogClickListener(4));
                        dialog = builder.create();
                    }
                    dialog.show();
                    return;
                }
                // Reached only when userId is empty.
                AlertDialog.Builder builder = new AlertDialog.Builder(designViewActivity);
                builder.setCancelable(false);
                builder.setTitle("Something went wrong");
                builder.setMessage("Something went wrong\nPlease login and try again");
                builder.setPositiveButton("Ok", new DismissDialogClickListener(5));
                builder.show();
                return;
            default:
                // Any action outside 0 to 4 adds the product to the cart. productId must be a
                // whole-number string for parseInt, or the click throws after showLoading and
                // before the request is sent.
                String productId = designViewActivity.productId;
                String designType = designViewActivity.designType;
                designViewActivity.showLoading();
                ((ApiService) ApiClient.getInstance().getApi()).addToCart("add", designViewActivity.userId, Integer.parseInt(productId), designType).enqueue(new AddToCartCallback(designViewActivity));
                return;
        }
    }
}
