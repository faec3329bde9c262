/*
 * Keeps every link navigation inside the same WebView, hides the AddOrderActivity progress bar
 * when a page finishes loading and reports load errors with a short toast.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selbeto.mahalaxmidesign.activity.AddOrderActivity;

public final class AddOrderWebViewClient extends WebViewClient {
    public final AddOrderActivity addOrder;

    public AddOrderWebViewClient(AddOrderActivity addOrderActivity) {
        this.addOrder = addOrderActivity;
    }

    /**
     * Loading the URL into this same view and returning true keeps the system from handing the
     * link to another app.
     */
    @Override 
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override 
    public final void onPageFinished(WebView view, String url) {
        this.addOrder.progressBar.setVisibility(8);
    }

    @Override 
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The toast text is "Error:" followed directly by the WebView's description, with no space
        // between them.
        Toast.makeText(this.addOrder, "Error:" + description, 0).show();
    }
}
