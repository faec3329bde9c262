/*
 * Offers the server's first package for purchase and runs its payment. onCreateView shows the
 * remaining design count saved in SessionManager, preloads Checkout and requests the package list.
 * A usable answer fills the package views, stores the price in amount and the design count in
 * designs, and only then makes the package tappable. A tap runs createOrder, which asks the server
 * for an order of that amount and opens Checkout with it. submitPayment sends the purchase to the
 * server, and its PaymentCallback writes the new wallet and counts to prefs, updates balanceText
 * and calls activity.updateHeader.
 */
package app.cart;

import app.session.SessionManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiService;
import app.api.ApiClient;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.razorpay.Checkout;
import com.google.gson.JsonObject;
import com.selbeto.mahalaxmidesign.model.PackageDataModel;
import com.selbeto.mahalaxmidesign.model.PackageModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends BaseFragment {
    /**
     * Set in onAttach. PaymentCallback calls updateHeader on it after a successful purchase.
     */
    public MainActivity activity;
    /**
     * Also written by PaymentCallback, which stores the new wallet value and package figures after
     * a purchase.
     */
    public SessionManager prefs;
    public String userId;
    /** The Razorpay order of the package being paid (set once the order is created). */
    public String orderId;
    /** The package shown, the one a tap on it buys: its amount and design count. */
    public int amount;
    public String designs;

    /**
     * Shows the remaining design count, or is hidden when there is none. PaymentCallback updates
     * it the same way after a purchase.
     */
    public TextView balanceText;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (MainActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " Not MainActivity class instance");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.wallet_fragment, viewGroup, false);
        //Adding views to the fragment layout from xml layout file
        ((MainActivity) requireActivity()).updateCartBadge();
        prefs = SessionManager.getInstance(requireContext());
        userId = prefs.getString(Constants.USER_ID);
        prefs.getString(Constants.USER_EMAIL);
        prefs.getString(Constants.USER_MOBILE);
        // Called ahead of any Checkout.open, so Checkout's setup is done before a tap.
        Checkout.preload(requireContext());


        LinearLayout packageLayout = (LinearLayout) view.findViewById(R.id.packageLayout);
        TextView packageAmount = view.findViewById(R.id.packageAmount);
        TextView designCount = view.findViewById(R.id.designCount);
        TextView categoryCount = view.findViewById(R.id.categoryCount);
        TextView detail = view.findViewById(R.id.detail);
        TextView packageInfo = view.findViewById(R.id.packageInfo);



        balanceText = view.findViewById(R.id.remainingText);
        String remaining = prefs.getString(Constants.PRODUCT_QTY);
        // Both an empty string and "0" hide the text. Any other value, such as "5", shows "5
        // design remaining".
        if (remaining.isEmpty() || remaining.equals("0")) {
            balanceText.setVisibility(View.GONE);
        } else {
            balanceText.setVisibility(View.VISIBLE);
            balanceText.setText(remaining + " design remaining");
        }

        // The package on offer is the first one the server lists; a tap on it buys it.
        showLoading();
        ApiClient.getInstance().getApi().getPackages("all", userId).enqueue(new Callback<PackageModel>() {
            @Override
            public void onResponse(Call<PackageModel> call, Response<PackageModel> response) {
                dismissLoading();
                PackageModel packageModel = response.body();
                // The package is used only when the body exists, status is true and the list is
                // non-empty. Otherwise no click listener is set, so the package can't be bought
                // from this screen.
                if (packageModel != null && packageModel.isStatus() && !packageModel.getPackageDataList().isEmpty()) {
                    PackageDataModel item = packageModel.getPackageDataList().get(0);
                    // The price must be a plain integer string such as "499", because
                    // Integer.parseInt throws NumberFormatException on anything else, including
                    // "499.00".
                    amount = Integer.parseInt(item.getPrice());
                    designs = item.getProduct_qty();
                    packageInfo.setText(item.getTitle());
                    detail.setText(item.getPack_detail());
                    packageAmount.setText("\u20b9" + item.getPrice());
                    designCount.setText(designs);
                    // The listener is attached only after amount and designs are set, so a tap
                    // always orders the loaded package.
                    packageLayout.setOnClickListener(v -> createOrder());
                }
            }

            @Override
            public void onFailure(Call<PackageModel> call, Throwable t) {
                dismissLoading();
            }
        });
        return view;
    }

    /**
     * Creates the Razorpay order for the package's amount and opens Checkout; MainActivity gets the
     * result and verifies it (app.common.PaymentCallback), which ends in submitPayment.
     */
    public final void createOrder() {
        showLoading();
        // The server gets the amount times 100, which is the rupee amount in paise, so a price of
        // 499 is sent as 49900. Checkout below gets the same figure.
        ApiClient.getInstance().getApi().createOrder(amount * 100).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissLoading();
                JsonObject body = response.body();
                // Without a body or a razorpayOrderId the method just returns after closing the
                // dialog, and Checkout is not opened.
                if (body == null || !body.has("razorpayOrderId")) {
                    return;
                }
                orderId = body.get("razorpayOrderId").getAsString();
                Checkout checkout = new Checkout();
                checkout.setKeyID(Constants.RAZORPAY_KEY_ID);
                try {
                    JSONObject options = new JSONObject();
                    options.put("name", "Stitchcraft Studio");
                    options.put("description", "Payment for package");
                    options.put("currency", "INR");
                    options.put("amount", amount * 100);
                    options.put("order_id", orderId);
                    JSONObject preFill = new JSONObject();
                    preFill.put("email", prefs.getString(Constants.USER_EMAIL));
                    preFill.put("contact", prefs.getString(Constants.USER_MOBILE));
                    options.put("prefill", preFill);
                    checkout.open(requireActivity(), options);
                } catch (Exception e) {
                    // Errors while building the options or opening Checkout are shown as a toast
                    // with the exception message instead of crashing.
                    Toast.makeText(requireContext(), "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    public final void submitPayment(String orderId, String paymentId, String paymentSignature, String packageName) {
        // The dialog shown here is dismissed by PaymentCallback in both onResponse and onFailure.
        showLoading();
        ApiService api = (ApiService) ApiClient.getInstance().getApi();
        String designsAvailable = "0";
        if (Integer.parseInt(paymentId) > 0) {
            designsAvailable = String.valueOf(amount / Integer.parseInt(paymentId));
        }

        Call<JsonObject> call = api.addPackagePurchase("add", userId, null, orderId, paymentId, designsAvailable, paymentSignature, packageName, "Razorpay", null);
        call.enqueue(new PaymentCallback(this, orderId, paymentId));
    }
}
