/*
 * Shows one design's PDF in a paged viewer, downloading it first when no local copy exists, and
 * lets the user buy or share it. onCreate takes the design from the static
 * Constants.selectedPdfDesign and builds a cache file from its id and the extension of its PDF
 * URL. It then either opens that file in the pager or hands the URL and id to PdfDownloadTask. The
 * buy and share views share one click listener class, told apart by an integer. Share copies the
 * cached file into an app-private folder and offers it through a FileProvider URI. Payment runs
 * through Razorpay Checkout, and both the success and error callbacks report to the API with
 * loading shown.
 */
package com.selbeto.mahalaxmidesign.activity;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter.Builder;

import androidx.appcompat.app.AlertDialog;

import app.session.SessionManager;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.PdfDesignDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import java.net.HttpURLConnection;

import dispatch.MultiListener;

import app.api.ApiService;
import app.api.ApiClient;

import org.json.JSONObject;

import app.ui.LoadingActivity;
import app.ui.MediaScanListener;
import app.ui.PdfButtonClickListener;
import app.ui.PdfCompletionCallback;
import app.ui.PdfDownloadTask;
import app.ui.PdfPaymentCallback;
import app.ui.ShareOptionListener;

public class PDFActivity extends LoadingActivity implements PaymentResultWithDataListener {

    public PDFViewPager pager;

    public Toolbar toolbar;

    /**
     * Amount in rupees. It starts at 0.0, checkout multiplies it by 100, and payment records send
     * it as a string such as "499.0".
     */
    public double price = 0.0;

    /**
     * Both launchers are registered as field initializers, which runs before the activity starts,
     * as registerForActivityResult requires. Permission results go to MultiListener with code 12,
     * and activity results go to PdfCompletionCallback.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MultiListener(12, this));
    public final ActivityResultLauncher<android.content.Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PdfCompletionCallback(this));

    public SessionManager prefs;
    public PdfDesignDataModel design;

    public PDFPagerAdapter adapter;
    public TextView nameView, codeView, priceView;

    public File designFile;
    public RelativeLayout buyLayout;
    public ImageView shareView;

    /**
     * paymentMode and orderDetailJson are not assigned in this class body; onPaymentSuccess sends
     * them as they stand.
     */
    public String userId, paymentMode, orderDetailJson;
    public String phone, email;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTurnScreenOn exists only from API 27 (O_MR1), so older devices get the same effect
        // from the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        setContentView(R.layout.activity_pdfactivity);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.bottom_design));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Must be set before this activity starts; if it is null, the next line throws a
        // NullPointerException.
        design = Constants.selectedPdfDesign;

        toolbar.setTitle(design.getName());

        prefs = SessionManager.getInstance(this);

        userId = prefs.getString(Constants.USER_ID);

        phone = prefs.getString(Constants.USER_MOBILE);
        email = prefs.getString(Constants.USER_EMAIL);

        shareView = findViewById(R.id.shareView);
        nameView = findViewById(R.id.nameView);
        codeView = findViewById(R.id.codeView);
        priceView = findViewById(R.id.priceView);

        buyLayout = findViewById(R.id.buyLayout);

        nameView.setText(getString(R.string.name_colon, design.getName()));
        codeView.setText(getString(R.string.code_colon, design.getDesign_code()));
        priceView.setText(" \u20b9" + design.getPrice());

        pager = findViewById(R.id.pager);

        // The extension keeps its dot, so ".../files/rose.pdf" gives ".pdf". The URL must contain
        // a dot for substring to get a valid index.
        String ext = design.getPdf().substring(design.getPdf().lastIndexOf("."));

        // The cache name comes from the id, so id 42 gives "42.pdf" in the download directory.
        // Whether this file exists decides between opening and downloading.
        designFile = new File(Constants.getDownloadDirectory(), design.getId() + ext);

        // Only this branch assigns adapter here; in the download branch it stays null, which
        // onDestroy checks for.
        if (designFile.exists()) {

            Builder builder = new Builder(this);
            builder.pdfPath = designFile.getAbsolutePath();
            adapter = builder.create();

            // assigning the adapter to the PDFViewPager
            // to load and display the PDF pages
            pager.setAdapter(adapter);

        } else {

            // The id is passed as a string and is the same id used to name designFile.
            new PdfDownloadTask(this).execute(design.getPdf(), String.valueOf(design.getId()));

        }

        // Both views use the same listener class: 0 for the buy layout and 1 for the share icon.
        buyLayout.setOnClickListener(new PdfButtonClickListener(this, 0));
        shareView.setOnClickListener(new PdfButtonClickListener(this, 1));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // release the cached page bitmaps and the PDF renderer
        if (adapter != null) {
            adapter.close();
        }

    }

    /**
     * Reports a failed payment with this design's id and the type "1". The reply goes to
     * PdfCompletionCallback, the same class that handles activity results.
     */
    public final void recordFailedPayment(String error, String amount) {
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApi();
        apiService.addFailedPayment("all", userId, error, amount,
                String.valueOf(design.getId()), "1").enqueue(new PdfCompletionCallback(this));
    }

    /**
     * Copies the cached PDF to a share copy named by design code, asks the media scanner to index
     * it, wraps it in a content URI and shows an app-choice dialog.
     */
    public final void share() {

        String ext = design.getPdf().substring(design.getPdf().lastIndexOf("."));

        // The folder is under internal storage and is created on demand. The mkdirs result is
        // ignored, so a failure shows up as an IOException from the copy.
        File folder = new File(getFilesDir(), "StitchcraftStudioShare");
        if (!folder.exists())
            //noinspection ResultOfMethodCallIgnored
            folder.mkdirs();

        String path = folder.getAbsolutePath();

        // The shared copy is named by design code rather than id, so the recipient sees something
        // like "D101.pdf" instead of "42.pdf".
        String file = design.getDesign_code() + ext;

        File shareFile = new File(path, file);

        try {
            // FileOutputStream truncates, so a copy left by an earlier share is overwritten. If
            // the download has not finished, FileInputStream throws FileNotFoundException, which
            // is an IOException, so the user gets a toast and nothing is shared.
            copyRecursive(designFile, shareFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not copy " + file, Toast.LENGTH_SHORT).show();
            return;
        }

        MediaScannerConnection.scanFile(
                PDFActivity.this,
                new String[]{shareFile.getAbsolutePath()},
                new String[]{"audio/mp3", "*/*"},
                new MediaScanListener()
        );

        // The authority is the package name. FileProvider throws IllegalArgumentException unless a
        // provider with that authority covers this folder.
        Uri uri = FileProvider.getUriForFile(
                PDFActivity.this,
                getPackageName(),
                shareFile);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.share));

        // The index of the tapped item, 0 to 2, goes to ShareOptionListener together with the URI
        // and code 4.
        String[] items = {"Telegram", "WhatsApp", "Close"};

        builder.setItems(items, new ShareOptionListener(4, this, uri));

        builder.create().show();

    }


    public final void openCheckout(String orderId) {

        final Checkout checkout = new Checkout();

        checkout.setKeyID(Constants.RAZORPAY_KEY_ID);

        try {
            JSONObject options = new JSONObject();

            options.put("name", "Stitchcraft Studio");
            options.put("description", "Payment for designs");
            options.put("currency", "INR");

            // Razorpay amounts are in the smallest currency unit, so 499.0 rupees is sent as
            // 49900.0 paise.
            options.put("amount", price * 100);
            options.put("payment_capture", 1);
            options.put("order_id", orderId);

            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", phone);

            options.put("prefill", preFill);

            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public final void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try {
            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();

            try {
                showLoading();
                ApiService apiService = ApiClient.getInstance().getApi();
                apiService.addPayment("add", userId,
                        orderDetailJson, String.valueOf(price), paymentMode, razorpayPaymentId)
                        .enqueue(new PdfPaymentCallback(this, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public final void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        try {
            Toast.makeText(this, "Payment failed: " + response + " " + paymentData, Toast.LENGTH_SHORT).show();

            // The amount is sent in rupees, not the paise value given to checkout.
            recordFailedPayment(response, String.valueOf(price));

        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the toolbar up arrow, but still passes the item to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors a directory tree, or copies a single file in 1024-byte chunks. read returns -1 at
     * end of stream, which stops the > 0 loop.
     */
    public static void copyRecursive(File src, File target) throws IOException {
        if (src.isDirectory()) {
            if (!target.exists()) target.mkdir();
            String[] fileNames = src.list();
            // Indexes from list() and listFiles() line up because both list the same directory.
            for (int i = 0; i < src.listFiles().length; i++)
                copyRecursive(new File(src, fileNames[i]), new File(target, fileNames[i]));
        } else {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(target);
            int len;
            byte[] buf = new byte[1024];
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
            in.close();
            out.close();
        }
    }

    /**
     * The cast holds for http and https URLs; other schemes throw ClassCastException.
     */
    public static HttpURLConnection openConnection(PDFActivity activity, URL url)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // Uses the platform's default certificate and hostname validation
        return (HttpURLConnection) url.openConnection();
    }

}
