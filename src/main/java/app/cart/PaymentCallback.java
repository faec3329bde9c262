package app.cart;

import android.view.View;
import android.widget.Toast;

import com.selbeto.mahalaxmidesign.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.MainDialogListener;

import v6.N_2;

/**
 * One class with two roles, chosen by the constructor. It is either the payment response callback
 * for a WalletFragment, or a measuring helper for a y.e_2 container. Calling a method of the other
 * role fails with ClassCastException, because the fields are cast to the constructor's types.
 */
public final class PaymentCallback implements v6.g_2 {
    public final Object target;
    public final Serializable amount;
    public final Object designCount;

    public PaymentCallback(WalletFragment walletFragment, String amount, String designCount) {
        this.target = walletFragment;
        this.amount = amount;
        this.designCount = designCount;
    }

    public PaymentCallback(y.e_2 container) {
        this.amount = new ArrayList();
        this.designCount = new z.b_2();
        this.target = container;
    }

    /**
     * The z.b_2 result object is reused on every call. result.j is set to 0 at the end so
     * measureType does not carry into the next use. A behaviour of 3 with W > 0 and t equal to 4
     * is passed to the measurer as 1 instead.
     */
    public boolean measure(int measureType, B.f measurer, y.d_2 widget) {
        int horizontalBehaviour = widget.p0_3[0];
        z.b_2 result = (z.b_2) this.designCount;
        result.a = horizontalBehaviour;
        result.b = widget.p0_3[1];
        result.c = widget.q();
        result.d = widget.k();
        result.i = false;
        result.j = measureType;
        boolean horizontalMatch = result.a == 3;
        boolean verticalMatch = result.b == 3;
        boolean horizontalRatio = horizontalMatch && widget.W > 0.0f;
        boolean verticalRatio = verticalMatch && widget.W > 0.0f;
        if (horizontalRatio && widget.t[0] == 4) {
            result.a = 1;
        }
        if (verticalRatio && widget.t[1] == 4) {
            result.b = 1;
        }
        measurer.b(widget, result);
        widget.O(result.e);
        widget.L(result.f);
        widget.E = result.h;
        widget.I(result.g);
        result.j = 0;
        return result.i;
    }

    /**
     * b0 and c0 are zeroed while the size is set, then restored, with negative values clamped to 0
     * (for example -4 becomes 0). pivotIndex and U() apply to target, which may be a different
     * object from container.
     */
    public void setLayout(y.e_2 container, int pivotIndex, int pivotValue, int constantValue) {
        int softItems = container.b0;
        int hardItems = container.c0;
        container.b0 = 0;
        container.c0 = 0;
        container.O(pivotValue);
        container.L(constantValue);
        if (softItems < 0) {
            container.b0 = 0;
        } else {
            container.b0 = softItems;
        }
        if (hardItems < 0) {
            container.c0 = 0;
        } else {
            container.c0 = hardItems;
        }
        ((y.e_2) this.target).t0 = pivotIndex;
        ((y.e_2) this.target).U();
    }

    /**
     * The list is cleared first, then refilled with the children that have 3 in either direction.
     * s0.b is set even when no child matches.
     */
    public void collectMatchConstraints(y.e_2 container) {
        ArrayList arrayList = (ArrayList) this.amount;
        arrayList.clear();
        int size = container.q0.size();
        for (int i = 0; i < size; i++) {
            y.d_2 widget = (y.d_2) container.q0.get(i);
            int horizontalBehaviour = widget.p0_3[0];
            if (horizontalBehaviour == 3 || widget.p0_3[1] == 3) {
                arrayList.add(widget);
            }
        }
        container.s0.b = true;
    }

    /**
     * On a network failure only the loading dialog is dismissed and no message is shown.
     */
    @Override
    public void c(v6.d_2 call, Throwable th) {
        ((WalletFragment) this.target).dismissLoading();
    }

    /**
     * The loading dialog is dismissed before parsing, so it closes even when the JSON is invalid.
     * designCount must be a decimal integer string. Otherwise parseInt throws
     * NumberFormatException, which the JSONException catch does not handle.
     */
    @Override
    public void r(v6.d_2 call, N_2 response) {
        String str = (String) this.designCount;
        WalletFragment walletFragment = (WalletFragment) this.target;
        H3.q body = (H3.q) response.b;

        try {
            walletFragment.dismissLoading();
            JSONObject object = new JSONObject(body.toString());
            // optBoolean returns false when "status" is missing, so a missing status counts as a
            // failed payment.
            if (object.optBoolean("status")) {
                Toast.makeText(walletFragment.R(), "Balance added to wallet", Toast.LENGTH_SHORT).show();

                String wallet = object.optString("wallet");

                walletFragment.prefs.putString(Constants.WALLET, wallet);
                walletFragment.prefs.putString(Constants.PACKAGE_AMOUNT, (String) amount);
                walletFragment.prefs.putString(Constants.PRODUCT_QTY, str);
                String designsAvailable = "0";
                if (Integer.parseInt(str) > 0) {
                    designsAvailable = String.valueOf(0 / Integer.parseInt(str));
                }
                walletFragment.prefs.putString(Constants.PRODUCT_PRICE, designsAvailable);

                // Only the exact text "0" hides the remaining count.
                if (str.equals("0")) {
                    walletFragment.balanceText.setVisibility(View.GONE);
                } else {
                    walletFragment.balanceText.setVisibility(View.VISIBLE);
                    walletFragment.balanceText.setText(str.concat(" design remaining"));
                }
                walletFragment.activity.updateHeader();
                // Dialog errors are caught here so the stored values and header update made above
                // still stand.
                try {
                    B2.f builder = new B2.f(walletFragment.R());
                    h.f params = (h.f) builder.c;
                    params.d = "Package subscribe successfully";
                    params.f = "Amount added in your wallet your current wallet balance is ₹ " + wallet;
                    params.k = false;
                    builder.g("Ok", new MainDialogListener(7, this));
                    builder.a().show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                object.optString("error");
                Toast.makeText(walletFragment.R(), "Payment not received!", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
