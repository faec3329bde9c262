/*
 * Keeps LoaderInfo holders keyed by int in a SparseArrayCompat and tears them all down when the
 * ViewModel is cleared.
 */
package loader;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.Observer;

import androidx.collection.SparseArrayCompat;

import androidx.loader.content.Loader;

public final class LoaderViewModel extends ViewModel {
    public final SparseArrayCompat entries = new SparseArrayCompat();
    public boolean registered = false;

    // Destroys every registered loader, then empties the list.
    @Override
    public final void onCleared() {
        SparseArrayCompat entries = this.entries;
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            LoaderInfo loaderInfo = (LoaderInfo) entries.valueAt(i);
            Loader loader = loaderInfo.loader;
            // Cancel and abandon run before the observer is removed and the listener unregistered,
            // and reset comes last.
            loader.cancelLoad();
            loader.abandon();
            Observer observer = loaderInfo.observer;
            if (observer != null) {
                // LoaderInfo.removeObserver also clears its owner and observer fields.
                loaderInfo.removeObserver(observer);
            }
            loader.unregisterListener(loaderInfo);
            loader.reset();
        }
        entries.clear();
    }
}
