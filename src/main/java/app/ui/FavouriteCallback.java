package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.api.ApiService;
import app.api.ApiClient;
import app.json.JsonObjectValue;
import app.json.JsonValue;
import app.net.ApiCall;
import app.net.ApiCallback;
import app.net.ApiResponse;
import app.widget.FavouriteToggleListener;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles for SearchDesignViewActivity: favourite toggle, activity-result handler, and
 * callback for the checkout order request.
 */
public final class FavouriteCallback implements ApiCallback, androidx.activity.result.b_2, FavouriteToggleListener {
    public final SearchDesignViewActivity searchDesignViewActivity;

    public FavouriteCallback(SearchDesignViewActivity searchDesignViewActivity) {
        this.searchDesignViewActivity = searchDesignViewActivity;
    }

    @Override 
    public void g(Object obj) {
        // -1 is Activity.RESULT_OK. The viewer closes only on that result.
        if (((androidx.activity.result.a_2) obj).a == -1) {
            this.searchDesignViewActivity.finish();
        }
    }

    @Override 
    public void onUnfavourite() {
        // When the shared design list is empty, toggling does nothing.
        if (!Constants.designList.isEmpty()) {
            SearchDesignViewActivity searchDesignViewActivity = this.searchDesignViewActivity;
            // Entries opened from favourites use their string product_id as the design id, and
            // parseInt throws on a non-numeric value. Other entries use the numeric id.
            int designId = searchDesignViewActivity.isFromFavourite ? Integer.parseInt(Constants.designList.get(searchDesignViewActivity.designPosition).getProduct_id()) : Constants.designList.get(searchDesignViewActivity.designPosition).getId();
            String userId = searchDesignViewActivity.userId;
            searchDesignViewActivity.showLoading();
            ((ApiService) ApiClient.getInstance().getApi()).updateFavourite("all", userId, String.valueOf(designId)).enqueue(new SearchDesignResponseCallback(searchDesignViewActivity, 2));
            // The local status changes before the server answers and is not reverted if the
            // request fails.
            Constants.designList.get(searchDesignViewActivity.designPosition).setFavorite_status("0");
            Toast.makeText(this.searchDesignViewActivity, "Design remove from favourite", 0).show();
        }
    }

    @Override 
    public void onFavourite() {
        if (!Constants.designList.isEmpty()) {
            SearchDesignViewActivity searchDesignViewActivity = this.searchDesignViewActivity;
            int designId = searchDesignViewActivity.isFromFavourite ? Integer.parseInt(Constants.designList.get(searchDesignViewActivity.designPosition).getProduct_id()) : Constants.designList.get(searchDesignViewActivity.designPosition).getId();
            String userId = searchDesignViewActivity.userId;
            searchDesignViewActivity.showLoading();
            ((ApiService) ApiClient.getInstance().getApi()).updateFavourite("all", userId, String.valueOf(designId)).enqueue(new SearchDesignResponseCallback(searchDesignViewActivity, 2));
            Constants.designList.get(searchDesignViewActivity.designPosition).setFavorite_status("1");
            Toast.makeText(this.searchDesignViewActivity, "Design added in favourite", 0).show();
        }
    }

    @Override 
    public void onResponse(ApiCall call, ApiResponse response) {
        SearchDesignViewActivity searchDesignViewActivity = this.searchDesignViewActivity;
        JsonValue body = (JsonObjectValue) response.body;
        try {
            searchDesignViewActivity.hideLoading();
            if (body != null) {
                JSONObject json = new JSONObject(body.toString());
                // optString gives "" when the key is absent, and checkout is still started with
                // that value.
                String orderId = json.optString("razorpayOrderId");
                Log.e("OrderId:", orderId);
                searchDesignViewActivity.startCheckout(orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onFailure(ApiCall call, Throwable th) {
        // A failure only hides loading.
        this.searchDesignViewActivity.hideLoading();
    }
}
