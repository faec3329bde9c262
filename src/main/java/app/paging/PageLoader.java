package app.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import paging.LoadMoreListener;

/**
 * Load-more helper of the paged lists: it watches the RecyclerView and, once its last row is on
 * screen, asks the listener for the next page, once per item count (so a page is asked for only
 * after the previous one has arrived). finish() stops it when every page is in.
 */
public final class PageLoader extends RecyclerView.OnScrollListener {
    public final LoadMoreListener listener;
    public boolean finished;
    // Item count at the time the last page was asked for.
    private int requestedAt = -1;

    public PageLoader(RecyclerView recyclerView, LoadMoreListener listener) {
        this.listener = listener;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (finished || adapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        if (count != requestedAt && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= count - 1) {
            requestedAt = count;
            listener.onLoadMore();
        }
    }

    public void finish() {
        finished = true;
    }
}
