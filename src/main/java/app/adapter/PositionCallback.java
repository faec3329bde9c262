/*
 * A single-method callback through which an implementer receives a selected position.
 */
package app.adapter;

public interface PositionCallback {

    void onPositionSelected(int position);

}
