/*
 * Searches designs by the text in the "search" intent extra and shows the results in a two-column
 * grid. search clears designList and queues the request, and TaskCallback code 8 handles the
 * reply. The toolbar search view sends later queries to CallbackDispatcher code 29.
 * toggleSelection flips an item's selection, refreshes the adapter and keeps the action mode title
 * in step with the selected count, ending the mode when none are left.
 */
package com.selbeto.mahalaxmidesign.activity;

import app.list.CallbackDispatcher;

import app.session.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.ArrayList;

import app.profile.TaskCallback;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.SelectionActionModeCallback;
import app.ui.LoadingActivity;

import app.adapter.ItemSelectionListener;

import app.api.ApiService;
import app.api.ApiClient;

import app.util.GridSpacingItemDecoration;

public class SearchDesignActivity extends LoadingActivity implements ItemSelectionListener {

    public ActionMode actionMode;

    /**
     * Final and shared with the callbacks; it is emptied at the start of every search.
     */
    public final ArrayList<CategoryImageDataModel> designList = new ArrayList<>();
    /**
     * Built with code 0 and this activity, for use as the selection action mode callback.
     */
    public final SelectionActionModeCallback actionCallback = new SelectionActionModeCallback(0, this);

    public RecyclerView recyclerView;

    public Toolbar toolbar;

    public String userId, query;

    public TextView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_design_search);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Search Design");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SessionManager prefs = SessionManager.getInstance(this);
        userId = prefs.getString(Constants.USER_ID);

        Intent intent = getIntent();
        if (intent != null) {
            query = intent.getStringExtra("search");
        }

        search(query);

        emptyView = findViewById(R.id.titleView);

        recyclerView = findViewById(R.id.designRecycler);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 3dp is converted to pixels for the current screen, so a density of 2.0 gives 6px. The 2
        // matches the grid's span count.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_search);

        SearchView searchView = (SearchView) item.getActionView();
        if (searchView != null) {
            // The listener is attached only when the menu item actually has a SearchView as its
            // action view.
            searchView.setOnQueryTextListener(new CallbackDispatcher(29, this));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void search(String query) {
        showLoading();

        ApiService apiService = ApiClient.getInstance().getApi();

        // The list is cleared before the request is queued, so earlier results do not mix with the
        // new ones.
        designList.clear();
        apiService.searchDesigns("all", query, userId).enqueue(new TaskCallback(8, this));
    }

    /**
     * The adapter must be set and actionMode must be started before this is called, because both
     * are used without null checks.
     */
    public final void toggleSelection(int position) {

        boolean selected = !designList.get(position).isSelected();

        designList.get(position).setSelected(selected);
        // The whole list is redrawn rather than just the changed position.
        recyclerView.getAdapter().notifyDataSetChanged();

        // The count is recomputed over the whole list each time, so unselecting one of three
        // selected items gives "Selected 2".
        int count = 0;
        for (CategoryImageDataModel dataModel : designList) {
            if (dataModel.isSelected()) {
                count++;
            }
        }

        actionMode.setTitle("Selected " + count);

        // Ending the mode when nothing is selected closes the selection bar.
        if (count == 0) {
            actionMode.finish();
        }
    }

}
