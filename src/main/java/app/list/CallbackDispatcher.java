/*
 * Routes Retrofit replies and SearchView events to one of three screens by kind. Kind 27 fills
 * NotificationListActivity's list, every other kind is handled as PackageActivity's order-creation
 * reply, and the query-text methods cast target to SearchDesignActivity. Each instance is built
 * with one kind and one target, so the kind must match the target's class or the casts throw
 * ClassCastException.
 */
package app.list;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.selbeto.mahalaxmidesign.activity.NotificationListActivity;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import com.selbeto.mahalaxmidesign.model.NotificationModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.HistoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Three screens' listeners, chosen by kind. Kind 27: NotificationListActivity's getNotifications
 * reply, listed in a HistoryAdapter (notification rows) or the empty view. Kind 28:
 * PackageActivity's createOrder reply, whose razorpayOrderId opens the checkout. Kind 29:
 * SearchDesignActivity's SearchView, which searches again on submit.
 */
public final class CallbackDispatcher implements Callback, SearchView.OnQueryTextListener {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only 27 is tested, so any other kind, including the search one, falls to the
        // PackageActivity branch.
        switch (kind) {
            case 27:
                NotificationListActivity notificationListActivity = (NotificationListActivity) target;
                NotificationModel notificationModel = (NotificationModel) response.body();
                notificationListActivity.hideLoading();
                if (notificationModel != null && notificationModel.isStatus()) {
                    notificationListActivity.emptyView.setVisibility(View.GONE);
                    // The adapter's context and rows are assigned as fields before it is attached,
                    // so both are in place when the RecyclerView first binds.
                    HistoryAdapter adapter = new HistoryAdapter();
                    adapter.context = notificationListActivity;
                    adapter.items = notificationModel.getNotificationDataList();
                    notificationListActivity.recyclerView.setAdapter(adapter);
                } else {
                    notificationListActivity.emptyView.setVisibility(View.VISIBLE);
                }
                // The progress bar is hidden in both outcomes, separately from hideLoading.
                notificationListActivity.progressBar.setVisibility(View.GONE);
                return;
            default:
                PackageActivity packageActivity = (PackageActivity) target;
                packageActivity.hideLoading();
                try {
                    // A null body skips the checkout with no message; only the loading indicator
                    // has been removed.
                    if (response.body() != null) {
                        JSONObject json = new JSONObject(response.body().toString());
                        // A missing razorpayOrderId key makes optString return an empty string
                        // rather than throw.
                        String razorpayOrderId = json.optString("razorpayOrderId");
                        Log.e("OrderId:", "" + razorpayOrderId);
                        packageActivity.openCheckout(razorpayOrderId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Failures show nothing to the user; they only clear the loading state, and for kind 27
        // the progress bar as well.
        switch (kind) {
            case 27:
                NotificationListActivity notificationListActivity = (NotificationListActivity) target;
                notificationListActivity.hideLoading();
                notificationListActivity.progressBar.setVisibility(View.GONE);
                return;
            default:
                ((PackageActivity) target).hideLoading();
                return;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ((SearchDesignActivity) target).search(query);
        // Returning false lets the SearchView also perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never searches; only submit does.
        return false;
    }
}
