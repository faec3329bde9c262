/*
 * Lists the signed-in user's notifications: onCreate sets up the toolbar and a vertical
 * RecyclerView, shows the loading state and queues a getNotifications request with the session's
 * user id, whose response goes to a CallbackDispatcher built with this activity. The up button
 * finishes with RESULT_OK, and a back-press callback is added through the dispatcher.
 */
package com.selbeto.mahalaxmidesign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.utils.Constants;

import app.api.ApiClient;
import app.list.CallbackDispatcher;
import app.session.SessionManager;
import app.ui.BackPressCallback;
import app.ui.LoadingActivity;

public class NotificationListActivity extends LoadingActivity {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public String userId;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.notifications));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Get logged-in user ID from the session
        SessionManager session = SessionManager.getInstance(this);
        userId = session.getString(Constants.USER_ID);

        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.packageRecyclerView);
        // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip a
        // full relayout on item changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Fetch notifications
        showLoading();

        // The request is queued asynchronously, so onCreate returns before any notification
        // arrives.
        ApiClient.getInstance().getApi()
                .getNotifications("all",userId).enqueue(new CallbackDispatcher(27, this));

        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        onBackPressedDispatcher.addCallback(new BackPressCallback(this, 3));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The caller gets RESULT_OK with an empty intent; the super call still runs
            // afterwards.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
