package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.util.SaveStatus;
import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the storage permission result for DesignViewActivity. It also handles the reply to a
 * favourite request.
 */
public final class StoragePermissionHandler implements androidx.activity.result.b_2, v6.g_2
{
    public final DesignViewActivity activity;

    public StoragePermissionHandler(DesignViewActivity activity)
    {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void g(Object result)
    {
        Map<String, Boolean> isGranted = (Map<String, Boolean>) result;
        // SaveStatus.hasPermissions decides the outcome, so the download starts only when that
        // check passes after the request.
        if (SaveStatus.hasPermissions(activity))
        {
            activity.downloadDesign();
            Toast.makeText(activity, "Permission granted", Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(activity, "Permission not granted", Toast.LENGTH_SHORT).show();
            B2.f alertDialog = new B2.f(activity);
            h.f alertDialogParam = ((h.f) alertDialog.c);
            alertDialogParam.d = "Allow permission";
            alertDialogParam.f = "Using this " + activity.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.";
            // Not cancelable, so the user must pick OK to be asked again or Setting to open app
            // settings.
            alertDialogParam.k = false;
            alertDialog.g("OK", new PermissionDialogClickListener2(this, 0));
            alertDialog.f("Setting", new PermissionDialogClickListener2(this, 1));
            alertDialog.h();
        }
    }

    @Override
    public void r(final v6.d_2 call, final v6.N_2 response)
    {
        final LoadingActivity activity = this.activity;
        H3.n_2 body = ((H3.q) response.b);
        try
        {
            activity.hideLoading();
            JSONObject jsonObj = new JSONObject(body.toString());
            // Success is only logged; a false status shows a retry toast.
            if (jsonObj.optBoolean("status"))
            {
                Log.d("Favourite","Design added in favourite");
            }
            else
            {
                Toast.makeText(activity, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }

    @Override
    public void c(v6.d_2 call, Throwable t)
    {
        // A failure only hides loading, with no message.
        activity.hideLoading();
    }
}
