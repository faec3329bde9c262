package app.cart;

import android.os.Build;
import android.util.Log;

import androidx.fragment.app.N_2;
import androidx.fragment.app.O_2;
import androidx.fragment.app.V_2;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply carrying the checkout order id, and also the activity result returned from
 * checkout.
 */
public final class RazorpayOrderCallback implements v6.g_2, androidx.activity.result.b_2 {
    public final DesignDetailFragment fragment;

    public RazorpayOrderCallback(DesignDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void g(Object result) {
        // -1 is Activity.RESULT_OK. Any other result leaves the screen as it is.
        if (((androidx.activity.result.a_2) result).a == -1) {
            androidx.fragment.app.u_2 fragment = this.fragment;
            O_2 fm = fragment.Q().u();
            Objects.requireNonNull(fm);
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
            if (Build.VERSION.SDK_INT >= 26) {
                transaction.p = false;
            }
            N_2 manager = fragment.A;
            // The fragment must be attached to the same manager that runs this transaction, or the
            // detach is refused.
            if (manager != null && manager != transaction.q) {
                throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
            }
            // Detach and re-attach the fragment so that its view is rebuilt.
            transaction.b(new V_2(6, fragment));
            transaction.b(new V_2(7, fragment));
            transaction.e(false);
        }
    }

    @Override
    public void c(v6.d_2 call, Throwable t) {
        fragment.dismissLoading();
    }

    @Override
    public void r(v6.d_2 call, v6.N_2 response) {
        DesignDetailFragment fragment = this.fragment;
        H3.n_2 body = (H3.q) response.b;
        try {
            fragment.dismissLoading();
            // A null body skips checkout without any message.
            if (body != null) {
                JSONObject jSONObject = new JSONObject(body.toString());
                // When the key is missing, optString passes an empty order id to openCheckout.
                String orderId = jSONObject.optString("razorpayOrderId");
                Log.e("OrderId:", orderId);
                fragment.openCheckout(orderId);
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
