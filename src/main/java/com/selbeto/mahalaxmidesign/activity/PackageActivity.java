/*
 * Lists packages and runs a Razorpay purchase of one. onCreate reads the user's phone, email and
 * remaining design count from the session, preloads Checkout, and fetches packages through
 * MultiListener code 13. createOrder asks the server for an order in paise. On payment success,
 * the order id and signature are stored and the payment is verified through
 * PaymentResponseCallback, and addPurchase records the purchase with a per-design price. amount,
 * packageId, productQty and sessionToken are not assigned in this class body, so they must be
 * filled before createOrder and addPurchase.
 */
package com.selbeto.mahalaxmidesign.activity;

import app.list.CallbackDispatcher;

import app.session.SessionManager;

import payment.PaymentResponseCallback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import app.profile.TaskCallback;

import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.LoadingActivity;

import app.error.PackagePurchaseCallback;

import dispatch.MultiListener;

import app.api.ApiService;
import app.api.ApiClient;

public class PackageActivity extends LoadingActivity implements PaymentResultWithDataListener {

    public Toolbar toolbar;
    public LinearLayout footerLayout;
    public TextView nameView, codeView, countView, dateView, statusView, titleView;
    public ProgressBar progress;
    public RecyclerView recycler;
    public TextView remainingView;
    public SessionManager prefs;

    /**
     * productQty here is a field, while addPurchase uses its own parameter of the same name.
     */
    public String userId, phone, email, productQty, packageId;
    public boolean initialized = false, isDirect;

    public String sessionToken, razorpayOrderId;
    public String offerPercentage, title, signature;

    public static final int DEFAULT_CODE = 0;

    public String remaining;

    /**
     * Whole rupees. createOrder and checkout both multiply by 100 to get paise.
     */
    public int amount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_package);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Buy Package");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent.
            isDirect = intent.getBooleanExtra("isDirect", false);
        }

        prefs = SessionManager.getInstance(this);

        userId = prefs.getString(Constants.USER_ID);
        phone = prefs.getString(Constants.USER_MOBILE);
        email = prefs.getString(Constants.USER_EMAIL);
        // This must be a non-null string, because the next check calls equals on it.
        remaining = prefs.getString(Constants.PRODUCT_QTY);

        // Loads Checkout resources ahead of time so that opening it later is quicker.
        Checkout.preload(this);

        remainingView = findViewById(R.id.remainingView);

        // Only the exact string "0" hides the label; "3" shows "3 design remaining".
        if (remaining.equals("0")) {
            remainingView.setVisibility(View.GONE);
        } else {
            remainingView.setVisibility(View.VISIBLE);
            remainingView.setText(remaining + " design remaining");
        }

        footerLayout = findViewById(R.id.footerLayout);

        nameView = findViewById(R.id.packageNameView);
        codeView = findViewById(R.id.packageCodeView);
        countView = findViewById(R.id.countView);
        dateView = findViewById(R.id.dateView);
        statusView = findViewById(R.id.statusView);
        titleView = findViewById(R.id.titleView);

        progress = findViewById(R.id.progress);

        recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());

        loadPackages();
    }

    public final void loadPackages() {
        // The footer is hidden before every fetch.
        footerLayout.setVisibility(View.GONE);
        showLoading();

        ApiService apiService = ApiClient.getInstance().getApi();
        apiService.getPackages("all", userId).enqueue(new MultiListener(13, this));
    }

    public final void createOrder() {
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApi();

        // Sent as an int in paise, so 999 rupees becomes 99900. CallbackDispatcher code 28 handles
        // the reply.
        apiService.createOrder(amount * 100).enqueue(new CallbackDispatcher(28, this));
    }

    public final void openCheckout(String orderId) {

        final Checkout checkout = new Checkout();

        checkout.setKeyID(Constants.RAZORPAY_KEY_ID);

        try {
            JSONObject options = new JSONObject();

            options.put("name", "Stitchcraft Studio");
            options.put("description", "Payment for designs");
            options.put("currency", "INR");

            // The same paise value that was given to createOrder.
            options.put("amount", amount * 100);
            options.put("order_id", orderId);

            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", phone);

            options.put("prefill", preFill);

            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Records a completed purchase. buyPrice is whole rupees per design, found by integer
     * division: amount 1000 with qty "3" gives "333". A qty of "0" or less gives "0", and a
     * non-numeric qty throws NumberFormatException.
     */
    public final void addPurchase(String razorpayOrderId, String productQty, String paymentId, String signature) {
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApi();

        int count = Integer.parseInt(productQty);

        String buyPrice = "0";

        if (count > 0) {
            buyPrice = String.valueOf(amount / Integer.parseInt(productQty));
        }

        // The payment method is fixed as "Razorpay". PackagePurchaseCallback receives the order
        // id, qty, code 28 and false.
        apiService.addPackagePurchase("add", userId,
                packageId, razorpayOrderId, productQty, buyPrice, paymentId, signature, "Razorpay",
                sessionToken).enqueue(new PackagePurchaseCallback(this, razorpayOrderId, productQty, 28, false));
    }

    @Override
    public final void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try {
            // The order id and signature are kept in fields so later steps can use them after the
            // server verifies the payment.
            String orderId = paymentData.getOrderId();
            String paymentId = paymentData.getPaymentId();
            String transactionSignature = paymentData.getSignature();
            razorpayOrderId = orderId;
            signature = transactionSignature;

            showLoading();
            ApiService apiService = ApiClient.getInstance().getApi();
            // PaymentResponseCallback, code 14, gets the payment id along with this activity.
            apiService.verifyPayment(orderId, paymentId, transactionSignature)
                    .enqueue(new PaymentResponseCallback(14, this, paymentId));

            Log.e("RRRRR", paymentData.getOrderId());

            Toast.makeText(this, "Payment Successful: " + razorpayPaymentId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public final void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        try {
            Toast.makeText(this, "Payment failed: " + response + " " + paymentData, Toast.LENGTH_SHORT).show();

            String error = response;
            // This local shadows the field and holds whole rupees, such as "999".
            String amount = String.valueOf(this.amount);

            showLoading();
            ApiService apiService = ApiClient.getInstance().getApi();
            // Unlike PDFActivity, this sends an empty design id and the type "2". TaskCallback
            // code 7 handles the reply.
            apiService.addFailedPayment("all", userId, error, amount, "", "2").enqueue(new TaskCallback(7, this));
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns RESULT_OK to the caller before finishing.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
