package app.adapter;

import android.content.Intent;
import android.os.Build;

import com.bumptech.glide.Glide;

import app.api.ApiClient;
import app.api.ApiService;
import app.profile.TaskCallback;
import app.ui.ShareImageTarget;
import app.util.StoragePermissions;

import com.google.gson.JsonObject;
import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.model.CategoryImageModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row actions of FavouriteActivity's grid (MultiViewAdapter type 1), built by TaskCallback kind 4
 * with the favourites reply. A tap opens the design in SearchDesignViewActivity over the shared
 * list; the delete icon removes the favourite, and its reply reloads the grid; a share stamps the
 * design's image and offers it (ShareImageTarget kind 0). kind is 13, the only value the screen
 * passes.
 */
public final class FavouriteRowHandler implements ItemActionListener, Callback<JsonObject> {
    public final int kind;
    public final TaskCallback callback;
    public final CategoryImageModel model;

    public FavouriteRowHandler(int kind, TaskCallback callback, CategoryImageModel model) {
        this.kind = kind;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onItemSelected(int position) {
        FavouriteActivity activity = (FavouriteActivity) callback.target;
        // The viewer pages over Constants.designList, so the favourites are copied there first and
        // "position" indexes that copy.
        Constants.designList.clear();
        Constants.designList.addAll(model.getCategoryImageDataList());
        Intent intent = new Intent(activity, SearchDesignViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isFromFavourite", true);
        activity.startActivity(intent);
    }

    @Override
    public void onItemRemoved(int position) {
        FavouriteActivity activity = (FavouriteActivity) callback.target;
        activity.showLoading();
        // The favourites endpoint toggles; for a listed favourite that removes it. A favourite's
        // design is named by product_id.
        ((ApiService) ApiClient.getInstance().getApi())
                .updateFavourite("all", activity.userId, model.getCategoryImageDataList().get(position).getProduct_id())
                .enqueue(this);
    }

    /**
     * Shares the favourite as a stamped image once the storage permissions are granted (below API
     * 23 they come with the install); otherwise asks for them and this call shares nothing.
     */
    public void onItemShared(int position) {
        FavouriteActivity activity = (FavouriteActivity) callback.target;
        CategoryImageDataModel item = model.getCategoryImageDataList().get(position);
        if (Build.VERSION.SDK_INT >= 23 && !StoragePermissions.hasPermissions(activity)) {
            activity.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
            return;
        }
        String priceText = sharePrice(item, activity.prefs.getString(Constants.DISCOUNT));
        Glide.with(activity).asBitmap().load(item.getDesign_image())
                .into(new ShareImageTarget(activity, item.getDesign_code(), item.getDesign_type(), priceText, 0));
    }

    /**
     * The price a shared design shows, as the detail screens show it: the discount price when it
     * is not "0", else emb_price, less the user's discount percent (when not "0" or empty), e.g.
     * 200 with 10 gives "₹ 180.0".
     */
    public static String sharePrice(CategoryImageDataModel item, String percent) {
        String base = item.getDiscount().equals("0") ? item.getEmb_price() : item.getDiscount();
        if (percent.isEmpty() || percent.equals("0")) {
            return "\u20b9 " + base;
        }
        double price = Double.parseDouble(base);
        double off = (price / 100.0d) * Double.parseDouble(percent);
        return "\u20b9 " + Double.parseDouble(String.format(Locale.US, "%.2f", price - off));
    }

    /**
     * Reply to the removal: on success the favourites are fetched again into the same grid.
     */
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        FavouriteActivity activity = (FavouriteActivity) callback.target;
        activity.hideLoading();
        JsonObject body = response.body();
        if (body != null && body.has("status") && body.get("status").getAsBoolean()) {
            activity.showLoading();
            ((ApiService) ApiClient.getInstance().getApi())
                    .getFavourites("all", activity.userId).enqueue(new TaskCallback(4, activity));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        ((FavouriteActivity) callback.target).hideLoading();
    }
}
