/*
 * Serves DesignViewActivity in two roles: as the callback of a multiple-permission request and as
 * the Retrofit callback of a request whose success is only logged. After a permission result, it
 * rechecks the permissions itself. It then either starts downloadDesign or shows a dialog that
 * can't be cancelled, whose buttons, through DesignViewPermissionClickListener, ask again or open
 * the app settings. The network path hides loading and shows a retry toast for any answer that
 * isn't a true status.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.util.StoragePermissions;
import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoragePermissionHandler implements androidx.activity.result.ActivityResultCallback, retrofit2.Callback
{
    public final DesignViewActivity activity;

    public StoragePermissionHandler(DesignViewActivity activity)
    {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(Object result)
    {
        Map<String, Boolean> grants = (Map<String, Boolean>) result;
        // StoragePermissions.hasPermissions decides the outcome, so the download starts only when that
        // check passes after the request.
        if (StoragePermissions.hasPermissions(activity))
        {
            // The download starts before the toast is shown.
            activity.downloadDesign();
            Toast.makeText(activity, "Permission granted", Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(activity, "Permission not granted", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Allow permission");
            alertDialog.setMessage("Using this " + activity.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
            // Back and outside taps don't dismiss the dialog, so the user must choose one of the
            // two buttons.
            alertDialog.setCancelable(false);
            // Mode 0 repeats the request and mode 1 opens this app's system settings page.
            alertDialog.setPositiveButton("OK", new DesignViewPermissionClickListener(this, 0));
            alertDialog.setNegativeButton("Setting", new DesignViewPermissionClickListener(this, 1));
            alertDialog.show();
        }
    }

    @Override
    public void onResponse(final retrofit2.Call call, final retrofit2.Response response)
    {
        // Held through its LoadingActivity supertype, which supplies hideLoading.
        final LoadingActivity activity = this.activity;
        JsonElement body = ((JsonObject) response.body());
        try
        {
            activity.hideLoading();
            // A null body (an error status) shows the retry toast, as a false status does.
            if (body == null)
            {
                Toast.makeText(activity, "Please try again!", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObj = new JSONObject(body.toString());
            // optBoolean treats a missing status as false, which leads to the retry toast.
            if (jsonObj.optBoolean("status"))
            {
                Log.d("Favourite","Design added in favourite");
            }
            else
            {
                Toast.makeText(activity, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e)
        {
            // A body that can't be parsed is only printed. Loading was already hidden above.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t)
    {
        // A failed call shows no toast, unlike a false status.
        activity.hideLoading();
    }
}
