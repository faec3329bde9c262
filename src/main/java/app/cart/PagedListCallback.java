package app.cart;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.adapter.MultiViewAdapter;
import app.paging.PageLoader;
import app.profile.TaskCallback;
import app.session.SessionManager;
import app.ui.MainDialogListener;

import com.selbeto.mahalaxmidesign.model.CategoryImageModel;
import com.selbeto.mahalaxmidesign.model.OrderModel;
import com.selbeto.mahalaxmidesign.model.PdfDesignModel;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import dispatch.MultiListener;
import paging.LoadMoreListener;
import request.PageRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to one page of a paged list, built as new PagedListCallback(page, kind, owner):
 * kind 6 the home feed (owner HomeFeedFragment, getCategoryImages), 7 the user's orders
 * (OrderListFragment, getOrders), any other (8) the PDF designs (DesignGridFragment,
 * getPdfDesigns). The page is appended to the owner's list; the first page sets the adapter and
 * the load-more helper (PageLoader), later pages refresh the adapter. The helper's listener is
 * TaskCallback for kind 6, this object (made for page 1) for kind 7 and MultiListener 19 for
 * kind 8. On failure kinds 6 and 8 offer a retry (MainDialogListener 5 / 6, which read the
 * fragment from owner).
 */
public final class PagedListCallback implements Callback, LoadMoreListener {
    public final int page;
    public final int kind;
    public final Object owner;

    public PagedListCallback(int page, int kind, Object owner) {
        this.page = page;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 6: {
                HomeFeedFragment fragment = (HomeFeedFragment) owner;
                fragment.dismissLoading();
                // OrderListFragment refreshes the feed while replacing it; that reply has no screen left.
                if (!fragment.isAdded()) {
                    return;
                }
                CategoryImageModel model = (CategoryImageModel) response.body();
                if (model != null && model.isStatus()) {
                    fragment.totalCount = model.getTotal_count();
                    fragment.designList.addAll(model.getCategoryImageDataList());
                    // The reply also carries the account values the design prices are worked out from.
                    SessionManager session = SessionManager.getInstance(fragment.requireContext());
                    session.putString(Constants.DISCOUNT, model.getUser_discount());
                    session.putString(Constants.PRODUCT_QTY, model.getProduct_qty());
                    session.putString(Constants.PRODUCT_PRICE, model.getProduct_price());
                    fragment.discountPercent = model.getUser_discount();
                    // And the counts the main screen's cart and notification badges show.
                    Constants.cartCount = model.getCart_count();
                    ((MainActivity) fragment.requireActivity()).updateCartBadge();
                    ((MainActivity) fragment.requireActivity()).updateNotificationBadge(Integer.parseInt(model.getUser_notification()));
                }
                if (page == 1) {
                    fragment.recyclerView.setAdapter(new MultiViewAdapter(fragment.requireActivity(), fragment.designList, fragment, 4));
                    // TaskCallback's load-more reads the fragment back from this object.
                    fragment.paginator = new PageLoader(fragment.recyclerView, new TaskCallback(6, this));
                } else {
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 7: {
                OrderListFragment fragment = (OrderListFragment) owner;
                fragment.dismissLoading();
                // A reply that arrives after the user has left the screen has nothing to fill.
                if (!fragment.isAdded()) {
                    return;
                }
                OrderModel orderModel = (OrderModel) response.body();
                if (orderModel != null && orderModel.isStatus()) {
                    fragment.orderCount = orderModel.getTotal_count();
                    fragment.orders.addAll(orderModel.getOrderDataList());
                }
                // The message shows only while no order at all has arrived.
                fragment.messageText.setVisibility(fragment.orders.isEmpty() ? View.VISIBLE : View.GONE);
                if (page == 1) {
                    fragment.recyclerView.setAdapter(new MultiViewAdapter(fragment.requireActivity(), fragment.orders, fragment, 2));
                    fragment.pageLoader = new PageLoader(fragment.recyclerView, this);
                } else {
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            default: {
                DesignGridFragment fragment = (DesignGridFragment) owner;
                fragment.dismissLoading();
                if (!fragment.isAdded()) {
                    return;
                }
                PdfDesignModel pdfDesignModel = (PdfDesignModel) response.body();
                if (pdfDesignModel != null && pdfDesignModel.isStatus()) {
                    fragment.totalCount = pdfDesignModel.getTotal_count();
                    fragment.designs.addAll(pdfDesignModel.getPdfDesignList());
                }
                if (page == 1) {
                    fragment.adapter = new MultiViewAdapter(fragment.requireActivity(), fragment.designs, fragment, 3);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.loader = new PageLoader(fragment.recyclerView, new MultiListener(19, new PageRequest(fragment)));
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Kind 7, or a screen already left, only dismisses loading (the list keeps what it has); kinds 6 and 8 offer a retry:
     * the feed again from its first page, or the PDF designs' page that failed.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        BaseFragment fragment = (BaseFragment) owner;
        fragment.dismissLoading();
        if (kind == 7 || !fragment.isAdded()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle("Something went wrong");
        builder.setMessage("Please check your internet connection and try again");
        builder.setCancelable(false);
        builder.setPositiveButton("Retry", new MainDialogListener(kind == 6 ? 5 : 6, this));
        builder.show();
    }

    /**
     * Kind 7's load-more: the next page while fewer orders are held than the server's total,
     * otherwise the helper stops.
     */
    @Override
    public void onLoadMore() {
        OrderListFragment fragment = (OrderListFragment) owner;
        if (fragment.orders.size() < fragment.orderCount) {
            fragment.pageNumber++;
            fragment.loadOrders(fragment.pageNumber);
        } else {
            fragment.pageLoader.finish();
        }
    }
}
