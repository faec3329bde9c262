/*
 * Base activity that holds one modal SweetAlertDialog loading indicator. showLoading builds and
 * shows a new dialog on every call, and hideLoading closes the most recent one. The callbacks for
 * the screens call the two methods in pairs around network requests.
 */
package app.ui;

import android.graphics.Color;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

public abstract class LoadingActivity extends AppCompatActivity {
    public SweetAlertDialog loadingDialog;

    /**
     * Does nothing before the first showLoading, because the field is still null then.
     */
    public final void hideLoading() {
        SweetAlertDialog sweetAlertDialog = this.loadingDialog;
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * Each call replaces the field, so if showLoading runs twice without a hide, only the second
     * dialog can be closed through hideLoading.
     */
    public final void showLoading() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 5);
        this.loadingDialog = sweetAlertDialog;
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#FF9900"));
        this.loadingDialog.setTitleText("Loading...");
        // Not cancelable, so the back button cannot close it; hideLoading is the way to close it.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
        Window window = this.loadingDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
