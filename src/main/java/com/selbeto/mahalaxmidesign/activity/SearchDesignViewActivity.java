/*
 * Shows one design from the shared Constants.designList in a pager, with its price after the
 * user's session discount, its stitch info, its favourite mark and its download or lock state, and
 * takes the user through a Razorpay purchase. onCreate reads the start position and session
 * values, fills the views, then hands clicks, page changes and results to listener objects that
 * call back into the activity's public methods. createDesignOrder asks the API for an order priced
 * in paise, and startCheckout opens Razorpay for a given order id. The result arrives in
 * onPaymentSuccess, which saves the purchase, or in onPaymentError, which records the failure.
 * Both amounts come from the shared totalPrice field, so it must be set before the chain starts.
 */
package com.selbeto.mahalaxmidesign.activity;

import app.session.SessionManager;

import app.anim.AnimatorUpdateHandler;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.selbeto.mahalaxmidesign.widget.ExtendedViewPager;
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

import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.ui.CartResponseCallback;
import app.ui.DesignActionClickListener;
import app.ui.DesignPageChangeListener;
import app.ui.DesignPagerAdapter;
import app.ui.DialogButtonClickListener;
import app.ui.DialogCloseListener;
import app.ui.FavouriteCallback;
import app.ui.LoadingActivity;
import app.ui.SearchDesignResponseCallback;

import app.api.ApiClient;

import app.util.StoragePermissions;

/**
 * Razorpay calls this activity's onPaymentSuccess and onPaymentError because it implements
 * PaymentResultWithDataListener and is the activity passed to checkout.open.
 */
public class SearchDesignViewActivity extends LoadingActivity implements PaymentResultWithDataListener {
    public ExtendedViewPager viewPager;
    /** The endless colour cycle of the view stitch label; it ends with the screen. */
    public ValueAnimator fadeAnim;
    public SessionManager preferences;
    public RelativeLayout lockedLayout, downloadLayout, unlockedLayout;
    public ImageView share;
    public LikeButton likeButton;
    public Toolbar toolbar;
    public String userId, packagePrice, userMobile, userEmail, userContact, userDiscount, orderDetailJson, paymentMode;
    /**
     * designPosition indexes the static Constants.designList, so every lookup below depends on
     * that list still holding the design at this index.
     */
    public int designPosition,designId;
    public boolean isFromFavourite = false; // Flag to check if favourite is clicked from a list
    public TextView designCode, designType, priceText, oldPriceText, stitch, stitchView;
    public ImageView stitchIcon;
    /**
     * Held in rupees and converted to paise only when an order is created or checkout opens.
     */
    public double totalPrice=0;
    public double balance = 0;
    public ProgressDialog progressDialog;


    /**
     * Field initialisers run before onCreate, which satisfies the rule that
     * registerForActivityResult must be called before the activity is started. Permission results
     * go to SearchDesignResponseCallback with code 0, and savePurchase uses the same class with
     * code 1.
     */
    public final ActivityResultLauncher permissionLauncher =
            this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),new SearchDesignResponseCallback(this,0));

    public final ActivityResultLauncher activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new FavouriteCallback(this));


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_view);
        viewPager = findViewById(R.id.viewpager);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0, the first design, when the extra is missing.
            designPosition = intent.getIntExtra("position",0); // Retrieve designPosition if passed
            isFromFavourite = intent.getBooleanExtra("isFromFavourite", false);// Determine if the click originated from a favourite item
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.design_page_title));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        preferences = SessionManager.getInstance(this);
        userId = preferences.getString(Constants.USER_ID);
        packagePrice = preferences.getString(Constants.PRODUCT_PRICE);
        userMobile = preferences.getString(Constants.PRODUCT_QTY);
        userEmail = preferences.getString(Constants.USER_EMAIL);
        userContact = preferences.getString(Constants.USER_MOBILE);
        userDiscount = preferences.getString(Constants.DISCOUNT);

        DesignPagerAdapter designPagerAdapter = new DesignPagerAdapter(this);
        viewPager.setAdapter(designPagerAdapter);

        // The pager is moved only when the position falls inside the list; otherwise it stays on
        // its first page.
        if (Constants.designList.size()>designPosition)
            viewPager.setCurrentItem(designPosition);
        // Prepares Razorpay ahead of startCheckout so the checkout screen has less to load when it
        // opens.
        Checkout.preload(this);
        designCode = findViewById(R.id.design_code);
        designType = findViewById(R.id.design_type);
        priceText =  findViewById(R.id.price_one);
        oldPriceText =  findViewById(R.id.price_two);
        // OR-ing in the strike-through flag keeps the paint flags already set on the view.
        oldPriceText.setPaintFlags(oldPriceText.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);

        likeButton =  findViewById(R.id.like_button);

        share = findViewById(R.id.share);
        stitch = findViewById(R.id.stich);
        stitchView=findViewById(R.id.stitch_view);
        stitchIcon=findViewById(R.id.ic_stitch);
        // Runs one pass every 2 seconds until the activity is destroyed.
        fadeAnim = ValueAnimator.ofFloat(0, 1); // Animate from 0 to 1
        fadeAnim.setDuration(2000); // 2 seconds
        fadeAnim.setRepeatCount(ValueAnimator.INFINITE);
        int[] state = new int[1];
        float[] positions = {0f, 1f, 1f};
        fadeAnim.addUpdateListener(new AnimatorUpdateHandler(this, positions, state, 2));
        fadeAnim.start();


        designCode.setText(getString(R.string.code_comb,Constants.designList.get(designPosition).getDesign_code()));
        if (Constants.designList.get(designPosition).getDesign_type()!= null && !Constants.designList.get(designPosition).getDesign_type().isEmpty()){
            designType.setVisibility(View.VISIBLE);
            designType.setText(getString(R.string.design_type_comb,Constants.designList.get(designPosition).getDesign_type()));
        }else {
            designType.setVisibility(View.GONE);
        }
        // The design's discount field holds a sale price, not a percentage. When it is not exactly
        // "0", that price becomes the base for the user's discount; otherwise the base is
        // emb_price. The comparison is on text, so a value such as "0.00" counts as non-zero.
        if (!Constants.designList.get(designPosition).getDiscount().equals("0")){
            oldPriceText.setVisibility(View.GONE);
            oldPriceText.setText(" \u20B9"+Constants.designList.get(designPosition).getEmb_price());
            // Apply the user's discount if not zero
            if (!userDiscount.equals("0")) {
                double basePrice = Double.parseDouble(Constants.designList.get(designPosition).getDiscount());
                double discountPercent = Double.parseDouble(userDiscount);
                // The user's discount is applied as a percentage of the price. For example, discount
                // "200" and user discount "10" give 200 / 100 * 10 = 20 and 200 - 20 = "180.00".
                double onePercent=basePrice/100;
                double discountAmount = onePercent*discountPercent;
                String finalPrice = String.format(Locale.US, "%.2f",
                        Double.parseDouble(Constants.designList.get(designPosition).getDiscount()) - discountAmount);

                // Formatting to two places and then parsing back to double drops trailing zeros,
                // so "180.00" is shown as "₹ 180.0".
                priceText.setText(" \u20B9 " + Double.parseDouble(finalPrice));
            } else {
                priceText.setText(" \u20B9 " + Constants.designList.get(designPosition).getDiscount());
            }
        }else {
            oldPriceText.setVisibility(View.GONE);
            if (!userDiscount.equals("0")) {
                // Same calculation as above, applied to emb_price. For example, price "150" and
                // user discount "20" give 1.5 * 20 = 30, so the label shows 120.0. A non-numeric
                // price or discount throws NumberFormatException.
                double basePrice = Double.parseDouble(Constants.designList.get(designPosition).getEmb_price());
                double discountPercent = Double.parseDouble(userDiscount);
                double onePercent=basePrice/100;
                double discountAmount = onePercent*discountPercent;
                String finalPrice = String.format(Locale.US, "%.2f",
                        Double.parseDouble(Constants.designList.get(designPosition).getEmb_price()) - discountAmount);

                priceText.setText(" \u20B9 " + Double.parseDouble(finalPrice));
            } else {
                priceText.setText(" \u20B9 " + Constants.designList.get(designPosition).getEmb_price());
            }
        }
        // These layouts must be found before updateDownloadVisibility runs, because it sets their
        // visibility.
        lockedLayout = findViewById(R.id.locked_layout);
        downloadLayout = findViewById(R.id.download_layout);
        unlockedLayout = findViewById(R.id.unlocked_layout);
        updateDownloadVisibility();
        updateLikeState();
        // Status "0" shows the stitch count text with its icon. Any other value hides both and
        // shows stitchView instead.
        if (Constants.designList.get(designPosition).getStitch_status().equals("0")) {
            stitch.setText(getString(R.string.design_page_stitch, Constants.designList.get(designPosition).getStich()));
            stitch.setVisibility(View.VISIBLE);
            stitchView.setVisibility(View.GONE);
            stitchIcon.setVisibility(View.VISIBLE);
        } else {
            stitchIcon.setVisibility(View.GONE);
            stitchView.setVisibility(View.VISIBLE);
            stitch.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new DesignPageChangeListener(0,this));
        // The integer passed to each DesignActionClickListener tells which view was clicked: 0 the
        // stitch icon, 1 the stitch view, 2 share, 3 download, 4 the unlocked layout and 5 the
        // locked layout.
        stitchIcon.setOnClickListener(new DesignActionClickListener(this,0));
        stitchView.setOnClickListener(new DesignActionClickListener(this,1));
        share.setOnClickListener(new DesignActionClickListener(this,2));
        likeButton.setOnLikeListener(new FavouriteCallback(this));
        downloadLayout.setOnClickListener(new DesignActionClickListener(this,3));
        unlockedLayout.setOnClickListener(new DesignActionClickListener(this,4));
        lockedLayout.setOnClickListener(new DesignActionClickListener(this,5));
    }




    /**
     * Returns whatever url.openConnection() gives, cast to HttpURLConnection and not yet
     * connected. A URL whose scheme does not give an HTTP connection makes the cast throw
     * ClassCastException.
     */
    public static HttpURLConnection openTrustedConnection(SearchDesignViewActivity activity, URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        return connection;
    }

    /*
    Builds a file name from the given prefix, the current time stamp and the extension of the given file name
     */
    public static String getUniqueFileName(SearchDesignViewActivity activity, String fileName, String prefix) {
        // The extension keeps its dot, taken from the last dot in the name. A name with no dot
        // gives index -1, and substring then throws StringIndexOutOfBoundsException.
        String extension = fileName.substring(fileName.lastIndexOf("."));
        Calendar calendar = java.util.Calendar.getInstance();
        // The stamp is twelve digits: day, month, two-digit year, hour, minute and second. Two
        // calls in the same second with the same prefix and extension therefore return the same
        // name.
        String timeStamp = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()).format(calendar.getTime());
        String newFileName = prefix + "(" + timeStamp + ")" + extension;
        System.out.println(newFileName);
        return newFileName;
    }


    /**
     * Returns true only when every permission in StoragePermissions.PERMISSIONS is already
     * granted; an empty list also gives true. Otherwise it asks for the whole list through
     * permissionLauncher and returns false straight away. The user's answer arrives later in the
     * launcher's callback, so callers must not proceed on false.
     */
    public static boolean checkAndRequestStoragePermissions(SearchDesignViewActivity activity) {
        boolean status = true;
        for (String permission : StoragePermissions.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                status = false;
            }
        }
        if (!status) {
            activity.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
        }
        return status;
    }

    /*
        method is called when a menu item is selected
         */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent resultIntent = new Intent();
                // The up arrow returns RESULT_OK with an empty intent so the calling screen's
                // result handler runs. The call still falls through to super afterwards.
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void updateDownloadVisibility() {
        // Download status "1" shows only the download layout. Any other value hides it and shows
        // both the unlocked and the locked layouts.
        if(Constants.designList.get(designPosition).getDownload_status().equals("1")){
            downloadLayout.setVisibility(View.VISIBLE);
            unlockedLayout.setVisibility(View.GONE);
            lockedLayout.setVisibility(View.GONE);
        }else {
            downloadLayout.setVisibility(View.GONE);
            unlockedLayout.setVisibility(View.VISIBLE);
            lockedLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void updateLikeState() {
        // A screen opened from the favourites list is always shown as liked, whatever the design's
        // favorite_status holds.
        if (isFromFavourite || Constants.designList.get(designPosition).getFavorite_status().equals("1")) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }
    }

    public final void createDesignOrder() {
        showLoading();
        ApiClient.getInstance().getApi()
                .createOrder((int) Math.round(totalPrice * 100))
                .enqueue(new FavouriteCallback(this));
    }

    public final void recordFailedPayment(String error,String amount) {
        showLoading();
        ApiClient.getInstance().getApi()
                .addFailedPayment("all", userId, error, amount, designId + "", "1")
                .enqueue(new CartResponseCallback(this, 1));
    }

    public final void showStitchDialog(String name, String detail, String validity, String amount) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.stitch_package_purchase_screen);
        // Back presses and outside touches do not dismiss the dialog, so it closes only through
        // its close or purchase controls.
        dialog.setCancelable(false);
        dialog.show();
        TextView title = dialog.findViewById(R.id.title);
        title.setText("Stitch View");
        TextView description = dialog.findViewById(R.id.des);
        description.setText("Your account is not view design stitch,\nPlease contact us at 1234567890\n\nAlso you can purchase package to view stitch");

        ImageView closeButton = dialog.findViewById(R.id.close);
        LinearLayout packageLayout = dialog.findViewById(R.id.one_layout);
        TextView stichName = dialog.findViewById(R.id.stich_name);
        TextView stichDetail = dialog.findViewById(R.id.stich_month);
        TextView stichValidity = dialog.findViewById(R.id.val_date);
        TextView stichPrice = dialog.findViewById(R.id.stich_price);


        // With no amount, the package block is hidden and the name, detail and validity arguments
        // are not shown.
        if (amount == null || amount.isEmpty()){
            packageLayout.setVisibility(View.GONE);
        }else {
            packageLayout.setVisibility(View.VISIBLE);
            stichName.setText(name);
            stichDetail.setText(detail);
            stichValidity.setText("Validity "+validity);
            stichPrice.setText("₹"+amount);
        }
        closeButton.setOnClickListener(new DialogCloseListener(dialog,4));
        TextView button = dialog.findViewById(R.id.purchase_package);
        // Both dialog listeners are created with code 4.
        button.setOnClickListener(new DialogButtonClickListener(this, dialog,4));
    }



    public final void savePurchase(String orderDetailJson, String amount, String paymentMode, String razorpayPaymentId) {
        showLoading();
        ApiClient.getInstance().getApi()
                .addPayment("add", userId, orderDetailJson, amount, paymentMode, razorpayPaymentId)
                .enqueue(new SearchDesignResponseCallback(this,1));
    }
    public final void startCheckout(String orderId) {
        final Checkout checkout = new Checkout();
        checkout.setKeyID(Constants.RAZORPAY_KEY_ID);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Embroidery Studio");
            options.put("description", "Payment for designs");
            options.put("currency", "INR");
            // Razorpay takes the amount in paise, e.g. a total of 12.5 is sent as 1250.
            options.put("amount", Math.round((totalPrice) * 100));
            options.put("payment_capture", 1);
            // The amount above is rounded the same way as in createDesignOrder, so it matches the
            // order amount as long as totalPrice does not change in between.
            options.put("order_id", orderId);

            JSONObject preFill = new JSONObject();
            preFill.put("email", userEmail);
            preFill.put("contact", userContact);
            options.put("prefill", preFill);

            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public final void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        try {
            Log.e("RRRRR",razorpayPaymentID);
            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            // orderDetailJson and paymentMode are fields, so they must be set before checkout opens or the
            // purchase is saved with whatever they hold.
            savePurchase(orderDetailJson, String.valueOf(totalPrice), paymentMode, razorpayPaymentID);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public final void onPaymentError(int code, String response, PaymentData paymentData) {
        try {
            Toast.makeText(this, "Payment failed: " + response + " " + paymentData, Toast.LENGTH_SHORT).show();
            // The failure is stored with Razorpay's response text and the rupee amount, the same
            // format that savePurchase uses.
            recordFailedPayment(response, String.valueOf(totalPrice));
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }



    @Override
    public final void onResume() {
        super.onResume();
        // Re-read each time the screen returns to the foreground, so code that reads these fields
        // afterwards sees the stored values rather than the ones from onCreate.
        userDiscount = preferences.getString(Constants.DISCOUNT);
        packagePrice = preferences.getString(Constants.PRODUCT_PRICE);
        userMobile = preferences.getString(Constants.PRODUCT_QTY);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The animator repeats without end and its update listener holds this activity, so it must
        // be cancelled here to stop the updates.
        fadeAnim.cancel();
    }
}
