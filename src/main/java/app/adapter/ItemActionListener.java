/*
 * Callbacks a row reports by its adapter position: removal, selection and sharing.
 */
package app.adapter;

public interface ItemActionListener {
    void onItemRemoved(int position);

    void onItemSelected(int position);

    void onItemShared(int position);
}
