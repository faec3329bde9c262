package app.adapter;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.api.ApiClient;
import app.api.ApiService;
import app.cart.DesignDetailFragment;
import app.cart.DesignListFragment;
import app.profile.TaskCallback;
import app.ui.DownloadTask;
import app.ui.ShareImageTarget;
import app.util.StoragePermissions;

import com.google.gson.JsonObject;
import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.model.CategoryImageModel;
import com.selbeto.mahalaxmidesign.model.OrderDataModel;
import com.selbeto.mahalaxmidesign.model.OrderModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row actions for the lists TaskCallback builds, picked by kind (callback.target is the screen):
 * 13 OrderListActivity's order rows (MultiViewAdapter type 2): the row button downloads that
 * item's embroidery file once the storage permissions are granted; 15 DesignListFragment's
 * favourite rows (type 1): a tap opens the design in DesignDetailFragment over the shared list,
 * the delete icon removes the favourite and its reply reloads the list, a share stamps the image
 * and offers it (ShareImageTarget kind 3). model is the reply the
 * list was built from. flag is the value the screens pass (false); it picks nothing here.
 */
public final class RowActionHandler implements ItemActionListener, PositionCallback, Callback<JsonObject> {
    public final TaskCallback callback;
    public final Object model;
    public final int kind;

    public RowActionHandler(TaskCallback callback, Object model, int kind, boolean flag) {
        this.callback = callback;
        this.model = model;
        this.kind = kind;
    }

    /**
     * Kind 13: download the order item's file. Below API 23 permissions come with the install; at
     * 23 and above a missing one asks for the whole set and this tap downloads nothing.
     */
    @Override
    public void onPositionSelected(int position) {
        OrderListActivity activity = (OrderListActivity) callback.target;
        OrderDataModel item = ((OrderModel) model).getOrderDataList().get(position);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new DownloadTask(1, activity).execute(item.getDesign_emb(), item.getDesign_code());
            return;
        }
        boolean granted = true;
        for (String permission : StoragePermissions.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            activity.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
        } else {
            new DownloadTask(1, activity).execute(item.getDesign_emb(), item.getDesign_code());
        }
    }

    /**
     * Kind 15: open the favourite in the detail screen, added over the list in the main screen's
     * fragment container and kept on the back stack.
     */
    @Override
    public void onItemSelected(int position) {
        DesignListFragment fragment = (DesignListFragment) callback.target;
        // The detail pages over Constants.designList, so "position" indexes this copy.
        Constants.designList.clear();
        Constants.designList.addAll(((CategoryImageModel) model).getCategoryImageDataList());
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isFromFavourite", true);
        DesignDetailFragment designDetailFragment = new DesignDetailFragment();
        designDetailFragment.setArguments(bundle);
        fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, designDetailFragment, designDetailFragment.toString())
                .addToBackStack(designDetailFragment.toString())
                .commit();
    }

    /**
     * Kind 15: remove the favourite (the endpoint toggles it; a favourite's design is named by
     * product_id).
     */
    @Override
    public void onItemRemoved(int position) {
        DesignListFragment fragment = (DesignListFragment) callback.target;
        fragment.showLoading();
        ((ApiService) ApiClient.getInstance().getApi())
                .updateFavourite("all", fragment.userId,
                        ((CategoryImageModel) model).getCategoryImageDataList().get(position).getProduct_id())
                .enqueue(this);
    }

    /**
     * Kind 15: share the favourite as a stamped image, priced with the user's discount percent the
     * fragment holds (discount), once the storage permissions are granted; otherwise ask for them
     * and share nothing this time.
     */
    public void onItemShared(int position) {
        DesignListFragment fragment = (DesignListFragment) callback.target;
        CategoryImageDataModel item = ((CategoryImageModel) model).getCategoryImageDataList().get(position);
        if (Build.VERSION.SDK_INT >= 23 && !StoragePermissions.hasPermissions(fragment.requireContext())) {
            fragment.permissionLauncher.launch(StoragePermissions.PERMISSIONS);
            return;
        }
        String priceText = FavouriteRowHandler.sharePrice(item, fragment.discount);
        Glide.with(fragment).asBitmap().load(item.getDesign_image())
                .into(new ShareImageTarget(fragment, item.getDesign_code(), item.getDesign_type(), priceText, 3));
    }

    /**
     * Reply to the removal: on success the list is loaded again.
     */
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        DesignListFragment fragment = (DesignListFragment) callback.target;
        fragment.dismissLoading();
        JsonObject body = response.body();
        if (body != null && body.has("status") && body.get("status").getAsBoolean()) {
            fragment.loadDesigns();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        ((DesignListFragment) callback.target).dismissLoading();
    }
}
