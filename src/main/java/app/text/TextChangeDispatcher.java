package app.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import app.cart.SearchFragment;

import com.selbeto.mahalaxmidesign.model.CategoryDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches a search box. kind 1: SearchFragment's box, which filters the category grid by name
 * (ignoring case) as the user types; an empty box shows every category again. It is also the
 * adapter's Filter (CategoryAdapter.selection): the filtering runs off the main thread and the
 * grid changes when its result is published, so a tap on a filtered row (ClickDispatcher 12,
 * which clears the box first) still reads the filtered list.
 */
public final class TextChangeDispatcher extends Filter implements TextWatcher {
    public final int kind;
    public final Object target;

    public TextChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SearchFragment searchFragment = (SearchFragment) this.target;
        // Nothing to filter until the categories have arrived.
        if (searchFragment.adapter == null) {
            return;
        }
        searchFragment.adapter.selection = this;
        filter(s.toString());
    }

    @Override
    protected FilterResults performFiltering(CharSequence s) {
        SearchFragment searchFragment = (SearchFragment) this.target;
        String query = s.toString().trim().toLowerCase(Locale.getDefault());
        List filtered = new ArrayList();
        for (Object item : searchFragment.adapter.allItems) {
            if (((CategoryDataModel) item).getCategory_name().toLowerCase(Locale.getDefault()).contains(query)) {
                filtered.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = query.isEmpty() ? searchFragment.adapter.allItems : filtered;
        return results;
    }

    @Override
    protected void publishResults(CharSequence s, FilterResults results) {
        SearchFragment searchFragment = (SearchFragment) this.target;
        searchFragment.adapter.items = (List) results.values;
        searchFragment.adapter.notifyDataSetChanged();
    }
}
