/*
 * Shows a three-column grid of design images for one category and supports multi-selection through
 * an action mode. onCreateView reads the category id from the arguments, sets up the grid and
 * requests the first page; loadDesigns shows the loader and hands the reply to
 * CategoryImagesCallback together with the page number and category. toggleSelection flips one
 * item's selected flag in designList, redraws the grid and keeps the action-mode title and
 * lifetime in step with the number of selected items.
 */
package app.cart;

import android.os.BaseBundle;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiViewAdapter;
import app.api.ApiService;
import app.api.ApiClient;
import app.callback.CategoryImagesCallback;
import app.paging.PageLoader;
import app.session.SessionManager;
import app.ui.SelectionActionModeCallback;
import app.util.GridSpacingItemDecoration;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.ArrayList;
import java.util.Objects;

public class CategoryDesignFragment extends BaseFragment {

    /**
     * toggleSelection indexes this list by position, so its order is expected to match the items
     * the grid shows.
     */
    public final ArrayList<CategoryImageDataModel> designList = new ArrayList<>();
    public RecyclerView recyclerView;
    public int totalCount;
    public int catId;
    public int pageNumber = 1;
    public String userId;
    public final SelectionActionModeCallback actionModeCallback = new SelectionActionModeCallback(1, this);
    public MultiViewAdapter adapter;
    public ActionMode actionMode;
    public PageLoader pageLoader;

    /**
     * actionMode must already be started, since its title is set here. The whole list is recounted
     * after each toggle; when the count drops to 0 the action mode is finished, e.g. deselecting
     * the only selected item ends it.
     */
    public static void toggleSelection(CategoryDesignFragment fragment, int position) {
        ((CategoryImageDataModel) fragment.designList.get(position)).setSelected(!((CategoryImageDataModel) fragment.designList.get(position)).isSelected());
        fragment.recyclerView.getAdapter().notifyDataSetChanged();

        int count = 0;
        for (CategoryImageDataModel item : fragment.designList) {
            if (item.isSelected()) {
                count++;
            }
        }
        fragment.actionMode.setTitle("Selected " + count);

        if (count == 0) {
            fragment.actionMode.finish();
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_design, container, false);

        BaseBundle arguments = getArguments();
        // Without arguments catId keeps its default of 0, and that value is sent in the request.
        if (arguments != null) {
            catId = arguments.getInt("catId");
        }

        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        // Throws at once if the activity has no support action bar, instead of failing on
        // setTitle.
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(this.getString(R.string.title_category));

        userId = SessionManager.getInstance(requireActivity()).getString(Constants.USER_ID);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        requireActivity();

        androidx.recyclerview.widget.GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        int space = 3;
        // Converts 3 dp to whole pixels by the screen density, e.g. 3 dp at density 2.0 becomes 6
        // px.
        int spacingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space,
                getResources().getDisplayMetrics()));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(space, spacingPx));

        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Requests the page held in pageNumber, 1 on first creation, for the category read above.
        loadDesigns(catId, pageNumber);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set again on each resume, so it is restored when the user returns to this
        // screen.
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.title_category));
    }

    public final void loadDesigns(int catId, int pageNumber) {
        // The loader is shown before the call is queued; this method does not close it.
        showLoading();
        ((ApiService) ApiClient.getInstance().getApi()).getCategoryImages("all", catId, userId, pageNumber)
                .enqueue(new CategoryImagesCallback(pageNumber, catId, this));
    }
}
