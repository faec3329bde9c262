/*
 * Shows the user's favourites in a two-column grid and reloads them from the API every time the
 * screen comes back to the foreground. onCreate runs once: it reads the user id from the session
 * and sets up the RecyclerView's layout, spacing and animation. onResume then shows the loading
 * indicator and queues an asynchronous favourites request. That request's callback receives this
 * activity so it can fill in the screen. The toolbar's up arrow closes the screen with a result.
 */
package com.selbeto.mahalaxmidesign.activity;

import app.session.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.TaskCallback;
import app.ui.LoadingActivity;

import com.selbeto.mahalaxmidesign.utils.Constants;

import dispatch.MultiListener;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.api.ApiService;
import app.api.ApiClient;

import app.util.GridSpacingItemDecoration;

public class FavouriteActivity extends LoadingActivity {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;

    public String userId;
    public SessionManager prefs;
    public Toolbar toolbar;
    public String authToken;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * which the Activity Result API requires; the listener receives this activity.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MultiListener(9, this));

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131492897);
        toolbar = findViewById(2131296982);
        toolbar.setTitle(getString(2131886174));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        prefs = SessionManager.getInstance(this);
        userId = prefs.getString(Constants.USER_ID);
        authToken = prefs.getString(Constants.USER_ID);

        progressBar = findViewById(2131296774);
        emptyView = findViewById(2131296965);
        recyclerView = findViewById(2131296785);
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // a full relayout on updates.
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 3 dp becomes pixels and is rounded; for
        // example, density 2.0 gives 6 px. The span count of 2 must match the GridLayoutManager.
        GridSpacingItemDecoration spacingDecoration = new GridSpacingItemDecoration(2, Math.round(TypedValue.applyDimension(1, 3, getResources().getDisplayMetrics())));
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps the grid from passing its scroll to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }
    @Override
    public final void onResume()
    {
        super.onResume();
        // call api
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApi();
        // enqueue sends the request off the main thread; the TaskCallback holds this activity to
        // deliver the response.
        apiService.getFavourites("all", userId).enqueue(new TaskCallback(4, this));
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // -1 is Activity.RESULT_OK, sent with an empty Intent; the call still falls through to
            // super afterwards.
            setResult(-1, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
