/*
 * Handles the replies to two list requests made by fragments, choosing the branch by kind. Because
 * it implements raw Callback, response.body() is cast to CategoryModel or PaymentModel according
 * to kind, so kind must match both the request made and the fragment passed in. On failure, only
 * the loading state is cleared.
 */
package app.callback;

import android.view.View;

import app.adapter.CategoryAdapter;
import app.cart.SearchFragment;
import app.cart.WalletFragment;

import com.selbeto.mahalaxmidesign.model.CategoryModel;
import com.selbeto.mahalaxmidesign.model.PaymentModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import handlers.CategoryHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of a list request made by a fragment. kind 3: the categories of SearchFragment, put in its
 * grid; kind 6: the wallet history asked for again by WalletFragment, whose balance is saved and
 * shown in the drawer header.
 */
public final class FragmentReplyCallback implements Callback {
    /**
     * Only 3 is tested. Any other value takes the wallet branch.
     */
    public final int kind;
    /**
     * Cast to SearchFragment or WalletFragment in each callback, so it must match kind.
     */
    public final Object fragment;

    public FragmentReplyCallback(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 3:
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                searchFragment.dismissLoading();
                CategoryModel categoryModel = (CategoryModel) response.body();
                if (categoryModel != null && categoryModel.isStatus()) {
                    // The full list: the adapter keeps it as allItems for the search box's filter.
                    searchFragment.categories = categoryModel.getCategoryDataList();
                    // CategoryHandler receives this callback and the reply, which gives the rows a
                    // way back to the fragment and the data.
                    searchFragment.adapter = new CategoryAdapter(searchFragment.requireActivity(), searchFragment.categories, new CategoryHandler(this, categoryModel));
                    searchFragment.recyclerView.setAdapter(searchFragment.adapter);
                }
                // Hidden whether the reply succeeded or not, so the spinner never stays on screen.
                searchFragment.progressBar.setVisibility(View.GONE);
                return;
            default:
                WalletFragment walletFragment = (WalletFragment) this.fragment;
                walletFragment.dismissLoading();
                PaymentModel paymentModel = (PaymentModel) response.body();
                if (paymentModel != null && paymentModel.isStatus()) {
                    // The balance is stored first and the drawer header refreshed afterwards. A
                    // false status leaves both unchanged.
                    walletFragment.prefs.putString(Constants.WALLET, paymentModel.getWallet());
                    walletFragment.activity.updateHeader();
                }
                return;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The progress bar needs hiding only on the search path; the wallet fragment uses the
        // loading dialog alone.
        switch (this.kind) {
            case 3:
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                searchFragment.dismissLoading();
                searchFragment.progressBar.setVisibility(View.GONE);
                return;
            default:
                ((WalletFragment) this.fragment).dismissLoading();
                return;
        }
    }
}
