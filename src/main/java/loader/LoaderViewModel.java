package loader;

import androidx.lifecycle.ViewModel;

import callbacks.LoaderCallback;

import collection.SparseObjectArray;

import common.LoaderObserver;

import loading.SemaphoreLoader;

/**
 * Holds the LoaderInfo entries that are torn down when this view model is cleared.
 */
public final class LoaderViewModel extends ViewModel {
    public final SparseObjectArray entries = new SparseObjectArray();
    public boolean registered = false;

    // Destroys every registered loader, then empties the list.
    @Override
    public final void onCleared() {
        SparseObjectArray entries = this.entries;
        int count = entries.size;
        // The count is read once. Each entry's loader is canceled and abandoned before its
        // observer is detached.
        for (int i = 0; i < count; i++) {
            LoaderInfo loaderInfo = (LoaderInfo) entries.values[i];
            SemaphoreLoader loader = loaderInfo.loader;
            loader.cancelLoad();
            loader.abandoned = true;
            LoaderObserver observer = loaderInfo.observer;
            if (observer != null) {
                // Goes through LoaderInfo's override, which also clears that entry's owner and
                // observer.
                loaderInfo.i(observer);
                if (observer.delivered) {
                    ((LoaderCallback) observer.callback).getClass();
                }
            }
            // The loader must still point at this very entry. Otherwise the exception stops the
            // loop, and later entries stay registered.
            LoaderInfo listener = loader.listener;
            if (listener == null) {
                throw new IllegalStateException("No listener register");
            }
            if (listener != loaderInfo) {
                throw new IllegalArgumentException("Attempting to unregister the wrong listener");
            }
            loader.listener = null;
            if (observer != null) {
                boolean delivered = observer.delivered;
            }
            loader.reset = true;
            loader.started = false;
            loader.abandoned = false;
            loader.contentChanged = false;
        }
        // Slots are nulled so the array no longer references the torn-down entries.
        int size = entries.size;
        Object[] values = entries.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        entries.size = 0;
    }
}
