package app.cart;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;
import app.paging.PageLoader;
import app.session.SessionManager;
import app.ui.SelectionActionModeCallback;
import app.util.GridSpacingItemDecoration;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import dispatch.MultiListener;

import java.util.ArrayList;

/**
 * The home feed, the drawer's first screen (tagged "home"): the designs of category categoryId (0,
 * the default, for every category) a page at a time in a two-column grid (MultiViewAdapter type 4),
 * each with a share icon (ClickHandler), and multi-select to share several (LongClickHandler,
 * actionCallback). Each page's reply is PagedListCallback kind 6, which appends to designList, sets
 * the adapter and the load-more helper (TaskCallback.onLoadMore asks for page + 1 while fewer than
 * totalCount designs are held) and, on failure, offers a retry (MainDialogListener 5, loadFeed).
 */
public class HomeFeedFragment extends BaseFragment {
    public final ArrayList<CategoryImageDataModel> designList = new ArrayList<>();
    public RecyclerView recyclerView;
    public ActionMode actionMode;
    public final SelectionActionModeCallback actionCallback = new SelectionActionModeCallback(2, this);
    public int page = 1;
    public int totalCount;
    public PageLoader paginator;
    public int categoryId;
    // The user's discount percent ("0" for none), taken off the price a shared design shows.
    public String discountPercent;
    public String userId;
    public MainActivity mainActivity;
    // Asks for StoragePermissions.PERMISSIONS before a design is shared; MultiListener 21 answers.
    public final ActivityResultLauncher<String[]> permissionRequester = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MultiListener(21, this));

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.all_item_fragment, viewGroup, false);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("catId");
        }
        SessionManager prefs = SessionManager.getInstance(requireContext());
        userId = prefs.getString(Constants.USER_ID);
        discountPercent = prefs.getString(Constants.DISCOUNT);
        if (discountPercent.isEmpty()) {
            discountPercent = "0";
        }
        recyclerView = view.findViewById(R.id.productList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadFeed(categoryId);
        return view;
    }

    /**
     * Starts the feed of category id again from its first page (the retry and refresh() use it).
     */
    public final void loadFeed(int id) {
        categoryId = id;
        designList.clear();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // The old helper stops; the first page's reply sets a new one.
        if (paginator != null) {
            paginator.finish();
        }
        page = 1;
        loadPage(page);
    }

    public final void loadPage(int page) {
        showLoading();
        ApiService api = ApiClient.getInstance().getApi();
        api.getCategoryImages("all", categoryId, userId, page).enqueue(new PagedListCallback(page, 6, this));
    }

    /**
     * Reloads the feed (OrderListFragment refreshes the fragment tagged "home").
     */
    public final void refresh() {
        loadFeed(categoryId);
    }

    /**
     * Flips one design's selection and retitles the action mode with the count; the last
     * unselected design ends the action mode.
     */
    public final void toggleSelection(int position) {
        designList.get(position).setSelected(!designList.get(position).isSelected());
        recyclerView.getAdapter().notifyDataSetChanged();
        int count = 0;
        for (CategoryImageDataModel item : designList) {
            if (item.isSelected()) {
                count++;
            }
        }
        actionMode.setTitle("Selected " + count);
        if (count == 0) {
            actionMode.finish();
        }
    }
}
