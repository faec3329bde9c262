/*
 * Forwards a click on a menu item's custom view to MainActivity.onOptionsItemSelected with the
 * stored item, so the item's normal menu handling runs. The mode is kept, but every case makes the
 * same call, so each mode behaves alike.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

import com.selbeto.mahalaxmidesign.activity.MainActivity;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    /**
     * The item is fixed at construction and passed unchanged on every click.
     */
    public final MenuItem item;

    public MenuItemClickListener(MainActivity activity, MenuItem item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onOptionsItemSelected(this.item);
                return;
            case 1:
                this.activity.onOptionsItemSelected(this.item);
                return;
            default:
                this.activity.onOptionsItemSelected(this.item);
                return;
        }
    }
}
