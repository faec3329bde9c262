package app.ui;

import android.view.View;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 handles the stitch/download check reply, and other modes only hide loading. The same
 * object also serves as an activity result callback through g.
 */
public final class DesignViewResponseHandler implements v6.g_2, androidx.activity.result.b_2
{
    public final int mode;
    public final DesignViewActivity activity;

    public DesignViewResponseHandler(DesignViewActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void r(v6.d_2 call, v6.N_2 response)
    {
        final DesignViewActivity activity = this.activity;
        switch (mode)
        {
            case 0:
                H3.n_2 body;
                body = ((H3.q) response.b);
                try
                {
                    activity.hideLoading();
                    // A null body only hides loading.
                    if (body != null)
                    {
                        JSONObject jsonObj = new JSONObject(body.toString());

                        // A true status shows the download text filled with stitchFlag and swaps
                        // the stitch text for the download icon. A false status opens the pack
                        // offer built from title, pack_detail, validity and price.
                        if (jsonObj.optBoolean("status"))
                        {
                            activity.downloadText.setText(activity.getString(R.string.start_stitching2, activity.stitchFlag));
                            activity.downloadText.setVisibility(View.VISIBLE);

                            activity.downloadIcon.setVisibility(View.VISIBLE);
                            activity.stitchText.setVisibility(View.GONE);
                        }
                        else
                        {
                            String title = jsonObj.optString("title");
                            String pack_detail = jsonObj.optString("pack_detail");
                            String validity = jsonObj.optString("validity");
                            String price = jsonObj.optString("price");

                            activity.showStitchDialog(title, pack_detail, validity, price);
                        }
                    }

                } catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
                break;

            // Other modes ignore the body and just hide the loading indicator.
            default:
                H3.q body2;
                body2 = ((H3.q) response.b);
                activity.hideLoading();
        }
    }

    @Override
    public void c(v6.d_2 call, Throwable t)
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
    public void g(Object result)
    {
        // Only a result code of -1 closes this screen. Any other result leaves it open.
        if (((androidx.activity.result.a_2) result).a == -1)
        {
            activity.finish();
        }
    }
}
