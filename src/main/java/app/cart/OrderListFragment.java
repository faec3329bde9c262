/*
 * Lists the user's orders page by page and acts on a picked row. onCreateView reads the user id,
 * sets the shared current tab to 0 and refreshes the fragment tagged "home" if there is one, then
 * loads page 1 through loadOrders, whose response goes to a PagedListCallback. A selected position
 * starts a DownloadTask with that order's design_emb and design_code. On API 23 and up it first
 * asks for storage permissions when any are missing, and the result reaches a TaskCallback.
 * buildFileName and openTrustedConnection are static helpers that take the fragment as their first
 * argument.
 */
package app.cart;

import app.session.SessionManager;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PositionCallback;
import app.api.ApiService;
import app.api.ApiClient;
import app.paging.PageLoader;
import app.profile.TaskCallback;
import app.ui.DownloadTask;
import app.util.StoragePermissions;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.model.OrderDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import java.net.HttpURLConnection;

/**
 * permissionLauncher is registered in a field initializer, which meets the rule that
 * registerForActivityResult is called before the fragment is created.
 */
public class OrderListFragment extends BaseFragment implements PositionCallback {
    public int pageNumber = 1;
    public String userId;
    /**
     * Indexed by the position passed to onPositionSelected, so a position must be within this
     * list's size.
     */
    public final ArrayList<OrderDataModel> orders = new ArrayList<>();
    public RecyclerView recyclerView;
    public PageLoader pageLoader;
    public TextView messageText;
    public int orderCount;
    public ProgressDialog progressDialog;
    /**
     * Used by onPositionSelected to request all of StoragePermissions.PERMISSIONS when any one is missing.
     */
    public final ActivityResultLauncher permissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new TaskCallback(14, this));

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.order_fragment, viewGroup, false);
        //Adding views to the fragment layout from xml layout file
        ((MainActivity) requireActivity()).updateCartBadge();
        SessionManager prefs = SessionManager.getInstance(requireContext());
        userId = prefs.getString(Constants.USER_ID);
        HomeFeedFragment feedFragment = (HomeFeedFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("home");
        // Constants.currentTab is static shared state. It is set to 0 here whether or not the home
        // fragment is found.
        Constants.currentTab = 0;
        if (feedFragment != null) {
            feedFragment.refresh();
        }
        messageText = view.findViewById(R.id.messageText);
        recyclerView = view.findViewById(R.id.order_fragment_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadOrders(pageNumber);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()))).setTitle(getString(R.string.order_title));

    }

    public final void loadOrders(int page) {
        // Each page request shows the loading dialog first. The PagedListCallback gets the same
        // page number that is sent to getOrders.
        showLoading();
        ApiService api = (ApiService) ApiClient.getInstance().getApi();
        Log.e("MMM", "Orderlist>>" + page);
        api.getOrders("all", userId, page).enqueue(new PagedListCallback(page, 7, this));
    }

    @Override
    public final void onPositionSelected(int position) {
        // Below API 23 storage permissions are granted at install, so the download starts at once
        // without a runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new DownloadTask(4, OrderListFragment.this).execute(orders.get(position).getDesign_emb(), orders.get(position).getDesign_code());
        } else {
            boolean granted = true;
            // Every permission is checked without an early exit. One missing permission is enough
            // to set granted to false.
            for (String permission : StoragePermissions.PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (!granted) {
                // All permissions are requested again, not only the missing ones. No download
                // starts here; the result goes to the TaskCallback registered with the launcher.
                permissionLauncher.launch(StoragePermissions.PERMISSIONS);
            } else {
                // Both arguments come from the same order: its design_emb value and its
                // design_code.
                new DownloadTask(4, OrderListFragment.this).execute(orders.get(position).getDesign_emb(), orders.get(position).getDesign_code());
            }
        }
    }

    /**
     * Keeps name's extension from its last dot, dot included, and inserts the current time. For
     * example, designCode "X" and name "a.dst" give "X(ddMMyyHHmmss).dst" filled with the time. A name
     * without a dot makes substring(-1) throw StringIndexOutOfBoundsException.
     */
    public static String buildFileName(OrderListFragment fragment, String name, String designCode) {
        String extension = name.substring(name.lastIndexOf("."));
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault());
        return designCode + "(" + sdf.format(cal.getTime()) + ")" + extension;
    }

    public static HttpURLConnection openTrustedConnection(OrderListFragment fragment, URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // Uses the platform's default certificate and host name checks
        return (HttpURLConnection) url.openConnection();
    }
}
