/*
 * Handles two async results for LoginActivity: the device token task and the login/OTP check
 * reply. The token is stored in activity.prefs under DEVICE_TOKEN. The login reply first hides
 * loading and then branches on its JSON. A status of false shows a wrong-OTP toast, and the
 * admin-disabled error shows a dialog. A login_status of true stores the first user record and
 * shows the info dialog, while false opens registration with the entered phone and finishes login.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.selbeto.mahalaxmidesign.activity.LoginActivity;
import com.selbeto.mahalaxmidesign.activity.RegistrationActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements OnCompleteListener<String>, Callback<JsonObject> {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.hideLoading();
    }

    @Override
    public void onComplete(Task<String> task) {
        // On failure the token is neither stored nor logged; the warning carries the task's
        // exception.
        if (!task.isSuccessful()) {
            Log.w("Registration", "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        String token = task.getResult();
        activity.prefs.putString(Constants.DEVICE_TOKEN, token);

        Log.d("Registration", token);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> result) {
        JsonElement response = result.body();

        try {
            activity.hideLoading();
            // A null body (an error status) only clears loading, as a network failure does.
            if (response == null) {
                return;
            }
            // The Gson body is parsed again from its string form so the org.json opt getters can
            // be used; they return false or "" for missing keys instead of throwing.
            JSONObject jsonResponse = new JSONObject(response.toString());
            if (jsonResponse.optBoolean("status")) {

                boolean login_status = jsonResponse.optBoolean("login_status");
                String error = jsonResponse.optString("error");

                // The text must match the server's message exactly; any other text, including the
                // empty default, falls through to the login_status check.
                if (error.equals("Your login is disable by admin please contact admin.")) {

                    activity.showDisabledAccountDialog();
                } else {

                    if (login_status) {

                        ///Store the data in the sharedPreference.
                        JSONArray jsonarray = jsonResponse.optJSONArray("data");
                        // Only the first record of the data array is read; each field missing from
                        // it is stored as an empty string.
                        JSONObject jsonobject = jsonarray.optJSONObject(0);
                        String userId = jsonobject.optString("id");
                        String userPhoneNumber = jsonobject.optString("mobile_no");
                        String userName = jsonobject.optString("name");
                        String userEmail = jsonobject.optString("email_id");
                        String userWallet = jsonobject.optString("wallet");

                        activity.prefs.putString(Constants.USER_ID, userId);
                        activity.prefs.putString(Constants.USER_MOBILE, userPhoneNumber);
                        activity.prefs.putString(Constants.USER_NAME, userName);
                        activity.prefs.putString(Constants.USER_EMAIL, userEmail);
                        activity.prefs.putString(Constants.WALLET, userWallet);

                        activity.showInfoDialog();

                    } else {
                        // A verified number with no account goes to registration with
                        // activity.phoneNumber as the phone extra, and finish removes login from
                        // the back stack.
                        Intent intent = new Intent(activity, RegistrationActivity.class);
                        intent.putExtra("phone", activity.phoneNumber);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            } else {
                /// If the response is not success then show the toast to the user with error
                Toast.makeText(activity, "Wrong OTP enter, Please try again.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Parse errors are only printed; loading was already hidden at the start of the try.
            e.printStackTrace();
        }
    }
}
