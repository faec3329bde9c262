package handlers;

/**
 * Click holder of the category grid (CategoryAdapter.callbacks): the categories reply that built
 * the adapter (host, whose fragment is the SearchFragment) and the CategoryModel it received.
 */
public final class CategoryHandler {
    public final Object host;
    public final Object categoryModel;

    public CategoryHandler(Object host, Object categoryModel) {
        this.host = host;
        this.categoryModel = categoryModel;
    }
}
