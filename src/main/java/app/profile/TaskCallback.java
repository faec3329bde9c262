package app.profile;

import D3.x_2;

import H3.q;

import M0.s_2;

import Q.U_2;

import R.t_2;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.DesignDetailFragment2;
import app.cart.DesignListFragment;
import app.cart.OrderListFragment;
import app.cart.PermissionDialogListener;
import app.cart.WalletFragment;
import app.util.SaveStatus;

import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageModel;
import com.selbeto.mahalaxmidesign.model.OrderModel;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.google.android.material.behavior.SwipeDismissBehavior;

import f6.G_2;

import F5.f;
import T5.i;

import app.adapter.MultiViewAdapter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.WeakHashMap;

import kotlinx.coroutines.CancellableContinuation;

import n.Z_2;

import v6.N_2;
import v6.l_2;
import v6.r_2;

/**
 * Implements several callback interfaces at once. `kind` picks the branch in the methods that
 * switch on it, and the other methods assume a single fixed `target` type.
 */
public class TaskCallback
        implements
        Z_2,
        n0.e_2,
        v6.g_2,
        l_2,
        e6.c_2,
        androidx.activity.result.b_2,
        t_2 {

    // Selects which of the merged callback behaviours this instance performs.
    public final int kind;
    /**
     * The runtime type depends on `kind` and on which interface method is called. A mismatched
     * target throws ClassCastException at the cast.
     */
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only this form backs `addMigrations`, which casts `target` to LinkedHashMap.
     */
    public TaskCallback() {
        this.kind = 3;
        this.target = new LinkedHashMap();
    }

    @Override
    public void a(int state) {
    }

    /**
     * Logs the profile-install result code by name, then always forwards the code to the receiver.
     * An unlisted code logs an empty message.
     */
    @Override
    public void b(int code, Serializable serializable) {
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
            message = "";
        }
        // Only codes 6, 7 and 8 log at error level. For those, `serializable` must be a Throwable,
        // or the cast throws.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    /**
     * Failure path: each branch undoes the loading state its `kind` set up.
     */
    @Override
    public void c(v6.d_2 call, Throwable th) {
        switch (this.kind) {
            case 4:
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.target;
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
            case 9:
                i.e(call, "call");
                // Resumes the suspended caller with the failure so it does not stay suspended.
                f failure = android.support.v4.media.session.a_2.h(th);
                ((CancellableContinuation) this.target).resumeWith(failure);
                return;
            case 12:
                DesignListFragment designListFragment = (DesignListFragment) this.target;
                designListFragment.progressBar.setVisibility(8);
                designListFragment.dismissLoading();
                return;
            // Any `kind` not listed above lands here and must carry a WalletFragment.
            default:
                ((WalletFragment) this.target).dismissLoading();
        }
    }

    /**
     * Returns false when the behaviour declines the view. Otherwise the view is pushed a full
     * width sideways, made invisible, and the listener is told.
     */
    @Override
    public boolean d(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (!swipeDismissBehavior.w(view)) {
            return false;
        }
        WeakHashMap weakHashMap = U_2.a;
        boolean isRtl = view.getLayoutDirection() == 1;
        int direction = swipeDismissBehavior.e;
        // Direction 0 in RTL or direction 1 in LTR moves left. With width 300, direction 0 in LTR
        // offsets +300 and in RTL offsets -300.
        U_2.k(view, (direction == 0 && isRtl) || (direction == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0F);
        F3.c_2 listener = swipeDismissBehavior.b;
        if (listener != null) {
            listener.A(view);
        }
        return true;
    }

    @Override
    public Object e(Object obj) {
        G_2 body = (G_2) obj;
        // A null result from the wrapped converter becomes Optional.empty() rather than null.
        return Optional.ofNullable(((l_2) this.target).e(body));
    }

    @Override
    public void f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void g(Object obj) {
        Map map = (Map) obj;
        androidx.fragment.app.u_2 fragment = (OrderListFragment) this.target;
        // Decides by checking the permission again, not by reading the result map.
        if (SaveStatus.hasPermissions(fragment.R())) {
            Toast.makeText(fragment.R(), "Permission granted", 0).show();
            return;
        }
        Toast.makeText(fragment.R(), "Permission not granted", 0).show();
        B2.f builder = new B2.f(fragment.R());
        h.f alertParams = (h.f) builder.c;
        alertParams.d = "Allow permission";
        StringBuilder stringBuilder = new StringBuilder("Using this ");
        stringBuilder.append(fragment.s(2131886110));
        stringBuilder.append(" app need storage permission is necessary.\nPlease allow this permission.");
        alertParams.f = stringBuilder.toString();
        alertParams.k = false;
        // Listener index 0 handles "OK" and 1 handles "Setting". Both get this instance.
        builder.g("OK", new PermissionDialogListener(this, 0));
        builder.f("Setting", new PermissionDialogListener(this, 1));
        builder.h();
    }

    @Override
    public void h(int position) {
    }

    @Override
    public void i(int position, float offset) {
    }

    /**
     * Load-more trigger: fetch the next page while fewer items are held than the server total.
     * Otherwise hand off to the paginator, if one is set.
     */
    @Override
    public void j() {
        B2.f fVar = (B2.f) this.target;
        int size = ((DesignDetailFragment2) fVar.c).designList.size();
        DesignDetailFragment2 designDetailFragment2 = (DesignDetailFragment2) fVar.c;
        // With 20 loaded and a total of 45, the page number is advanced and that page is
        // requested.
        if (size < designDetailFragment2.totalCount) {
            designDetailFragment2.page++;
            designDetailFragment2.loadPage(designDetailFragment2.page);
        } else {
            e6.e_2 paginator = designDetailFragment2.paginator;
            if (paginator != null) {
                paginator.k();
            }
        }
    }

    /**
     * Indexes migrations by start version, then by end version. The TreeMap keeps end versions
     * sorted. A later migration with the same pair replaces the earlier one after a warning.
     */
    public void addMigrations(r0.a_2... migrations) {
        i.e(migrations, "migrations");
        for (r0.a_2 migration : migrations) {
            int startVersion = migration.a;
            LinkedHashMap map = (LinkedHashMap) this.target;
            Object result = map.get(startVersion);
            if (result == null) {
                result = new TreeMap();
                map.put(startVersion, result);
            }
            TreeMap treeMap = (TreeMap) result;
            int endVersion = migration.b;
            if (treeMap.containsKey(endVersion)) {
                StringBuilder sb2 = new StringBuilder("Overriding migration ");
                sb2.append(treeMap.get(endVersion));
                sb2.append(" with ");
                sb2.append(migration);
                Log.w("ROOM", sb2.toString());
            }
            treeMap.put(endVersion, migration);
        }
    }

    public void setException(Exception exception) {
        ScheduledListenableFuture scheduledListenableFuture = (ScheduledListenableFuture) this.target;
        // Fails fast with NullPointerException when `target` is null.
        scheduledListenableFuture.getClass();
        v.b_2 failure = new v.b_2(exception);
        // Completion steps run only when the failure is recorded against a null prior value. A
        // future that already holds a result keeps it.
        if (v.g_2.f_2.e(scheduledListenableFuture, null, failure)) {
            v.g_2.c(scheduledListenableFuture);
        }
    }

    @Override
    public void r(v6.d_2 call, N_2 response) {
        switch (this.kind) {
            case 4:
                // This branch assumes a non-null body. A null body throws on `isStatus()`.
                CategoryImageModel categoryImageModel = (CategoryImageModel) response.b;
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.target;
                favouriteActivity.hideLoading();
                boolean hasFavourites = categoryImageModel.isStatus();
                RecyclerView recyclerView = favouriteActivity.recyclerView;
                if (hasFavourites) {
                    favouriteActivity.emptyView.setVisibility(8);
                    MultiViewAdapter multiViewAdapter = new MultiViewAdapter(
                            favouriteActivity,
                            categoryImageModel.getCategoryImageDataList(), new M0.e_2(13, this, categoryImageModel), 1);
                    recyclerView.setAdapter(multiViewAdapter);
                } else {
                    favouriteActivity.emptyView.setVisibility(View.VISIBLE);
                    // An empty result also clears the shared category list, so other screens using
                    // it see no stale items.
                    Constants.categoryImageList.clear();
                    recyclerView.setAdapter(null);
                }
                favouriteActivity.progressBar.setVisibility(8);
                return;
            case 6:
                OrderModel orderModel = (OrderModel) response.b;
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                orderListActivity.hideLoading();
                // A null body skips all list handling, but the progress bar is still hidden below.
                if (orderModel != null) {
                    if (orderModel.isStatus()) {
                        orderListActivity.emptyView.setVisibility(8);
                        // Wallet, quantity and price are saved in the session before the list is
                        // shown.
                        orderListActivity.session.putString(Constants.WALLET, String.valueOf(orderModel.getWallet()));
                        orderListActivity.session.putString(Constants.PRODUCT_QTY, String.valueOf(orderModel.getProduct_qty()));
                        orderListActivity.session.putString(Constants.PRODUCT_PRICE, String.valueOf(orderModel.getProduct_price()));
                        MultiViewAdapter multiViewAdapter2 = new MultiViewAdapter(
                                orderListActivity,
                                orderModel.getOrderDataList(), new s_2(this, orderModel, 13, false), 2);
                        orderListActivity.recyclerView.setAdapter(multiViewAdapter2);
                    } else {
                        orderListActivity.recyclerView.setAdapter(null);
                        orderListActivity.emptyView.setVisibility(View.VISIBLE);
                        Toast.makeText(orderListActivity, "Please check in My Order", 0).show();
                    }
                }
                orderListActivity.progressBar.setVisibility(8);
                return;
            case 7:
                q packageBody = (q) response.b;
                PackageActivity packageActivity = (PackageActivity) this.target;
                packageActivity.hideLoading();
                return;
            case 8:
                SearchDesignActivity searchDesignActivity = (SearchDesignActivity) this.target;
                CategoryImageModel categoryImageModel2 = (CategoryImageModel) response.b;
                try {
                    searchDesignActivity.hideLoading();
                    if (categoryImageModel2 != null) {
                        if (categoryImageModel2.isStatus()) {
                            searchDesignActivity.emptyView.setVisibility(8);
                            // Appends to the existing list, so results build up across responses.
                            // A new adapter is set each time.
                            searchDesignActivity.designList.addAll(categoryImageModel2.getCategoryImageDataList());
                            MultiViewAdapter multiViewAdapter3 =
                                    new MultiViewAdapter(searchDesignActivity, searchDesignActivity.designList, searchDesignActivity, 5);
                            searchDesignActivity.getClass();
                            searchDesignActivity.recyclerView.setAdapter(multiViewAdapter3);
                        } else {
                            searchDesignActivity.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 9:
                i.e(call, "call");
                boolean isSuccessful = response.a.q();
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.target;
                // A non-successful response resumes with a failure wrapping the whole response,
                // even if it has a body.
                if (isSuccessful) {
                    Object body = response.b;
                    if (body != null) {
                        cancellableContinuation.resumeWith(body);
                        return;
                    }
                    x_2 request = call.x();
                    request.getClass();
                    // The service class and method for the error message come from the tag stored
                    // on the request under the `r_2` class key.
                    Object tag = r_2.class.cast(((Map) request.f).get(r_2.class));
                    i.b(tag);
                    r_2 invocation = (r_2) tag;
                    StringBuilder sb2 = new StringBuilder("Response from ");
                    sb2.append(invocation.a.getName());
                    sb2.append('.');
                    sb2.append(invocation.c.getName());
                    sb2.append(" was null but response body type was declared as non-null");
                    f nullBodyFailure = android.support.v4.media.session.a_2.h(new F5.b_2(sb2.toString()));
                    cancellableContinuation.resumeWith(nullBodyFailure);
                    return;
                }
                f httpFailure = android.support.v4.media.session.a_2.h(new A1.a_2(response));
                cancellableContinuation.resumeWith(httpFailure);
                return;
            case 12:
                CategoryImageModel categoryImageModel3 = (CategoryImageModel) response.b;
                DesignListFragment designListFragment = (DesignListFragment) this.target;
                designListFragment.dismissLoading();
                boolean hasDesigns = categoryImageModel3.isStatus();
                RecyclerView recyclerView2 = designListFragment.recyclerView;
                if (hasDesigns) {
                    designListFragment.emptyText.setVisibility(8);
                    MultiViewAdapter multiViewAdapter4 = new MultiViewAdapter(
                            designListFragment.Q(), categoryImageModel3.getCategoryImageDataList(),
                            new s_2(this, categoryImageModel3, 15, false), 1);
                    recyclerView2.setAdapter(multiViewAdapter4);
                } else {
                    designListFragment.emptyText.setVisibility(View.VISIBLE);
                    Constants.categoryImageList.clear();
                    recyclerView2.setAdapter(null);
                }
                designListFragment.progressBar.setVisibility(8);
                return;
            // Any `kind` not listed above lands here and must carry a WalletFragment.
            default:
                q walletBody = (q) response.b;
                ((WalletFragment) this.target).dismissLoading();
        }
    }
}
