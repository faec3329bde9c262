/*
 * Retrofit callback for requests made from DesignDetailFragment, with kind choosing how the reply
 * is used: 0 for the stitch unlock request, 1 for a request whose reply is ignored, and any other
 * value for a reply that may reload the favourites list. Every kind closes the fragment's loader
 * on failure, and on response before the body is examined.
 */
package app.cart;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import retrofit2.Response;

public final class DesignResponseHandler implements retrofit2.Callback {
    public final int kind;
    public final DesignDetailFragment fragment;

    public DesignResponseHandler(DesignDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        // All three branches do the same thing, so a failed call of any kind only closes the
        // loader.
        switch (kind) {
            case 0 -> fragment.dismissLoading();
            case 1 -> fragment.dismissLoading();
            default -> fragment.dismissLoading();
        }
    }


    @Override
    public final void onResponse(retrofit2.Call call, Response response) {
        switch (kind) {
            case 0: {
                // For this kind a null body is skipped silently; the loader is already closed by
                // then.
                JsonElement body = (JsonObject) response.body();
                fragment.dismissLoading();
                try {
                    if (body != null) {
                        JSONObject jSONObject = new JSONObject(body.toString());
                        if (jSONObject.optBoolean("status")) {
                            // On success stitch_status becomes "0" on the shared design entry, the
                            // formatted stitch text and lock icon are shown, and the locked
                            // placeholder is hidden.
                            ArrayList<CategoryImageDataModel> arrayList = Constants.designList;
                            arrayList.get(fragment.position).setStitch_status("0");
                            fragment.stitchText.setText(fragment.getString(2131886329, arrayList.get(fragment.position).getStich()));
                            fragment.stitchText.setVisibility(View.VISIBLE);
                            fragment.stitchLockIcon.setVisibility(View.VISIBLE);
                            fragment.stitchLockedView.setVisibility(View.GONE);
                        } else {
                            // A false status opens the stitch dialog with the reply's title, pack
                            // detail, validity and price, each an empty string if absent.
                            fragment.showStitchDialog(jSONObject.optString("title"), jSONObject.optString(
                                    "pack_detail"), jSONObject.optString("validity"), jSONObject.optString(
                                    "price")
                            );
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            // Kind 1 reads nothing from the reply and only closes the loader.
            case 1: {
                fragment.dismissLoading();
                break;
            }

            default: {
                // Unlike kind 0, a null body here shows a retry toast.
                JsonElement body = (JsonObject) response.body();
                fragment.dismissLoading();
                if (body == null) {
                    Toast.makeText(fragment.requireContext(), "Please try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(body.toString());
                    // A false or missing status shows the same retry toast as a null body.
                    if (reply.optBoolean("status")) {
                        // The list is reloaded only when this screen was opened from favourites.
                        // It is looked up by its drawer tag and may be absent.
                        if (fragment.isFromFavourite) {
                            DesignListFragment listFragment = (DesignListFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag(
                                    MainActivity.homeTag
                            );
                            if (listFragment != null) {
                                listFragment.loadDesigns();
                            }
                        }
                        // When the screen was not opened from favourites, success only writes this
                        // debug log.
                        Log.d("Favourite", "Design added in favourite");
                    } else {
                        Toast.makeText(fragment.requireContext(), "Please try again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
