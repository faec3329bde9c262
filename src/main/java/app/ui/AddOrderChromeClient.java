/*
 * Shows the owning AddOrderActivity's progress bar while its WebView is loading a page and hides
 * it once the reported progress reaches 100.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selbeto.mahalaxmidesign.activity.AddOrderActivity;

public final class AddOrderChromeClient extends WebChromeClient {
    public final AddOrderActivity addOrder;

    public AddOrderChromeClient(AddOrderActivity addOrderActivity) {
        this.addOrder = addOrderActivity;
    }

    /**
     * Any progress below 100 makes the bar visible (0) and exactly 100 sets it gone (8), so
     * repeated callbacks just re-apply the same state.
     */
    @Override 
    public final void onProgressChanged(WebView view, int newProgress) {
        AddOrderActivity addOrderActivity = this.addOrder;
        if (newProgress < 100) {
            addOrderActivity.progressBar.setVisibility(0);
        }
        if (newProgress == 100) {
            this.addOrder.progressBar.setVisibility(8);
        }
    }
}
