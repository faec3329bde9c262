/*
 * Hosts an order form as a web page in a WebView under a toolbar titled Add Order. onCreate turns
 * on JavaScript, DOM storage, zoom and wide-viewport fitting, and turns off file access. It then
 * attaches an AddOrderWebViewClient and an AddOrderChromeClient, both given this activity, and
 * loads the address from Constants.addOrder(). The progress bar is made visible before the load,
 * and nothing in this class hides it again. Back presses go to a BackPressCallback registered with
 * mode 1.
 */
package com.selbeto.mahalaxmidesign.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selbeto.mahalaxmidesign.utils.Constants;

import app.ui.AddOrderWebViewClient;
import app.ui.BackPressCallback;
import app.ui.AddOrderChromeClient;

public class AddOrderActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492894);

        toolbar = findViewById(2131296982); // toolbar
        toolbar.setTitle("Add Order");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView = findViewById(2131297019); // web view
        progressBar = findViewById(2131296774); // progress bar

        webView.setVerticalScrollBarEnabled(true);
        webView.requestFocus();

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page's scripts to run; automatic window opening also lets
        // those scripts open windows without a user tap.
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode lays the page out at its own declared width,
        // then zooms out so it fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);

        // The bar is shown before loadUrl so it is already visible when the page starts loading.
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new AddOrderWebViewClient(this));
        webView.setWebChromeClient(new AddOrderChromeClient(this));
        webView.loadUrl(Constants.addOrder());

        // While this callback is enabled, it gets the back press instead of the default finish.
        getOnBackPressedDispatcher().addCallback(new BackPressCallback(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
