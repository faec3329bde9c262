/*
 * Lists the items of one order. The order id comes from the launching intent's orderId extra and
 * the user id from the session, and both go into a getOrderItems request whose response is handled
 * by a TaskCallback built with this activity. Up navigation finishes with RESULT_OK. A
 * multiple-permission request launcher is registered at construction with a MultiListener, and two
 * static helpers open an HTTPS connection for a URL and build time-stamped file names.
 */
package com.selbeto.mahalaxmidesign.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import dispatch.MultiListener;

import app.api.ApiClient;
import app.profile.TaskCallback;
import app.session.SessionManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.LoadingActivity;

public class OrderListActivity extends LoadingActivity {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public String orderId;
    public String userId;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public static final int REQUEST_CODE = 0;
    /**
     * Registered as a field initializer, since the result API requires registration before the
     * activity starts.
     */
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new MultiListener(11, this));
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_package layout, so the toolbar, emptyView, progressBar and
        // orderItemRecyclerView ids must exist there.
        setContentView(R.layout.activity_package);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_orders));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Get order ID and user ID from the intent and the session
        Intent intent = getIntent();
        // With no intent or no extra, orderId stays null and is still sent in the request.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
        session = SessionManager.getInstance(this);
        userId = session.getString(Constants.USER_ID);

        emptyView = findViewById(R.id.emptyView);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.orderItemRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Fetch order details
        showLoading();
        ApiClient.getInstance().getApi()
                .getOrderItems("all",userId,orderId).enqueue(new TaskCallback(6, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens an HttpsURLConnection that uses the platform's default certificate and hostname verification.
     */
    public static HttpsURLConnection openHttpsConnection(OrderListActivity activity, URL url) throws IOException,
            KeyManagementException, NoSuchAlgorithmException{
        // openConnection gives an HttpsURLConnection only for https URLs; any other scheme makes
        // this cast throw ClassCastException. The connection is returned unconnected.
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        return conn;
    }

    /**
     * Builds a file name of the form prefix(ddMMyyHHmmss) followed by the extension of the given file.
     */
    public static String buildTimestampedName(String file, String prefix) {
        // lastIndexOf finds the final dot, so "a.b.pdf" keeps ".pdf"; a name with no dot gives -1
        // and substring throws.
        String extension = file.substring(file.lastIndexOf("."));
        Calendar calendar = Calendar.getInstance();
        // The pattern yields twelve digits, day, month, two-digit year, 24-hour hour, minute and
        // second, so two names built in the same second with the same prefix and extension are
        // equal.
        String timeInString = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()).format(calendar.getTime());
        // Example: file "x.jpg" with prefix "Order" gives "Order(" plus the twelve digits plus
        // ").jpg".
        String fileName = prefix + "("+ timeInString +")" + extension;
        System.out.println(fileName);
        return fileName;
    }
}
