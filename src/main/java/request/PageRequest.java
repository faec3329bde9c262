package request;

/**
 * The fragment whose list MultiListener kind 19 loads page by page.
 */
public final class PageRequest {
    public final Object fragment;

    public PageRequest(Object fragment) {
        this.fragment = fragment;
    }
}
