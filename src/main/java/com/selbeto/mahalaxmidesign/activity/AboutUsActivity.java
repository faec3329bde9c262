/*
 * Shows the about-us screen: a toolbar with an up arrow above a vertical RecyclerView. Its content
 * is requested with getAboutUs("all") as soon as the screen is built. The loading state is shown
 * first, then the reply is handed to a MultiListener built with mode 8 and this activity.
 */
package com.selbeto.mahalaxmidesign.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dispatch.MultiListener;

import app.ui.LoadingActivity;

import app.api.ApiClient;


public class AboutUsActivity extends LoadingActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492892);

        toolbar = findViewById(2131296982); // toolbar
        toolbar.setTitle(getString(2131886291));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(2131296784); // recycler
        // The RecyclerView's own size does not change when adapter content changes, so it can skip
        // a full relayout on updates.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // The request is asynchronous, so onCreate returns while loading is still shown and before
        // any reply arrives.
        showLoading();
        ApiClient.getInstance().getApi()
            .getAboutUs("all").enqueue(new MultiListener(8, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; the call
        // still falls through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
