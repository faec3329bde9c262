/*
 * Handles PDFActivity's two buttons. Mode 0 buys the design. It needs a logged-in user, sets the
 * activity's price from the design, builds a one-line order in orderDetailJson and asks for
 * confirmation. Its Yes button (MainDialogListener kind 1) starts the payment order. Any other
 * mode shares the downloaded PDF, and on Android 6.0 and later it first requests storage
 * permissions if any are missing.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.selbeto.mahalaxmidesign.activity.PDFActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StoragePermissions;

//  =================  PDF Click Listeners  =================

public final class PdfButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final PDFActivity activity;

    public PdfButtonClickListener(final PDFActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        switch (mode) {
            case 0: {
                PDFActivity pdfActivity = activity;
                // An empty userId means no login, so a non-cancelable error dialog appears instead
                // of an order.
                if (!pdfActivity.userId.isEmpty()) {

                    String productPrice = pdfActivity.design.getPrice();
                    // The price is stored on the activity because MainDialogListener kind 1 later
                    // reads it to size the payment and skips payment when it is zero or less.
                    pdfActivity.price = Double.parseDouble(productPrice);

                    try {
                        JSONObject cartData = new JSONObject();
                        JSONArray orderDetail = new JSONArray();
                        JSONObject orderLine = new JSONObject();
                        orderLine.putOpt("product_id", pdfActivity.design.getId());
                        // The order has one line with this design, quantity "1", its price and
                        // type PDF, e.g.
                        // {"order_detail":[{"product_id":…,"qty":"1","price":149.5,"design_type":"PDF"}]}.
                        orderLine.putOpt("qty", "1");
                        orderLine.putOpt("price", pdfActivity.price);
                        orderLine.putOpt("design_type", "PDF");

                        orderDetail.put(orderLine);
                        cartData.put("order_detail", orderDetail);
                        // A JSON error before this line leaves the earlier orderDetailJson in
                        // place, and the confirmation dialog still shows.
                        pdfActivity.orderDetailJson = cartData.toString();

                        Log.e("CartData:", "" + cartData);
                        Log.e("FinalAmount:", "" + pdfActivity.price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(pdfActivity);
                    builder.setTitle("Confirm Order");
                    builder.setMessage("Pay using Debit/Credit Card / Net Banking / UPI");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new MainDialogListener(1, this));
                    // No closes the dialog through DismissDialogClickListener, and no order call
                    // is made.
                    builder.setNegativeButton("No", new DismissDialogClickListener(8));
                    builder.create().show();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(pdfActivity);

                    builder.setCancelable(false);
                    builder.setTitle("Something went wrong");
                    builder.setMessage("Something went wrong\nPlease login and try again");
                    builder.setPositiveButton("Ok", new DismissDialogClickListener(9));
                    builder.show();
                }
                break;
            }
            default: {
                PDFActivity pdfActivity = activity;
                // Sharing needs the downloaded file; without one, a toast reports it and nothing
                // else happens.
                if (pdfActivity.designFile != null) {
                    // run time permissions
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        pdfActivity.share();
                    } else {

                        // allGranted starts at 1, and each denied permission ANDs it with 0. It
                        // stays 1 only if every permission is granted, e.g. granted, denied,
                        // granted ends at 0.
                        int allGranted = 1;
                        for (String permission : StoragePermissions.PERMISSIONS) {

                            if (ContextCompat.checkSelfPermission(pdfActivity, permission) == PackageManager.PERMISSION_GRANTED)
                                allGranted &= 1;
                            else allGranted &= 0;
                        }
                        if (allGranted == 0) {
                            // Missing permissions are requested here instead of sharing; share is
                            // not called on this path.
                            pdfActivity.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
                        } else {
                            pdfActivity.share();
                        }
                    }
                } else {
                    Toast.makeText(pdfActivity, "PDF not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
