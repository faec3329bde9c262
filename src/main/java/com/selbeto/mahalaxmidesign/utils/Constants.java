package com.selbeto.mahalaxmidesign.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.model.PdfDesignDataModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared values: the server address, the preference keys, and the state the screens pass to
 * each other.
 */
public class Constants {

    /**
     * The server's base address. Tests and the start command set it through the app.base.url
     * system property, or by assigning this field.
     */
    public static String BASE_URL = System.getProperty("app.base.url", "http://localhost:8080/");

    /**
     * The Razorpay key id, set through the razorpay.key.id system property.
     */
    public static String RAZORPAY_KEY_ID = System.getProperty("razorpay.key.id", "");

    // Preference keys, one per value.
    public static final String USER_ID = "user_id";
    public static final String USER_MOBILE = "mobile";
    public static final String USER_NAME = "name";
    public static final String USER_EMAIL = "email";
    public static final String WALLET = "wallet";
    /** The user's discount percentage. */
    public static final String DISCOUNT = "discount";
    /** Designs left in the user's package (the server's product_qty). */
    public static final String PRODUCT_QTY = "product_qty";
    /** Price of one design under the user's package (the server's product_price). */
    public static final String PRODUCT_PRICE = "product_price";
    public static final String PACKAGE_AMOUNT = "package_amount";
    public static final String DEVICE_TOKEN = "device_token";

    /** The design list the design viewers page through. */
    public static ArrayList<CategoryImageDataModel> designList = new ArrayList<>();
    public static ArrayList<CategoryImageDataModel> categoryImageList = new ArrayList<>();
    public static PdfDesignDataModel selectedPdfDesign;
    public static int cartCount;
    public static int currentTab;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The folder that downloaded designs and PDFs are written to; created when missing.
     */
    public static File getDownloadDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Designs");
        dir.mkdirs();
        return dir;
    }

    /**
     * The address of the add-order web page.
     */
    public static String addOrder() {
        return BASE_URL + "add_order";
    }
}
