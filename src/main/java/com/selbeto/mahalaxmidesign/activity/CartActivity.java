/*
 * Runs the cart screen and its paid checkout through the Razorpay Checkout library. onCreate reads
 * the user id, wallet balance, contact details, discount and package values from SessionManager,
 * and wires the checkout button to a ClickDispatcher. onResume rereads the wallet and package
 * values and reloads the cart. A payment gets a gateway order from createRazorpayOrder, and
 * openCheckout then opens the gateway with that order id. The gateway answers through
 * onPaymentSuccess, which posts the order with placeOrder, or onPaymentError, which records the
 * failure. These steps read totalAmount, orderDetailJson, paymentMode and productIdList, so those
 * fields must be set before checkout opens.
 */
package com.selbeto.mahalaxmidesign.activity;

import app.session.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;

import com.selbeto.mahalaxmidesign.utils.Constants;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;


import app.ui.LoadingActivity;
import app.ui.CartOrderCallback;
import app.ui.CartLoadCallback;
import app.ui.CartResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.api.ApiService;
import app.api.ApiClient;

public class CartActivity extends LoadingActivity implements PaymentResultWithDataListener {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ProgressBar progressBar;
    public RelativeLayout bottomLayout;
    public Button checkoutButton;
    /**
     * Cart total in rupees. The gateway gets it in paise, and the server gets the text from
     * String.valueOf.
     */
    public double totalAmount = 0.0;
    public double balance = 0.0;
    public String userId;
    public String mobile;
    public String email;
    public SessionManager prefs;
    public List cartItems;
    public String orderDetailJson;
    public TextView amountText;
    public TextView discountText;
    public TextView totalText;
    public TextView noteText;

    public String userDiscount;
    public String packageName;
    /**
     * The field is final, so the list object never changes and any reset has to clear it in place.
     */
    public final ArrayList productIdList = new ArrayList();
    public String paymentMode;
    public String packagePrice;

    /**
     * Activity result launchers must be registered before the activity starts, which is why this
     * is a field initialiser. Results go to a CartOrderCallback, the same type that receives the
     * createOrder reply.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CartOrderCallback(this));

    public final void reloadCart() {
        showLoading();
        // CartLoadCallback mode 1 takes the cart rows; mode 0 of the same callback takes the
        // failed-payment reply.
        ApiClient.getInstance().getApi()
            .getCart("all", userId).enqueue(new CartLoadCallback(this, 1));
    }

    /**
     * The amount is sent in paise: 150.5 rupees gives 15050, rounded to the nearest paisa.
     */
    public final void createRazorpayOrder() {
        showLoading();
        ApiClient.getInstance().getApi()
            .createOrder((int) Math.round(totalAmount * 100.0)).enqueue(new CartOrderCallback(this));
    }

    /**
     * error is the gateway's failure text and amount the attempted amount. The product ids are sent
     * joined, so ["12","15"] becomes "12, 15"; a null or empty list sends "".
     */
    public final void recordFailedPayment(String error, String amount) {
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApi();
        ArrayList ids = productIdList;
        String concatenated = (ids == null || ids.isEmpty()) ? "" : TextUtils.join(", ", ids);
        // The reply goes to CartLoadCallback in mode 0, the counterpart of reloadCart's mode 1.
        apiService.addFailedPayment("all", userId, error, amount, concatenated, "1")
            .enqueue(new CartLoadCallback(this, 0));
    }

    /**
     * First carries the order details, amount the amount, paymentMode the payment mode and last the gateway payment
     * id, in that order.
     */
    public final void placeOrder(String orderDetailJson, String amount, String paymentMode, String razorpayPaymentId) {
        showLoading();
        // The call is sent with action "add", and CartResponseHandler mode 0 handles the server's
        // answer.
        ApiClient.getInstance().getApi()
            .addPayment("add", userId, orderDetailJson, amount, paymentMode, razorpayPaymentId)
            .enqueue(new CartResponseHandler(this, 0));
    }

    /**
     * orderId is the order id from createRazorpayOrder. The amount must match that order's paise
     * value, so it uses the same times-100 conversion.
     */
    public final void openCheckout(String orderId) {
        Checkout checkout = new Checkout();
        // The key must be set on the Checkout before open is called.
        checkout.setKeyID(Constants.RAZORPAY_KEY_ID);
        try {
            JSONObject optionsJson = new JSONObject();
            optionsJson.put("name", "Example Studio");
            optionsJson.put("description", "Payment for designs");
            optionsJson.put("currency", "INR");
            // Here the long from Math.round goes into the JSON with no int cast; 150.5 still gives
            // 15050, matching the order amount.
            optionsJson.put("amount", Math.round(totalAmount * 100.0));
            optionsJson.put("order_id", orderId);
            optionsJson.put("send_sms_hash", true);
            optionsJson.put("allow_rotation", true);

            JSONObject prefill = new JSONObject();
            // JSONObject.put with a null value removes the key, so a missing email or mobile is
            // simply left out of the prefill.
            prefill.put("email", email);
            prefill.put("contact", mobile);

            optionsJson.put("prefill", prefill);

            // Because this activity implements PaymentResultWithDataListener, the gateway's result
            // comes back asynchronously to onPaymentSuccess or onPaymentError.
            checkout.open(this, optionsJson);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492895);

        toolbar = findViewById(2131296982); // toolbar
        toolbar.setTitle(getString(2131886128));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        prefs = SessionManager.getInstance(this);
        userId = prefs.getString(Constants.USER_ID);
        // WALLET must hold a numeric string; a missing or non-numeric value makes parseDouble
        // throw and stops the screen from opening.
        balance = Double.parseDouble(prefs.getString(Constants.WALLET));
        mobile = prefs.getString(Constants.USER_MOBILE);
        email = prefs.getString(Constants.USER_EMAIL);
        prefs.getString(Constants.USER_NAME);
        userDiscount = prefs.getString(Constants.DISCOUNT);
        packageName = prefs.getString(Constants.PRODUCT_QTY);
        packagePrice = prefs.getString(Constants.PRODUCT_PRICE);

        emptyText = findViewById(2131296938);
        progressBar = findViewById(2131296774);
        bottomLayout = findViewById(2131296791);
        checkoutButton = findViewById(2131296382);
        amountText = findViewById(2131296960);
        discountText = findViewById(2131296962);
        totalText = findViewById(2131296931);
        noteText = findViewById(2131296927);

        // Preloading lets the gateway fetch its resources early, so a later open starts faster.
        Checkout.preload(getApplicationContext());

        recyclerView = findViewById(2131296809); // cart items recycler
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The title is set again with the static Constants.cartCount, so a count of 3 shows the
        // cart title followed by " (3)". The count is read only here; onResume does not refresh
        // it.
        toolbar.setTitle(getString(2131886128) + " (" + Constants.cartCount + ")");

        // ClickDispatcher mode 10, given this activity, handles the checkout tap.
        checkoutButton.setOnClickListener(new ClickDispatcher(10, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow returns RESULT_OK with an empty Intent, so a caller that started this
            // screen for a result sees it closed.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPaymentError(int code, String response, PaymentData paymentData) {
        // Any exception is logged here rather than thrown back into the gateway's callback.
        try {
            Toast.makeText(this, "Payment failed: " + response + " " + paymentData, Toast.LENGTH_SHORT).show();
            // The amount is the double's text, so 150.5 is sent as "150.5". The response is the
            // gateway's failure text.
            recordFailedPayment(response, String.valueOf(totalAmount));
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }

    @Override
    public final void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try {
            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            try {
                // The last argument is the gateway payment id. orderDetailJson and paymentMode must
                // already be set before checkout opens.
                placeOrder(orderDetailJson, String.valueOf(totalAmount), paymentMode, razorpayPaymentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first cart load starts here. The wallet
        // is parsed again each time and has the same numeric-string rule as in onCreate.
        balance = Double.parseDouble(prefs.getString(Constants.WALLET));
        packageName = prefs.getString(Constants.PRODUCT_QTY);
        packagePrice = prefs.getString(Constants.PRODUCT_PRICE);
        reloadCart();
    }
}
