/*
 * Merges unrelated callbacks into one class: Retrofit call results, a response Converter, a
 * load-more listener, an activity-result callback, an OTP listener and profile-installer results.
 * Each method casts target to the type its behaviour needs. kind picks the branch in onResponse
 * and onFailure: 4 is the favourites activity, 6 the order list, 7 the package screen, 8 search,
 * 12 the design list fragment, and any other value the wallet fragment. The other methods ignore
 * kind, so a kind or target of the wrong type fails with a ClassCastException at the cast. The
 * screen branches first hide loading indicators, then fill or empty a RecyclerView according to
 * the body's status flag.
 */
package app.profile;

import app.adapter.FavouriteRowHandler;
import app.adapter.RowActionHandler;

import android.content.BroadcastReceiver;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.HomeFeedFragment;
import app.cart.DesignListFragment;
import app.cart.OrderListFragment;
import app.cart.OrderListPermissionListener;
import app.cart.PagedListCallback;
import app.cart.WalletFragment;
import app.paging.PageLoader;
import app.session.SessionManager;
import app.util.StoragePermissions;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageModel;
import com.selbeto.mahalaxmidesign.model.OrderModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import app.adapter.MultiViewAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Optional;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import retrofit2.Response;

public class TaskCallback
        implements
        retrofit2.Callback,
        Converter,
        paging.LoadMoreListener,
        androidx.activity.result.ActivityResultCallback,
        com.selbeto.mahalaxmidesign.utils.SMSReceiver.OTPReceiveListener {

    // Selects which of the merged callback behaviours this instance performs.
    public final int kind;
    /**
     * The object the chosen behaviour acts on; it is cast to a concrete type on every call, so
     * callers must pair it consistently with kind.
     */
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Maps an installer result code to its constant name for logging, then sets it as the
     * BroadcastReceiver target's result code. Codes 6, 7 and 8 are logged at error level, with
     * serializable cast to Throwable, so for them it must be a Throwable or null. For example,
     * code 2 logs RESULT_ALREADY_INSTALLED at debug level and sets result code 2.
     */
    public void onResultReceived(int code, Serializable serializable) {
        String message;
        if (code == 10) {
            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else if (code == 11) {
            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        } else if (code == 1) {
            message = "RESULT_INSTALL_SUCCESS";
        } else if (code == 2) {
            message = "RESULT_ALREADY_INSTALLED";
        } else if (code == 3) {
            message = "RESULT_UNSUPPORTED_ART_VERSION";
        } else if (code == 4) {
            message = "RESULT_NOT_WRITABLE";
        } else if (code == 5) {
            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (code == 6) {
            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (code == 7) {
            message = "RESULT_IO_EXCEPTION";
        } else if (code == 8) {
            message = "RESULT_PARSE_EXCEPTION";
        } else {
            // Any other code, such as 0, 9 or 12, is still logged at debug level and passed on,
            // with an empty text.
            message = "";
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) serializable);
        }
        ((BroadcastReceiver) this.target).setResultCode(code);
    }

    /**
     * value must be a ResponseBody; the target Converter's result is wrapped in Optional, so a
     * null conversion becomes Optional.empty rather than null.
     */
    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        return Optional.ofNullable(((Converter) this.target).convert(body));
    }

    /**
     * Only logs a fixed tag; it neither reads kind nor touches target.
     */
    public void onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Kind 5: the code LoginActivity's SMSReceiver read from the SMS fills the Pinview and is
     * verified as if the user had typed it and pressed the button.
     */
    @Override
    public void onOTPReceived(String otp) {
        com.selbeto.mahalaxmidesign.activity.LoginActivity loginActivity = (com.selbeto.mahalaxmidesign.activity.LoginActivity) this.target;
        // The value is set before the click so that anything the click handler reads from pinView
        // already holds the code.
        loginActivity.pinView.setValue(otp);
        loginActivity.submitButton.performClick();
    }

    @Override
    public void onOTPTimeOut() {
        // The user can still type the code by hand.
        Log.d("SMS", "OTP retriever timed out");
    }

    /**
     * Only clears the loading state of the screen picked by kind: no error is shown and the list
     * is left as it was. Kinds 7 and 8 and the default branch hide the loading indicator but touch
     * no progress bar.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        switch (this.kind) {
            case 4:
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.target;
                // 8 is the value of View.GONE, used the same way throughout this class.
                favouriteActivity.progressBar.setVisibility(8);
                favouriteActivity.hideLoading();
                return;
            case 6:
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                orderListActivity.progressBar.setVisibility(8);
                orderListActivity.hideLoading();
                return;
            case 7:
                ((PackageActivity) this.target).hideLoading();
                return;
            case 8:
                ((SearchDesignActivity) this.target).hideLoading();
                return;
            case 12:
                DesignListFragment designListFragment = (DesignListFragment) this.target;
                designListFragment.progressBar.setVisibility(8);
                designListFragment.dismissLoading();
                return;
            // Every kind not listed above lands here, so target must then be a WalletFragment.
            default:
                ((WalletFragment) this.target).dismissLoading();
        }
    }

    /**
     * Ignores the result object and checks storage permissions again itself. If they are still
     * missing, a dialog offers OK and Setting, both handled by OrderListPermissionListener with
     * this callback and index 0 or 1.
     */
    @Override
    public void onActivityResult(Object result) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the result arrives.
        androidx.fragment.app.Fragment fragment = (OrderListFragment) this.target;
        if (StoragePermissions.hasPermissions(fragment.requireContext())) {
            // Toast duration 0 is LENGTH_SHORT, as in the other toasts here.
            Toast.makeText(fragment.requireContext(), "Permission granted", 0).show();
            return;
        }
        Toast.makeText(fragment.requireContext(), "Permission not granted", 0).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle("Allow permission");
        StringBuilder stringBuilder = new StringBuilder("Using this ");
        stringBuilder.append(fragment.getString(R.string.app_name));
        stringBuilder.append(" app need storage permission is necessary.\nPlease allow this permission.");
        builder.setMessage(stringBuilder.toString());
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new OrderListPermissionListener(this, 0));
        builder.setNegativeButton("Setting", new OrderListPermissionListener(this, 1));
        builder.show();
    }

    /**
     * Loads the next page while fewer items are held than the server total, and otherwise stops
     * the paginator. For example, with 40 of 55 designs and page 2, page becomes 3 and loadPage(3)
     * runs; at 55 of 55, paginator.finish runs instead.
     */
    @Override
    public void onLoadMore() {
        // target here is a PagedListCallback whose owner must be a HomeFeedFragment.
        PagedListCallback pageCallback = (PagedListCallback) this.target;
        int size = ((HomeFeedFragment) pageCallback.owner).designList.size();
        HomeFeedFragment feedFragment = (HomeFeedFragment) pageCallback.owner;
        if (size < feedFragment.totalCount) {
            // page is increased before loadPage, so the fragment's page field already names the
            // page being requested.
            feedFragment.page++;
            feedFragment.loadPage(feedFragment.page);
        } else {
            PageLoader paginator = feedFragment.paginator;
            // With no paginator, reaching the end does nothing.
            if (paginator != null) {
                paginator.finish();
            }
        }
    }

    /**
     * Only body() is read, so the HTTP status matters only through whether the body is null.
     */
    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        switch (this.kind) {
            case 4:
                // A null body (an error status) only hides the loading indicator and progress bar.
                CategoryImageModel favourites = (CategoryImageModel) response.body();
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.target;
                favouriteActivity.hideLoading();
                if (favourites == null) {
                    favouriteActivity.progressBar.setVisibility(8);
                    return;
                }
                // isStatus is the reply's success flag; false leads to the empty view and no
                // adapter.
                boolean hasFavourites = favourites.isStatus();
                RecyclerView recyclerView = favouriteActivity.recyclerView;
                if (hasFavourites) {
                    favouriteActivity.emptyView.setVisibility(8);
                    // Each row gets a FavouriteRowHandler holding kind 13, this callback and the
                    // whole model.
                    MultiViewAdapter favouriteAdapter = new MultiViewAdapter(
                            favouriteActivity,
                            favourites.getCategoryImageDataList(), new FavouriteRowHandler(13, this, favourites), 1);
                    recyclerView.setAdapter(favouriteAdapter);
                } else {
                    favouriteActivity.emptyView.setVisibility(View.VISIBLE);
                    // Also empties the static Constants.categoryImageList, which is shared with
                    // any other code that reads it.
                    Constants.categoryImageList.clear();
                    recyclerView.setAdapter(null);
                }
                // Hidden on both branches; the null-body case above hid it before returning.
                favouriteActivity.progressBar.setVisibility(8);
                return;
            case 6:
                OrderModel orderModel = (OrderModel) response.body();
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                orderListActivity.hideLoading();
                // A null body skips straight to hiding the progress bar and leaves the current
                // adapter in place.
                if (orderModel != null) {
                    if (orderModel.isStatus()) {
                        orderListActivity.emptyView.setVisibility(8);
                        // Wallet, quantity and price are stored as their String.valueOf text, so
                        // readers of the session get strings back.
                        orderListActivity.session.putString(Constants.WALLET, String.valueOf(orderModel.getWallet()));
                        orderListActivity.session.putString(Constants.PRODUCT_QTY, String.valueOf(orderModel.getProduct_qty()));
                        orderListActivity.session.putString(Constants.PRODUCT_PRICE, String.valueOf(orderModel.getProduct_price()));
                        MultiViewAdapter orderAdapter = new MultiViewAdapter(
                                orderListActivity,
                                orderModel.getOrderDataList(), new RowActionHandler(this, orderModel, 13, false), 2);
                        // Rows get a RowActionHandler with 13 and false, which differs from the 15
                        // used for the design list fragment.
                        orderListActivity.recyclerView.setAdapter(orderAdapter);
                    } else {
                        orderListActivity.recyclerView.setAdapter(null);
                        orderListActivity.emptyView.setVisibility(View.VISIBLE);
                        // On a false status the list is cleared before the empty view and the
                        // toast appear.
                        Toast.makeText(orderListActivity, "Please check in My Order", 0).show();
                    }
                }
                orderListActivity.progressBar.setVisibility(8);
                return;
            // Whatever the body holds, the package screen only hides its loading indicator here.
            case 7:
                PackageActivity packageActivity = (PackageActivity) this.target;
                packageActivity.hideLoading();
                return;
            case 8:
                SearchDesignActivity searchDesignActivity = (SearchDesignActivity) this.target;
                CategoryImageModel searchResult = (CategoryImageModel) response.body();
                // Any exception while reading the body or building the adapter is only printed, so
                // the screen keeps whatever state it reached up to that point.
                try {
                    searchDesignActivity.hideLoading();
                    if (searchResult != null) {
                        if (searchResult.isStatus()) {
                            searchDesignActivity.emptyView.setVisibility(8);
                            // addAll appends to the existing designList instead of replacing it,
                            // so after replies of 20 and then 10 designs the new adapter covers
                            // all 30.
                            searchDesignActivity.designList.addAll(searchResult.getCategoryImageDataList());
                            // The reply also carries the account values the design prices are worked out from.
                            SessionManager session = SessionManager.getInstance(searchDesignActivity);
                            session.putString(Constants.DISCOUNT, searchResult.getUser_discount());
                            session.putString(Constants.PRODUCT_QTY, searchResult.getProduct_qty());
                            session.putString(Constants.PRODUCT_PRICE, searchResult.getProduct_price());
                            MultiViewAdapter searchAdapter =
                                    new MultiViewAdapter(searchDesignActivity, searchDesignActivity.designList, searchDesignActivity, 5);
                            searchDesignActivity.recyclerView.setAdapter(searchAdapter);
                        } else {
                            searchDesignActivity.emptyView.setVisibility(View.VISIBLE);
                            // The earlier results are gone from designList: the grid shows none.
                            searchDesignActivity.recyclerView.setAdapter(null);
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 12:
                // Works like the favourites branch, but for a fragment, with emptyText in place of
                // an empty view.
                CategoryImageModel favouriteDesigns = (CategoryImageModel) response.body();
                DesignListFragment designListFragment = (DesignListFragment) this.target;
                // Loading is dismissed before the null check, so it is cleared even for an error
                // reply.
                designListFragment.dismissLoading();
                // A null body (an error status) only hides the loading indicator and progress bar.
                if (favouriteDesigns == null) {
                    designListFragment.progressBar.setVisibility(8);
                    return;
                }
                boolean hasDesigns = favouriteDesigns.isStatus();
                RecyclerView designRecyclerView = designListFragment.recyclerView;
                if (hasDesigns) {
                    designListFragment.emptyText.setVisibility(8);
                    // requireActivity throws if the fragment is detached by the time the reply
                    // arrives.
                    MultiViewAdapter favouriteDesignAdapter = new MultiViewAdapter(
                            designListFragment.requireActivity(), favouriteDesigns.getCategoryImageDataList(),
                            new RowActionHandler(this, favouriteDesigns, 15, false), 1);
                    designRecyclerView.setAdapter(favouriteDesignAdapter);
                } else {
                    designListFragment.emptyText.setVisibility(View.VISIBLE);
                    // As in the favourites branch, an empty reply also clears the shared static
                    // category image list.
                    Constants.categoryImageList.clear();
                    designRecyclerView.setAdapter(null);
                }
                designListFragment.progressBar.setVisibility(8);
                return;
            // For the wallet fragment, a reply only dismisses loading; the body is not read.
            default:
                ((WalletFragment) this.target).dismissLoading();
        }
    }
}
