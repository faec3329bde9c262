package loader;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import androidx.loader.content.Loader;

/**
 * Binds one Loader to this holder. The loader's listener field points back here until the
 * loader is unregistered.
 */
public final class LoaderInfo extends MutableLiveData implements Loader.OnLoadCompleteListener {
    public final int loaderId = 0;
    public final Bundle args = null;
    public final Loader loader;
    public LifecycleOwner owner;
    public Loader pendingLoader;
    public Observer observer;

    public LoaderInfo(Loader source) {
        loader = source;
        pendingLoader = null;
        // A loader may have only one listener, so binding a loader that already has one throws
        // instead of replacing it.
        source.registerListener(0, this);
    }

    @Override
    public final void onLoadComplete(Loader source, Object data) {
        setValue(data);
    }

    /**
     * Marks the loader started and clears reset and abandoned before starting the load.
     */
    @Override
    public final void onActive() {
        Loader current = loader;
        current.startLoading();
    }

    @Override
    public final void onInactive() {
        loader.stopLoading();
    }

    /**
     * After calling super, forgets the owner and observer, so a later reattach does nothing.
     */
    @Override
    public final void removeObserver(Observer removed) {
        super.removeObserver(removed);
        this.owner = null;
        this.observer = null;
    }

    @Override
    public final void setValue(Object value) {
        super.setValue(value);
        // After super.setValue runs, a pending loader is reset and dropped.
        Loader pending = pendingLoader;
        if (pending != null) {
            pending.reset();
            pendingLoader = null;
        }
    }

    // Re-registers the observer with the current owner.
    public final void reattach() {
        // Both fields are read into locals first, and nothing happens unless both are set.
        LifecycleOwner currentOwner = owner;
        Observer currentObserver = this.observer;
        if (currentOwner == null || currentObserver == null) {
            return;
        }
        // Calls super.removeObserver instead of this class's removeObserver, so owner and observer
        // stay set for the call to observe.
        super.removeObserver(currentObserver);
        observe(currentOwner, currentObserver);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(this.loaderId);
        sb.append(" : ");
        Class<?> loaderClass = this.loader.getClass();
        sb.append(loaderClass.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(this.loader)));
        sb.append("}}");
        return sb.toString();
    }
}
