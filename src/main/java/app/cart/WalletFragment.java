package app.cart;

import app.session.SessionManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiService;
import app.api.ApiClient;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.razorpay.Checkout;

/**
 * Must be attached to a MainActivity. Payment results arrive through PaymentCallback, which writes
 * to prefs and balanceText.
 */
public class WalletFragment extends BaseFragment {
    public MainActivity activity;
    public SessionManager prefs;
    public String userToken;

    public TextView balanceText;

    /**
     * Attaching to any other context throws ClassCastException naming that context.
     */
    @Override
    public final void C(Context context) {
        super.C(context);
        try {
            activity = (MainActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " Not MainActivity class instance");
        }
    }

    @Override
    public final View E(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.wallet_fragment, viewGroup, false);
        //Adding views to the fragment layout from xml layout file
        ((MainActivity) Q()).updateCartBadge();
        prefs = SessionManager.getInstance(R());
        userToken = prefs.getString(Constants.USER_ID);
        prefs.getString(Constants.USER_EMAIL);
        prefs.getString(Constants.USER_MOBILE);
        // Preloads Razorpay Checkout before any payment starts.
        Checkout.preload(R());


        LinearLayout formLayout = (LinearLayout) view.findViewById(R.id.packageLayout);
        TextView packageAmount = view.findViewById(R.id.packageAmount);
        TextView designCount = view.findViewById(R.id.designCount);
        TextView categoryCount = view.findViewById(R.id.categoryCount);
        TextView detail = view.findViewById(R.id.detail);
        TextView packageInfo = view.findViewById(2131296930);



        balanceText = view.findViewById(R.id.remainingText);
        throw null;
    }

    /**
     * paymentId must parse as an integer, or NumberFormatException is thrown before any request is
     * sent. The callback receives orderId as its amount and paymentId as its design count, and
     * stores both in prefs.
     */
    public final void submitPayment(String orderId, String paymentId, String paymentSignature, String packageName) {
        showLoading();
        ApiService api = (ApiService) ApiClient.getInstance().getApi();
        String designsAvailable = "0";
        if (Integer.parseInt(paymentId) > 0) {
            designsAvailable = String.valueOf(0 / Integer.parseInt(paymentId));
        }

        v6.d_2 call = api.addPackagePurchase("add", userToken, null, orderId, paymentId, designsAvailable, paymentSignature, packageName, "Razorpay", null);
        call.q(new PaymentCallback(this, orderId, paymentId));
    }
}
