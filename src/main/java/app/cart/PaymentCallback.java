package app.cart;

import android.view.View;
import android.widget.Toast;

import com.selbeto.mahalaxmidesign.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import app.ui.MainDialogListener;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.widgets.analyzer.BasicMeasure;

import retrofit2.Response;

/**
 * One class with two roles, chosen by the constructor. It is either the payment response callback
 * for a WalletFragment, or a measuring helper for a ConstraintWidgetContainer. Calling a method of
 * the other role fails with ClassCastException, because the fields are cast to the constructor's
 * types.
 */
public final class PaymentCallback implements retrofit2.Callback {
    public final Object target;
    public final Serializable amount;
    public final Object designCount;

    public PaymentCallback(WalletFragment walletFragment, String amount, String designCount) {
        this.target = walletFragment;
        this.amount = amount;
        this.designCount = designCount;
    }

    public PaymentCallback(ConstraintWidgetContainer container) {
        this.amount = new ArrayList();
        this.designCount = new BasicMeasure.Measure();
        this.target = container;
    }

    /**
     * The BasicMeasure.Measure result object is reused on every call. useCurrentDimensions is reset
     * at the end so it does not carry into the next use. A MATCH_CONSTRAINT behaviour with a ratio
     * whose match default is 4 (ratio resolved) is passed to the measurer as FIXED instead.
     */
    public boolean measure(boolean useCurrentDimensions, BasicMeasure.Measurer measurer, ConstraintWidget widget) {
        DimensionBehaviour horizontalBehaviour = widget.mListDimensionBehaviors[0];
        BasicMeasure.Measure result = (BasicMeasure.Measure) this.designCount;
        result.horizontalBehavior = horizontalBehaviour;
        result.verticalBehavior = widget.mListDimensionBehaviors[1];
        result.horizontalDimension = widget.getWidth();
        result.verticalDimension = widget.getHeight();
        result.measuredNeedsSolverPass = false;
        result.useCurrentDimensions = useCurrentDimensions;
        boolean horizontalMatch = result.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatch = result.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalRatio = horizontalMatch && widget.mDimensionRatio > 0.0f;
        boolean verticalRatio = verticalMatch && widget.mDimensionRatio > 0.0f;
        if (horizontalRatio && widget.mResolvedMatchConstraintDefault[0] == 4) {
            result.horizontalBehavior = DimensionBehaviour.FIXED;
        }
        if (verticalRatio && widget.mResolvedMatchConstraintDefault[1] == 4) {
            result.verticalBehavior = DimensionBehaviour.FIXED;
        }
        measurer.measure(widget, result);
        widget.setWidth(result.measuredWidth);
        widget.setHeight(result.measuredHeight);
        widget.setHasBaseline(result.measuredHasBaseline);
        widget.setBaselineDistance(result.measuredBaseline);
        result.useCurrentDimensions = false;
        return result.measuredNeedsSolverPass;
    }

    /**
     * The minimum sizes are zeroed while the size is set, then restored, with negative values
     * clamped to 0 (for example -4 becomes 0). layout() applies to target, which may be a different
     * object from container.
     */
    public void setLayout(ConstraintWidgetContainer container, int width, int height) {
        int minWidth = container.getMinWidth();
        int minHeight = container.getMinHeight();
        container.setMinWidth(0);
        container.setMinHeight(0);
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.setMinWidth(0);
        } else {
            container.setMinWidth(minWidth);
        }
        if (minHeight < 0) {
            container.setMinHeight(0);
        } else {
            container.setMinHeight(minHeight);
        }
        ((ConstraintWidgetContainer) this.target).layout();
    }

    /**
     * The list is cleared first, then refilled with the children that are MATCH_CONSTRAINT in
     * either direction. The dependency graph is invalidated even when no child matches.
     */
    public void collectMatchConstraints(ConstraintWidgetContainer container) {
        ArrayList matchWidgets = (ArrayList) this.amount;
        matchWidgets.clear();
        int size = container.mChildren.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = (ConstraintWidget) container.mChildren.get(i);
            DimensionBehaviour horizontalBehaviour = widget.mListDimensionBehaviors[0];
            if (horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT || widget.mListDimensionBehaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
                matchWidgets.add(widget);
            }
        }
        container.invalidateGraph();
    }

    /**
     * On a network failure only the loading dialog is dismissed and no message is shown.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable th) {
        ((WalletFragment) this.target).dismissLoading();
    }

    /**
     * The loading dialog is dismissed before parsing, so it closes even when the JSON is invalid.
     * designCount must be a decimal integer string. Otherwise parseInt throws
     * NumberFormatException, which the JSONException catch does not handle.
     */
    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        String str = (String) this.designCount;
        WalletFragment walletFragment = (WalletFragment) this.target;
        JsonObject body = (JsonObject) response.body();

        try {
            walletFragment.dismissLoading();
            if (body == null) {
                Toast.makeText(walletFragment.requireContext(), "Payment not received!", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject object = new JSONObject(body.toString());
            // optBoolean returns false when "status" is missing, so a missing status counts as a
            // failed payment.
            if (object.optBoolean("status")) {
                Toast.makeText(walletFragment.requireContext(), "Balance added to wallet", Toast.LENGTH_SHORT).show();

                String wallet = object.optString("wallet");

                walletFragment.prefs.putString(Constants.WALLET, wallet);
                walletFragment.prefs.putString(Constants.PACKAGE_AMOUNT, (String) amount);
                walletFragment.prefs.putString(Constants.PRODUCT_QTY, str);
                String designsAvailable = "0";
                if (Integer.parseInt(str) > 0) {
                    designsAvailable = String.valueOf(walletFragment.amount / Integer.parseInt(str));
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(walletFragment.requireContext());
                    builder.setTitle("Package subscribe successfully");
                    builder.setMessage("Amount added in your wallet your current wallet balance is ₹ " + wallet);
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new MainDialogListener(7, this));
                    builder.create().show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                object.optString("error");
                Toast.makeText(walletFragment.requireContext(), "Payment not received!", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
