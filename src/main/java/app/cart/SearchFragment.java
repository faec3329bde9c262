/*
 * Shows categories in a three-column grid with a search box and a back button. onCreateView sets
 * the action bar title, builds the grid, shows the loading dialog and requests all categories,
 * whose response goes to a FragmentReplyCallback built with this fragment. Back taps go to a
 * ClickDispatcher and each text change goes to a TextChangeDispatcher, both also given this
 * fragment.
 */
package app.cart;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.api.ApiService;
import app.api.ApiClient;
import app.callback.FragmentReplyCallback;
import app.listeners.ClickDispatcher;
import app.text.TextChangeDispatcher;
import app.util.GridSpacingItemDecoration;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;

import java.util.List;
import java.util.Objects;

public class SearchFragment extends BaseFragment {
    public ProgressBar progressBar;

    public CategoryAdapter adapter;

    public List categories;
    public EditText searchInput;


    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.search_fragment, viewGroup, false);
        //Adding views to the fragment layout from xml layout file


        ((Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()))).setTitle(getString(R.string.search_categories));


        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.categoryList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        // Uses the same 3dp spacing as the design grid, rounded to whole pixels, but over three
        // columns to match the GridLayoutManager span.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Shown before the request. The dialog is non-cancelable and stays up until dismissLoading
        // runs.
        showLoading();
        ApiService api = (ApiService) ApiClient.getInstance().getApi();
        api.getCategories("all").enqueue(new FragmentReplyCallback(3, this));


        ((ImageView) view.findViewById(R.id.back)).setOnClickListener(new ClickDispatcher(18, this));
        searchInput = view.findViewById(R.id.searchInput);
        searchInput.addTextChangedListener(new TextChangeDispatcher(1, this));
        return view;

    }


    /**
     * Setting the title on each resume restores it when the fragment comes back into view without
     * its view being recreated.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()))).setTitle(getString(R.string.search_categories));

    }

}
