/*
 * Gives the cart fragments a shared blocking progress dialog. showLoading opens it and
 * dismissLoading closes it, and subclasses pair the two around their network calls.
 */
package app.cart;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Extended Fragment for showing loading on api call
 */

public class BaseFragment extends androidx.fragment.app.Fragment {

    public SweetAlertDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        // Returns no view, so each subclass overrides this to inflate its own layout.
        return null;
    }


    /**
     * If dialog is not null dismiss the Dialog
     */
    public final void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismissWithAnimation();
    }

    /**
     * Show a loading dialog with progress
     */
    public final void showLoading() {

        // Each call builds a new dialog and overwrites this field, so dismissLoading reaches only
        // the latest one.
        loadingDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#FF9900"));
        loadingDialog.setTitleText("Loading...");
        loadingDialog.setCancelable(false);

        loadingDialog.show();

        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
