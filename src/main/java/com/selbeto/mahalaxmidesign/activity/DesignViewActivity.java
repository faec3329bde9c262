/*
 * Shows a single design and lets the user favourite, share, view its stitch count, add to cart,
 * buy or download it. onCreate reads session values and the design's fields from Intent extras and
 * loads the image with Glide. It works out the shown price from the embroidery price, the discount
 * price and the user's discount. It then shows either buy and cart controls or a download control,
 * based on download_status, and attaches DesignViewClickListener modes 0 to 5 to the controls. A
 * purchase gets a gateway order for paymentAmount from createDesignOrder, takes payment in
 * openDesignCheckout, and ends in onPaymentSuccess, which posts through placeDesignOrder, or
 * onPaymentError, which records the failure. checkStoragePermissions requests any storage
 * permission not yet granted, and downloadDesign fetches the file that matches downloadType.
 */
package com.selbeto.mahalaxmidesign.activity;

import app.session.SessionManager;

import androidx.core.content.ContextCompat;

import app.anim.AnimatorUpdateHandler;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.selbeto.mahalaxmidesign.widget.TouchImageView;
import com.like.LikeButton;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;


import app.ui.DownloadTask;
import app.ui.LoadingActivity;
import app.ui.DialogButtonClickListener;
import app.ui.DialogCloseListener;
import app.ui.DesignViewClickListener;
import app.ui.DesignViewResponseHandler;
import app.ui.FavouriteToggleListener;
import app.ui.HideProgressCallback;
import app.ui.PaymentResponseHandler;
import app.ui.StoragePermissionHandler;
import app.ui.WatermarkShareTarget;

import app.api.ApiClient;

import app.util.StoragePermissions;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.RequestBuilder;

public class DesignViewActivity extends LoadingActivity implements PaymentResultWithDataListener {

    public Toolbar toolbar;
    public TouchImageView designImageView;
    /** The endless colour cycle of the view stitch label; it ends with the screen. */
    public ValueAnimator animator;
    public TextView designCodeText;
    public TextView priceText;
    public TextView oldPriceText;
    public TextView designNumberText;
    public TextView designTypeText;
    public LikeButton likeButton;
    public ImageView shareImage;
    public RelativeLayout cartLayout;
    public RelativeLayout buyLayout;
    public RelativeLayout downloadLayout;
    public String userId;
    public String productId;
    public String stitch;
    public String designCode;
    public String designImageUrl;
    public String designEmbUrl;
    public String embPrice;
    public String discountPrice;
    public String favoriteStatus;
    public String stitchStatus;
    public String downloadStatus;
    public String designType;
    public ProgressBar progressBar;
    public TextView stitchText;
    public TextView viewStitchText;
    public ImageView stitchLockImage;
    public String userDiscount;
    public String packageName;
    /**
     * Rupee amount of the current purchase. createDesignOrder, openDesignCheckout and both payment
     * callbacks read it, so it must be set before createDesignOrder runs.
     */
    public double paymentAmount = 0.0;
    public double balance = 0.0;
    public String orderDetailJson;
    public SessionManager prefs;
    public String email;
    public String mobile;
    public TextView userIdText;
    public ProgressDialog progressDialog;
    public String paymentMode;
    public String packagePrice;
    /**
     * Value 1 saves the design image through a Glide bitmap target, and value 2 downloads the
     * embroidery file with DownloadTask. Any other value makes downloadDesign do nothing.
     */
    public int downloadType;

    /**
     * Launchers are registered as field initialisers so they exist before the activity starts;
     * permission results go to StoragePermissionHandler.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestMultiplePermissions(), new StoragePermissionHandler(this));

    /**
     * DesignViewResponseHandler mode 2 gets started-activity results; mode 1 of the same type
     * handles the failed-payment reply.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), new DesignViewResponseHandler(this, 2));

    /**
     * Checks every permission in StoragePermissions.PERMISSIONS against 0, which is
     * PackageManager.PERMISSION_GRANTED. If any one is missing, it requests the whole set and
     * returns false, so the caller must wait for StoragePermissionHandler instead of going on.
     */
    public static boolean checkStoragePermissions(DesignViewActivity designViewActivity) {
        boolean allGranted = true;
        for (String permission : StoragePermissions.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(designViewActivity, permission) != 0) {
                allGranted = false;
            }
        }
        if (!allGranted) {
            designViewActivity.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * The favourite update is sent for this user and product. Its reply also goes to a
     * StoragePermissionHandler, the same type that takes permission results.
     */
    public static void toggleFavourite(DesignViewActivity designViewActivity, String productId) {
        designViewActivity.showLoading();
        ApiClient.getInstance().getApi()
            .updateFavourite("all", designViewActivity.userId, productId)
            .enqueue(new StoragePermissionHandler(designViewActivity));
    }

    /**
     * The cast holds only for https URLs; an http URL's connection is not an HttpsURLConnection,
     * so the cast would throw ClassCastException.
     */
    public static HttpsURLConnection openHttpsConnection(DesignViewActivity designViewActivity, URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        return (HttpsURLConnection) url.openConnection();
    }

    /**
     * The extension is everything from the last dot in url, which can fall in the host when the
     * path has none. A url with no dot makes substring get -1 and throw. The middle part is the
     * current time as twelve ddMMyyHHmmss digits, so code "D12" with a ".png" url gives "D12("
     * plus those digits plus ").png".
     */
    public static String buildFileName(DesignViewActivity designViewActivity, String url, String designCode) {
        String extension = url.substring(url.lastIndexOf("."));
        Calendar calendar = Calendar.getInstance();

        StringBuilder builder = new StringBuilder(designCode)
            .append("(")
            .append(new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()).format(calendar.getTime()))
            .append(")")
            .append(extension);
        String result = builder.toString();
        System.out.println(result);
        return result;
    }

    /**
     * downloadStatus "1" shows only the download layout; any other value shows buy and cart
     * instead. Here 0 is View.VISIBLE and 8 is View.GONE. A null downloadStatus makes equals
     * throw.
     */
    public final void updateDownloadVisibility() {
        if (downloadStatus.equals("1")) {
            downloadLayout.setVisibility(0);
            buyLayout.setVisibility(8);
            cartLayout.setVisibility(8);
        } else {
            downloadLayout.setVisibility(8);
            buyLayout.setVisibility(0);
            cartLayout.setVisibility(0);
        }
    }

    /**
     * The amount is sent in paise, for example 99.5 becomes 9950, rounded to the nearest paisa
     * as in openDesignCheckout.
     */
    public final void createDesignOrder() {
        showLoading();
        ApiClient.getInstance().getApi()
            .createOrder((int) Math.round(paymentAmount * 100.0)).enqueue(new PaymentResponseHandler(this, 0));
    }

    public final void downloadDesign() {
        int type = downloadType;
        if (type == 1) {
            String downloadUrl = designImageUrl;
            String fileName = designCode;
            String designTypeName = designType;
            // The price passed on is the text already shown, so it includes any discount worked
            // out in onCreate.
            String priceLabel = priceText.getText().toString();
            RequestBuilder requestBuilder = Glide.with(this).asBitmap().load(downloadUrl);
            requestBuilder.into(new WatermarkShareTarget(this, fileName, designTypeName, priceLabel));
        } else if (type == 2) {
            // The task gets two parameters: the embroidery URL first, then the design code.
            new DownloadTask(0, this).execute(new String[]{designEmbUrl, designCode});
        }
    }

    /**
     * The four arguments describe a plan the user can buy. Feature 1 is Window.FEATURE_NO_TITLE,
     * which must be requested before setContentView. The dialog is not cancelable, so back and
     * outside taps do not close it and the close icon is the way out.
     */
    public final void showStitchDialog(String type, String detail, String validity, String planPrice) {
        Dialog dialog = new Dialog(this, 2131952370);
        dialog.requestWindowFeature(1);
        dialog.setContentView(2131493048);
        dialog.setCancelable(false);
        dialog.show();

        TextView stitchTitle = (TextView) dialog.findViewById(2131296958);
        stitchTitle.setText("Stitch View");
        TextView stitchDesc = (TextView) dialog.findViewById(2131296921);
        stitchDesc.setText("Your account is not view design stitch,\nPlease contact us at 9000000000\n\nAlso you can purchase package to view stitch");

        ImageView closeButton = (ImageView) dialog.findViewById(2131296565);
        LinearLayout planLayout = (LinearLayout) dialog.findViewById(2131296796);
        TextView planType = (TextView) dialog.findViewById(2131296943);
        TextView detailText = (TextView) dialog.findViewById(2131296942);
        TextView validityText = (TextView) dialog.findViewById(2131296964);
        TextView priceRs = (TextView) dialog.findViewById(2131296948);

        // A null or "" planPrice hides the plan block, leaving only the message and the buttons.
        if (planPrice != null && !planPrice.equals("")) {
            planLayout.setVisibility(View.VISIBLE);
            planType.setText(type);
            detailText.setText(detail);
            validityText.setText("Validity " + validity);
            // A price of "499" is shown as "₹499".
            priceRs.setText("₹".concat(planPrice));
        } else {
            planLayout.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new DialogCloseListener(dialog, 1));
        TextView purchaseButton = (TextView) dialog.findViewById(2131296374);
        // DialogButtonClickListener mode 1 gets both this activity and the dialog, so it can act
        // on the purchase and dismiss the dialog.
        purchaseButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 1));
    }

    /**
     * Arguments follow the same order as in the cart: order details, amount, payment mode, gateway
     * payment id.
     */
    public final void placeDesignOrder(String orderDetailJson, String amount, String paymentMode, String razorpayPaymentId) {
        showLoading();
        // PaymentResponseHandler mode 1 handles the server's answer to the posted order.
        ApiClient.getInstance().getApi()
            .addPayment("add", userId, orderDetailJson, amount, paymentMode, razorpayPaymentId)
            .enqueue(new PaymentResponseHandler(this, 1));
    }

    public final void openDesignCheckout(String orderId) {
        Checkout checkout = new Checkout();
        checkout.setKeyID(Constants.RAZORPAY_KEY_ID);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Example Studio");
            options.put("description", "Payment for designs");
            options.put("currency", "INR");
            options.put("amount", Math.round(paymentAmount * 100.0));
            // payment_capture is sent as 1 here; the cart's checkout does not set it and sends
            // SMS-hash and rotation options instead.
            options.put("payment_capture", 1);
            options.put("order_id", orderId);

            JSONObject prefill = new JSONObject();
            prefill.put("email", email);
            prefill.put("contact", mobile);
            options.put("prefill", prefill);

            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492896);

        toolbar = findViewById(2131296982); // toolbar
        toolbar.setTitle(getString(2131886205));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        prefs = SessionManager.getInstance(this);
        userId = prefs.getString(Constants.USER_ID);
        // WALLET must parse as a double, or onCreate throws.
        balance = Double.parseDouble(prefs.getString(Constants.WALLET));
        userDiscount = prefs.getString(Constants.DISCOUNT);
        packageName = prefs.getString(Constants.PRODUCT_QTY);
        packagePrice = prefs.getString(Constants.PRODUCT_PRICE);
        mobile = prefs.getString(Constants.USER_MOBILE);
        email = prefs.getString(Constants.USER_EMAIL);

        Checkout.preload(getApplicationContext());

        // Every extra is read as a String, and a missing one gives null. stitch_status, discount,
        // download_status and favorite_status are compared later with equals, so each must be
        // present or onCreate throws.
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("product_id");
            intent.getStringExtra("product_name");
            stitch = intent.getStringExtra("stich");
            designCode = intent.getStringExtra("design_code");
            designImageUrl = intent.getStringExtra("design_image");
            intent.getStringExtra("image_price");
            designEmbUrl = intent.getStringExtra("design_emb");
            embPrice = intent.getStringExtra("emb_price");
            discountPrice = intent.getStringExtra("discount");
            favoriteStatus = intent.getStringExtra("favorite_status");
            stitchStatus = intent.getStringExtra("stitch_status");
            downloadStatus = intent.getStringExtra("download_status");
            designType = intent.getStringExtra("design_type");
        }

        designImageView = findViewById(2131296569); // design image
        designCodeText = findViewById(2131296922);
        designTypeText = findViewById(2131296925);
        priceText = findViewById(2131296949);
        oldPriceText = findViewById(2131296950);
        // Strike-through is OR-ed into the existing paint flags so the other flags are kept.
        oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        progressBar = findViewById(2131296774);
        designNumberText = findViewById(2131296919);
        userIdText = findViewById(2131296963);
        likeButton = findViewById(2131296383); // like button
        shareImage = findViewById(2131296575);
        viewStitchText = findViewById(2131296966);
        stitchText = findViewById(2131297000);
        stitchLockImage = findViewById(2131296568);

        // The animator runs from 0 to 1 every 2000 ms. A repeat count of -1 is
        // ValueAnimator.INFINITE, so it loops until onDestroy cancels it. The one-element counter
        // and three-element scales arrays are handed to the handler so it can keep state from
        // frame to frame.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(2000L);
        final int[] counter = new int[1];
        final float[] scales = {0.0f, 1.0f, 1.0f};
        animator.addUpdateListener(new AnimatorUpdateHandler(this, scales, counter, 1));
        animator.setRepeatCount(-1);
        animator.start();

        // stitch_status "0" locks the stitch count: the formatted label with stitch and the lock
        // icon show, and the view-stitch text is hidden. Any other value shows only the
        // view-stitch text.
        if (stitchStatus.equals("0")) {
            String stitchLabel = getString(2131886329, stitch);
            stitchText.setText(stitchLabel);
            stitchLockImage.setVisibility(0);
            stitchText.setVisibility(0);
            viewStitchText.setVisibility(8);
        } else {
            viewStitchText.setVisibility(0);
            stitchText.setVisibility(8);
            stitchLockImage.setVisibility(8);
        }

        // Modes 0 and 1 of the same listener serve the lock icon and the view-stitch text.
        stitchLockImage.setOnClickListener(new DesignViewClickListener(this, 0));
        viewStitchText.setOnClickListener(new DesignViewClickListener(this, 1));
        userIdText.setText(userId);

        // The placeholder and the error image are the same drawable. HideProgressCallback mode 2
        // receives the load outcome.
        Glide.with(this)
            .load(designImageUrl)
            .apply(((RequestOptions) new RequestOptions().placeholder(2131099682)).error(2131099682))
            .listener(new HideProgressCallback(this, 2))
            .into(designImageView);

        // Design code "A12" is shown as "DN-A12".
        designNumberText.setText("DN-" + designCode);
        designCodeText.setText(getString(2131886158, designCode));

        if (designType != null && !designType.isEmpty()) {
            designTypeText.setVisibility(View.VISIBLE);
            designTypeText.setText(getString(2131886160, designType));
        } else {
            designTypeText.setVisibility(View.GONE);
        }

        // the user's discount is a percentage taken off the shown price
        if (!discountPrice.equals("0")) {
            oldPriceText.setVisibility(View.GONE);
            oldPriceText.setText(" ₹" + embPrice);
            priceText.setText(" ₹ " + discountPrice);
            if (!userDiscount.equals("0")) {
                // With discountPrice "200" and userDiscount "10", 200/100 is 2, 10 times 2 is 20,
                // and 200 minus 20 leaves 180. The two-decimal round trip gives 180.0, shown as "
                // ₹ 180.0".
                double discountPercent = Double.parseDouble(discountPrice) / 100.0;
                double discountAmount = Double.parseDouble(userDiscount) * discountPercent;
                // Formatting with Locale.US keeps a dot as the decimal mark; a comma from some
                // default locales would make parseDouble throw.
                double finalPrice = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(discountPrice) - discountAmount));
                priceText.setText(" ₹ " + finalPrice);
            } else {
                priceText.setText(" ₹ " + discountPrice);
            }
        } else {
            oldPriceText.setVisibility(View.GONE);
            if (!userDiscount.equals("0")) {
                // The same sum uses embPrice: "500" with a discount of "15" gives 500 minus 75,
                // shown as " ₹ 425.0".
                double discountPercent = Double.parseDouble(embPrice) / 100.0;
                double discountAmount = Double.parseDouble(userDiscount) * discountPercent;
                double finalPrice = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(embPrice) - discountAmount));
                priceText.setText(" ₹ " + finalPrice);
            } else {
                priceText.setText(" ₹ " + embPrice);
            }
        }

        cartLayout = findViewById(2131296795);
        buyLayout = findViewById(2131296793);
        downloadLayout = findViewById(2131296792);

        // This call needs both downloadStatus and the three layouts, so it can only run after they
        // are all set.
        updateDownloadVisibility();

        // Only "1" marks the design as liked; any other non-null value shows it unliked.
        if (favoriteStatus.equals("1")) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }

        shareImage.setOnClickListener(new DesignViewClickListener(this, 2));
        likeButton.setOnLikeListener(new FavouriteToggleListener(this));
        downloadLayout.setOnClickListener(new DesignViewClickListener(this, 3));
        cartLayout.setOnClickListener(new DesignViewClickListener(this, 4));
        buyLayout.setOnClickListener(new DesignViewClickListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops the looping animator, so its update handler does not keep running for a
        // destroyed screen.
        animator.cancel();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // As in the cart, the up arrow returns RESULT_OK with an empty Intent before closing.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPaymentError(int code, String response, PaymentData paymentData) {
        try {
            Toast.makeText(this, "Payment failed: " + response + " " + paymentData, Toast.LENGTH_SHORT).show();
            String amount = String.valueOf(paymentAmount);
            showLoading();
            // Where the cart sends its joined id list, this records only the one productId. The
            // reply goes to DesignViewResponseHandler mode 1.
            ApiClient.getInstance().getApi()
                .addFailedPayment("all", userId, response, amount, productId, "1")
                .enqueue(new DesignViewResponseHandler(this, 1));
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }

    @Override
    public final void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try {
            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            try {
                // The last argument is the gateway payment id. orderDetailJson and paymentMode
                // must already be set before checkout opens.
                placeDesignOrder(orderDetailJson, String.valueOf(paymentAmount), paymentMode, razorpayPaymentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }
}
