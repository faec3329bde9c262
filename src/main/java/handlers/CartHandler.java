package handlers;

/**
 * What the cart rows share: the cart reply that built the list (a CartLoadCallback, whose
 * activity is the CartActivity) and the CartModel it showed. CartAdapter keeps it, and the row's
 * delete and open clicks (CartItemClickListener, RemoveCartItemClickListener) read the item and the
 * screen from it. kind and flag are the values the cart passes (13, false); they pick nothing here.
 */
public final class CartHandler {
    public final Object callback;
    public final Object cartModel;

    public CartHandler(Object callback, Object cartModel, int kind, boolean flag) {
        this.callback = callback;
        this.cartModel = cartModel;
    }
}
