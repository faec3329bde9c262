/*
 * Shows designs in a two-column grid and loads them one page at a time. onCreateView builds the
 * grid and fetches page 1. loadDesigns shows the loading dialog and hands the response to a
 * PagedListCallback built with the same page number and this fragment.
 */
package app.cart;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiViewAdapter;
import app.api.ApiService;
import app.api.ApiClient;
import app.paging.PageLoader;
import app.util.GridSpacingItemDecoration;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

public class DesignGridFragment extends BaseFragment {
    public int totalCount;
    public final ArrayList designs = new ArrayList<>();
    public int pageNumber = 1;
    public PageLoader loader;
    public RecyclerView recyclerView;
    public MultiViewAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.all_item_fragment, viewGroup, false);
        //Adding views to the fragment layout from xml layout file

        recyclerView = view.findViewById(R.id.productList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The gap is 3dp converted to pixels for the screen density and then rounded. At density
        // 2.0 that is 6px; at 1.5 it is 4.5, which rounds to 5.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))));
        loadDesigns(pageNumber);

        return view;
    }

    /**
     * Sets the action bar title on every resume. requireNonNull throws if the activity has no
     * support action bar.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()))).setTitle(getString(R.string.design_title));
    }

    public final void loadDesigns(int page) {
        showLoading();
        ApiService api = (ApiService) ApiClient.getInstance().getApi();
        api.getPdfDesigns("all", page).enqueue(new PagedListCallback(page, 8, this));
    }
}
