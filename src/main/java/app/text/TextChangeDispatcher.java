package app.text;

import android.text.Editable;
import android.text.TextWatcher;

import app.cart.SearchFragment;

import com.selbeto.mahalaxmidesign.model.CategoryDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches a search box. kind 1: SearchFragment's box, which filters the category grid by name
 * (ignoring case) as the user types; an empty box shows every category again.
 */
public final class TextChangeDispatcher implements TextWatcher {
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
        String query = s.toString().trim().toLowerCase(Locale.getDefault());
        List filtered = new ArrayList();
        for (Object item : searchFragment.adapter.allItems) {
            if (((CategoryDataModel) item).getCategory_name().toLowerCase(Locale.getDefault()).contains(query)) {
                filtered.add(item);
            }
        }
        searchFragment.adapter.items = query.isEmpty() ? searchFragment.adapter.allItems : filtered;
        searchFragment.adapter.notifyDataSetChanged();
    }
}
