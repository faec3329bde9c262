/*
 * Serves SearchDesignViewActivity in three roles: an activity-result callback, a like-button
 * listener and a reply handler for order creation. The like handlers read the design at
 * designPosition in the shared Constants.designList and send updateFavourite. They change the
 * local favourite flag and show a toast at once, without waiting for the server, and
 * SearchDesignResponseCallback kind 2 handles the reply. onResponse reads an order id from the
 * reply and passes it to startCheckout.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.api.ApiService;
import app.api.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.like.LikeButton;
import com.like.OnLikeListener;
import androidx.activity.result.ActivityResult;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavouriteCallback implements Callback, androidx.activity.result.ActivityResultCallback, OnLikeListener {
    public final SearchDesignViewActivity searchDesignViewActivity;

    public FavouriteCallback(SearchDesignViewActivity searchDesignViewActivity) {
        this.searchDesignViewActivity = searchDesignViewActivity;
    }

    @Override 
    public void onActivityResult(Object result) {
        // -1 is Activity.RESULT_OK; any other result code, including a cancel, leaves the screen
        // open.
        if (((ActivityResult) result).getResultCode() == -1) {
            this.searchDesignViewActivity.finish();
        }
    }

    @Override 
    public void unLiked(LikeButton likeButton) {
        // With an empty Constants.designList nothing happens: no request is sent and no toast is
        // shown.
        if (!Constants.designList.isEmpty()) {
            SearchDesignViewActivity searchDesignViewActivity = this.searchDesignViewActivity;
            // When the screen comes from favourites, the id is parsed from the product_id text,
            // which throws NumberFormatException if that text is not numeric; otherwise the
            // numeric id is used.
            int designId = searchDesignViewActivity.isFromFavourite ? Integer.parseInt(Constants.designList.get(searchDesignViewActivity.designPosition).getProduct_id()) : Constants.designList.get(searchDesignViewActivity.designPosition).getId();
            String userId = searchDesignViewActivity.userId;
            // The loading dialog shown here is cleared by SearchDesignResponseCallback when the
            // request ends, whether it succeeds or fails.
            searchDesignViewActivity.showLoading();
            ((ApiService) ApiClient.getInstance().getApi()).updateFavourite("all", userId, String.valueOf(designId)).enqueue(new SearchDesignResponseCallback(searchDesignViewActivity, 2));
            // The flag is set to "0" right after the request is queued, before the server answers.
            Constants.designList.get(searchDesignViewActivity.designPosition).setFavorite_status("0");
            Toast.makeText(this.searchDesignViewActivity, "Design remove from favourite", 0).show();
        }
    }

    /**
     * Sends the same request as unLiked, with the same "all" argument and design id; only the
     * local flag "1" and the toast text differ.
     */
    @Override 
    public void liked(LikeButton likeButton) {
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
    public void onResponse(Call call, Response response) {
        SearchDesignViewActivity searchDesignViewActivity = this.searchDesignViewActivity;
        JsonElement body = (JsonObject) response.body();
        try {
            searchDesignViewActivity.hideLoading();
            if (body != null) {
                JSONObject json = new JSONObject(body.toString());
                // optString returns an empty string when the key is absent, and the value is
                // passed to startCheckout as it was read.
                String orderId = json.optString("razorpayOrderId");
                Log.e("OrderId:", orderId);
                searchDesignViewActivity.startCheckout(orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed call only clears loading; checkout does not start.
     */
    @Override 
    public void onFailure(Call call, Throwable t) {
        this.searchDesignViewActivity.hideLoading();
    }
}
