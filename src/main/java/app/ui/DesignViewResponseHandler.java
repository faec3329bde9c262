/*
 * Retrofit and activity-result callback for DesignViewActivity. In mode 0, a response reveals
 * stitching if the server allows it and otherwise offers a pack. Any other mode only hides loading
 * on a response. Network failures hide loading in every mode. As an activity-result callback, the
 * handler closes the activity when the returned result code is -1.
 */
package app.ui;

import android.view.View;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.activity.result.ActivityResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class DesignViewResponseHandler implements retrofit2.Callback, androidx.activity.result.ActivityResultCallback
{
    public final int mode;
    public final DesignViewActivity activity;

    public DesignViewResponseHandler(DesignViewActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response)
    {
        // A local copy of the field, used by every branch below.
        final DesignViewActivity activity = this.activity;
        switch (mode)
        {
            case 0:
                JsonElement body;
                // The body is null when the server answered with an error status. In that case
                // only loading is hidden.
                body = ((JsonObject) response.body());
                try
                {
                    activity.hideLoading();
                    if (body != null)
                    {
                        // The Gson tree is re-parsed through its text so that optBoolean and
                        // optString can default missing keys to false or "".
                        JSONObject jsonObj = new JSONObject(body.toString());

                        // A true status shows the stitch text filled with stitch and swaps
                        // the view-stitch link for the stitch icon. A false status opens the pack
                        // offer built from title, pack_detail, validity and price.
                        if (jsonObj.optBoolean("status"))
                        {
                            // Inserts activity.stitch into the start_stitching2 format string
                            // before the text is made visible.
                            activity.stitchText.setText(activity.getString(R.string.start_stitching2, activity.stitch));
                            activity.stitchText.setVisibility(View.VISIBLE);

                            activity.stitchLockImage.setVisibility(View.VISIBLE);
                            activity.viewStitchText.setVisibility(View.GONE);
                        }
                        else
                        {
                            String title = jsonObj.optString("title");
                            String pack_detail = jsonObj.optString("pack_detail");
                            String validity = jsonObj.optString("validity");
                            String price = jsonObj.optString("price");

                            // Missing offer fields arrive as empty strings and are passed on as
                            // they are.
                            activity.showStitchDialog(title, pack_detail, validity, price);
                        }
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;

            default:
                // The default mode doesn't read the body at all.
                activity.hideLoading();
        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t)
    {
        switch (mode)
        {
            case 0:
                activity.hideLoading();
                break;
            default:
                activity.hideLoading();
        }

    }

    @Override
    public void onActivityResult(Object result)
    {
        // Any other result code leaves the activity open.
        if (((ActivityResult) result).getResultCode() == -1)
        {
            activity.finish();
        }
    }
}
