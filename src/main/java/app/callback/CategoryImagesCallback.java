package app.callback;

import app.adapter.MultiViewAdapter;
import app.cart.CategoryDesignFragment;
import app.paging.PageLoader;
import app.session.SessionManager;

import com.selbeto.mahalaxmidesign.model.CategoryImageModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import paging.LoadMoreListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to one page of a category's designs (getCategoryImages). The page is appended to the
 * fragment's designList; the first page sets the grid's adapter (whose rows reach the fragment
 * through this object) and the load-more helper, with this object as its listener. The server's
 * total_count, kept in the fragment's totalCount, ends the paging.
 */
public final class CategoryImagesCallback implements Callback<CategoryImageModel>, LoadMoreListener {
    public final int page;
    public final int catId;
    public final CategoryDesignFragment fragment;

    public CategoryImagesCallback(int page, int catId, CategoryDesignFragment fragment) {
        this.page = page;
        this.catId = catId;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CategoryImageModel> call, Response<CategoryImageModel> response) {
        fragment.dismissLoading();
        CategoryImageModel model = response.body();
        if (model != null && model.isStatus()) {
            fragment.totalCount = model.getTotal_count();
            fragment.designList.addAll(model.getCategoryImageDataList());
            // The reply also carries the account values the design prices are worked out from.
            SessionManager session = SessionManager.getInstance(fragment.requireContext());
            session.putString(Constants.DISCOUNT, model.getUser_discount());
            session.putString(Constants.PRODUCT_QTY, model.getProduct_qty());
            session.putString(Constants.PRODUCT_PRICE, model.getProduct_price());
        }
        if (page == 1) {
            fragment.adapter = new MultiViewAdapter(fragment.requireActivity(), fragment.designList, this, 0);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.pageLoader = new PageLoader(fragment.recyclerView, this);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<CategoryImageModel> call, Throwable t) {
        fragment.dismissLoading();
    }

    /**
     * The next page while fewer designs are held than the server's total, otherwise the end.
     */
    @Override
    public void onLoadMore() {
        if (fragment.designList.size() < fragment.totalCount) {
            fragment.pageNumber++;
            fragment.loadDesigns(catId, fragment.pageNumber);
        } else {
            fragment.pageLoader.finish();
        }
    }
}
