package paging;

/**
 * Told by PageLoader when the list has been scrolled to its last row.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
