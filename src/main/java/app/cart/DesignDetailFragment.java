/*
 * Shows one design from the shared Constants.designList at the index given in the fragment
 * arguments. It displays the design code, stitch type, stitch state and a price reduced by the
 * user's stored rate percent, plus like, share, download, wishlist, cart and stitch-view actions.
 * The listener objects built in onCreateView keep this fragment and read or write its public
 * fields, such as position, userId, amount, orderDetailJson and paymentMethod. They also call its
 * methods. Paid purchases go through startRazorpayPayment, which creates an order; openCheckout,
 * which opens Razorpay Checkout for an order id; and the two Razorpay result methods, which pass
 * the outcome to submitPurchase or reportPaymentFailure.
 */
package app.cart;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;

import app.anim.AnimatorUpdateHandler;
import app.api.ApiService;
import app.api.ApiClient;
import androidx.core.content.ContextCompat;
import app.session.SessionManager;
import app.ui.DesignPageChangeListener;
import app.ui.DesignPagerAdapter;
import app.ui.DialogButtonClickListener;
import app.ui.DialogCloseListener;
import app.util.StoragePermissions;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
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
import java.util.Objects;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class DesignDetailFragment extends BaseFragment implements PaymentResultWithDataListener {
    public ExtendedViewPager viewPager;
    public TextView priceView, designCodeView, originalPriceView, typeView;
    public LikeButton likeButton;
    public ImageView shareIcon, stitchLockIcon;
    public RelativeLayout cartLayout, downloadLayout, wishLayout;
    public TextView stitchLockedView, stitchText;
    /**
     * Index into Constants.designList for the shown design; it defaults to 0 when the argument is
     * absent. Every lookup in this class uses it directly, so it must be in range for the list.
     */
    public int position;
    /**
     * When true, the design id is read from product_id rather than id, and the like button starts
     * as liked.
     */
    public boolean isFromFavourite = false;
    public String userId, ratePercent, userName, userPhone, orderDetailJson, paymentMethod, contact, email;
    public ProgressDialog progressDialog;
    /**
     * Payment amount in rupees. The order request and checkout both send it rounded to paise, so
     * 149.99 becomes 14999. A purchase only proceeds when it is above zero.
     */
    public double amount = 0.0, totalAmount = 0.0;
    public SessionManager prefs;
    /**
     * Sent as text in the failed-payment report.
     */
    public int productId;
    /** The endless colour cycle of the view stitch label; it ends with the view. */
    public ValueAnimator animator;

    /**
     * Result launchers must be registered while the fragment is being constructed, hence a field
     * initializer. checkStoragePermissions launches this one with the storage permission list, and
     * the grant results go to OrderResultCallback.
     */
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher =
            (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new OrderResultCallback(this));

    /**
     * Activity results from this launcher are delivered to a RazorpayOrderCallback bound to this
     * fragment.
     */
    public final androidx.activity.result.ActivityResultLauncher orderListLauncher =
            (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RazorpayOrderCallback(this));

    /**
     * Casts whatever url.openConnection returns, so a URL whose scheme isn't HTTP or HTTPS ends in
     * a ClassCastException.
     */
    public static HttpURLConnection openTrustedConnection(DesignDetailFragment fragment, URL url)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // Relies on the platform's default certificate and hostname checks
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Keeps the part of name from its last dot onwards and puts a timestamp between the code and
     * that extension. For example, "rose.dst" with code "D12" gives "D12(ddMMyyHHmmss).dst" with
     * the current digits filled in. A name with no dot makes lastIndexOf return -1, and
     * substring(-1) throws.
     */
    public static String buildTimestampedName(DesignDetailFragment fragment, String name, String designCode) {
        String extension = name.substring(name.lastIndexOf("."));
        String now = new SimpleDateFormat("ddMMyyHHmmss",
                Locale.getDefault()).format(Calendar.getInstance().getTime());
        String filename = designCode + "(" + now + ")" + extension;
        System.out.println(filename);
        return filename;
    }

    /**
     * Checks every storage permission rather than stopping at the first missing one. If any is
     * missing, a request for the whole list is launched and false is returned at once; the grant
     * arrives later through permissionLauncher, so a true result means the action can go ahead
     * now.
     */
    public static boolean checkStoragePermissions(DesignDetailFragment fragment) {
        String[] perms = StoragePermissions.PERMISSIONS;
        boolean allGranted = true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (!allGranted) {
            fragment.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
        }
        return allGranted;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design_detail, container, false);

        // Without arguments, position stays 0 and isFromFavourite stays false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position", 0);
            isFromFavourite = arguments.getBoolean("isFromFavourite", false);
        }

        // Throws if the hosting MainActivity has no support action bar.
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar())
                .setTitle(getString(R.string.title_design_preview));

        // These stored values are read once here. onResume reads the rate-related ones again
        // before each price display.
        prefs = SessionManager.getInstance(requireContext());
        userId = prefs.getString(Constants.USER_ID);
        ratePercent = prefs.getString(Constants.DISCOUNT);
        userName = prefs.getString(Constants.PRODUCT_QTY);
        userPhone = prefs.getString(Constants.PRODUCT_PRICE);
        contact = prefs.getString(Constants.USER_MOBILE);
        email = prefs.getString(Constants.USER_EMAIL);

        viewPager = view.findViewById(R.id.viewPager);
        final DesignPagerAdapter adapter = new DesignPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The pager is moved only when the index fits the list; otherwise it stays on its first
        // page.
        if (Constants.designList.size() > position) viewPager.setCurrentItem(position);

        // Loads Razorpay Checkout resources ahead of time so that openCheckout opens faster.
        Checkout.preload(requireActivity());

        designCodeView = view.findViewById(R.id.designName);
        typeView = view.findViewById(R.id.packageNoView);
        priceView = view.findViewById(R.id.productCodeText);
        originalPriceView = view.findViewById(R.id.productAmountText);
        // Adds strike-through to the existing paint flags, leaving the others in place.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        likeButton = view.findViewById(R.id.likeButton);
        shareIcon = view.findViewById(R.id.imageDownload);
        stitchText = view.findViewById(R.id.stichText);
        stitchLockedView = view.findViewById(R.id.viewStitch);
        stitchLockIcon = view.findViewById(R.id.imageLock);

            // The update listener receives the shared colorValues array (entries 1 and 2 start at
            // 1.0) and a one-slot argb holder on every frame. The animator runs from 0 to 1 every
            // 2000 ms with no end; onDestroyView cancels it.
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(2000);
            final int[] argb = new int[1];
            final float[] colorValues = new float[3];
            colorValues[1] = 1.0f;
            colorValues[2] = 1.0f;
            animator.addUpdateListener(new AnimatorUpdateHandler(this, colorValues, argb, 3));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();



        stitchLockIcon.setOnClickListener(new DesignActionClickListener(this, 0));

        stitchLockedView.setOnClickListener(new DesignActionClickListener(this, 1));

        designCodeView.setText(getString(R.string.code_detail_text, Constants.designList.get(position).getDesign_code()));
        // A null or empty design type hides the type line instead of showing an empty label.
        if (Constants.designList.get(position).getDesign_type() == null || Constants.designList.get(position).getDesign_type().isEmpty()) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(getString(R.string.stitch_detail_text, Constants.designList.get(position).getDesign_type()));
        }

        wishLayout = view.findViewById(R.id.wishList);
        cartLayout = view.findViewById(R.id.addToCart);
        downloadLayout = view.findViewById(R.id.downloadButton);


        // Must run after the three layouts above are found, because both methods change those
        // views.
        updateDownloadButtons();
        updateLikeState();

        // A stitch status of "0" shows the stitch count with a lock icon. Any other value shows
        // the view-stitch button instead.
        if (Constants.designList.get(position).getStitch_status().equals("0")) {
            stitchText.setText(getString(R.string.stich_details_text, Constants.designList.get(position).getStich()));
            stitchText.setVisibility(View.VISIBLE);
            stitchLockIcon.setVisibility(View.VISIBLE);
            stitchLockedView.setVisibility(View.GONE);
        } else {
            stitchLockedView.setVisibility(View.VISIBLE);
            stitchText.setVisibility(View.GONE);
            stitchLockIcon.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new DesignPageChangeListener(1,this));
        shareIcon.setOnClickListener(new DesignActionClickListener(this,2));
        likeButton.setOnLikeListener(new FavouriteToggleClick(this));
        downloadLayout.setOnClickListener(new DesignActionClickListener(this,3));
        wishLayout.setOnClickListener(new DesignActionClickListener(this,4));
        // Adding to the cart is handled separately from the other actions, which share
        // DesignActionClickListener with a mode number.
        cartLayout.setOnClickListener(new AddDesignClick(this));

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Without this, the infinitely repeating animator would keep firing updates after the view
        // is gone.
        animator.cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloaded on every resume, so a rate changed elsewhere shows up on return.
        ratePercent = prefs.getString(Constants.DISCOUNT);
        userName = prefs.getString(Constants.PRODUCT_QTY);
        userPhone = prefs.getString(Constants.PRODUCT_PRICE);

        // A discount field other than "0" holds the discounted price, which becomes the base. The
        // list price is written to the struck-through view, but that view stays hidden in both
        // branches.
        if (!Constants.designList.get(position).getDiscount().equals("0")) {
            originalPriceView.setVisibility(View.GONE);
            originalPriceView.setText(" ₹" + Constants.designList.get(position).getEmb_price());

            if (ratePercent.equals("0")) {
                priceView.setText(" ₹ " + Constants.designList.get(position).getDiscount());
            } else {
                // Reduce the price by the user's rate percent
                double discount = Double.parseDouble(Constants.designList.get(position).getDiscount());
                // Subtracts ratePercent percent of the base price. For example, a base of 333 with
                // rate 15 gives 3.33 × 15 = 49.95 and a shown price of 283.05. Non-numeric text
                // makes parseDouble throw NumberFormatException.
                double percentage = discount / 100;
                percentage = percentage * Double.parseDouble(ratePercent);
                double percentageValue = Double.parseDouble(Constants.designList.get(position).getDiscount()) - percentage;
                // Formatting to two decimals and parsing back rounds to paise, but trailing zeros
                // drop out, so 450.00 shows as 450.0. Locale.US keeps the decimal point a dot so
                // that parsing succeeds.
                String newAmount = String.format(Locale.US, "%.2f", percentageValue);
                double totalNewAmount = Double.parseDouble(newAmount);
                priceView.setText(" ₹ " + totalNewAmount);
            }
        } else {
            originalPriceView.setVisibility(View.GONE);
            if (ratePercent.equals("0")) {
                priceView.setText(" ₹ " + Constants.designList.get(position).getEmb_price());
            } else {
                // Same percentage reduction as above, but based on the list price because there is
                // no discount.
                double discount = Double.parseDouble(Constants.designList.get(position).getEmb_price());
                double percentage = discount / 100;
                percentage = percentage * Double.parseDouble(ratePercent);
                double percentageValue = Double.parseDouble(Constants.designList.get(position).getEmb_price()) - percentage;
                String newAmount = String.format(Locale.US, "%.2f", percentageValue);
                double totalNewAmount = Double.parseDouble(newAmount);
                priceView.setText(" ₹ " + totalNewAmount);
            }
        }
    }


    public final void updateDownloadButtons() {
        // A download status of "1" means the design can already be downloaded, so only the
        // download button is offered. Otherwise, cart and wishlist are shown instead.
        if (Constants.designList.get(position).getDownload_status().equals("1")) {
            downloadLayout.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
            wishLayout.setVisibility(View.GONE);
        } else {
            downloadLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.VISIBLE);
            wishLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void updateLikeState() {
        // Coming from favourites always shows the design as liked, whatever its stored status.
        if (isFromFavourite || Constants.designList.get(position).getFavorite_status().equals("1")) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }
    }

    public final void startRazorpayPayment() {
        showLoading();
        ((ApiService) ApiClient.getInstance().getApi())
                .createOrder((int) Math.round(amount * 100)).enqueue(new RazorpayOrderCallback(this));
    }

    /**
     * Shows the loader and sends the error text, amount and product id. DesignResponseHandler in
     * mode 1 handles the reply.
     */
    public final void reportPaymentFailure(String errorMessage, String amount) {
            showLoading();
            ((ApiService) ApiClient.getInstance().getApi())
                    .addFailedPayment("all", userId, errorMessage, amount, "" + productId, "1")
                    .enqueue(new DesignResponseHandler(this, 1));
    }

    public final void showStitchDialog(String packageName, String desc, String validity, String amount) {
        final Dialog dialog = new Dialog(requireContext(), R.style.CustomDialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_stitch_layout);
        // Back presses and outside touches don't close this dialog; only the close and okay
        // buttons, whose listeners hold the dialog, can act on it.
        dialog.setCancelable(false);
        dialog.show();

        TextView title = dialog.findViewById(R.id.subject);
        title.setText("Stitch View");

        TextView descView = dialog.findViewById(R.id.message);
        descView.setText("Your account is not view design stitch,\nPlease contact us at 5550100100\n\nAlso you can purchase package to view stitch");

        ImageView closeButton = dialog.findViewById(R.id.close);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        TextView packageView = dialog.findViewById(R.id.packageName);
        TextView packageDetailView = dialog.findViewById(R.id.description);
        TextView validityView = dialog.findViewById(R.id.validity);
        TextView amountView = dialog.findViewById(R.id.amount);

        // Without a package amount, the whole package section is hidden, leaving only the message.
        if (amount == null || amount.isEmpty()) {
            mainLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            packageView.setText(packageName);
            packageDetailView.setText(desc);
            validityView.setText("Validity " + validity);
            amountView.setText("₹".concat(amount));
        }



        closeButton.setOnClickListener(new DialogCloseListener(dialog, 6));
        ((TextView) dialog.findViewById(R.id.btn_okay)).setOnClickListener(new DialogButtonClickListener(this, dialog, 6));
    }

    /**
     * Used for wallet payments, with an empty transaction id, and after a Razorpay success, with
     * the payment id. OrderResultCallback handles the server reply.
     */
    public final void submitPurchase(String orderDetailJson, String amount, String paymentMode, String transactionId) {
        showLoading();
            ((ApiService) ApiClient.getInstance().getApi())
                    .addPayment("add", userId, orderDetailJson, amount, paymentMode, transactionId)
                    .enqueue(new OrderResultCallback(this));
    }

    public final void openCheckout(String orderId) {
        Activity activity = requireActivity();
        final Checkout checkout = new Checkout();
        checkout.setKeyID(Constants.RAZORPAY_KEY_ID);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Sample Studio" );
            options.put("description", "Payment for designs");
            options.put("currency", "INR");
            // Uses the same paise rounding as the order request, so the two amounts match.
            options.put("amount", Math.round(amount * 100));
            options.put("payment_capture", 1);
            options.put("order_id", orderId);

            // Pre-fills the checkout form with the email and mobile number read from the session
            // in onCreateView.
            JSONObject prefill = new JSONObject();
            prefill.put("email", email);
            prefill.put("contact", contact);
            options.put("prefill", prefill);

            checkout.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public final void onPaymentError(int code, String response, PaymentData paymentData) {
        try {
            Toast.makeText(requireContext(), "Payment failed: " + response + " " + paymentData, Toast.LENGTH_SHORT).show();
            // The amount is sent as Java text for a double, so 149.5 is sent as "149.5".
            reportPaymentFailure(response,String.valueOf(amount));
        } catch (Exception e) {
            // requireContext throws IllegalStateException if the fragment is no longer attached;
            // this catch keeps that from crashing the payment callback.
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }


    @Override
    public final void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try {
            Log.e("RRRRR", razorpayPaymentId);
            Toast.makeText(requireContext(), "Success", Toast.LENGTH_SHORT).show();
            // Relies on orderDetailJson and paymentMethod being set before checkout.
            // PaymentDialogClick sets paymentMethod to "Razorpay" before starting the payment.
            submitPurchase(orderDetailJson,String.valueOf(amount),paymentMethod,razorpayPaymentId);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }
}
