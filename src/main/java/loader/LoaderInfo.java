package loader;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.y_2;

import common.LoaderObserver;

import loading.SemaphoreLoader;

/**
 * Binds one SemaphoreLoader to this holder. The loader's listener field points back here until the
 * loader is unregistered.
 */
public final class LoaderInfo extends y_2 {
    public final int loaderId = 0;
    public final Bundle args = null;
    public final SemaphoreLoader loader;
    public LifecycleOwner owner;
    public SemaphoreLoader pendingLoader;
    public LoaderObserver observer;

    public LoaderInfo(SemaphoreLoader source) {
        loader = source;
        pendingLoader = null;
        // A loader may have only one listener, so binding a loader that already has one throws
        // instead of replacing it.
        if (source.listener != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        source.listener = this;
        source.id = 0;
    }

    /**
     * Marks the loader started and clears reset and abandoned before starting the load.
     */
    @Override
    public final void f() {
        SemaphoreLoader current = loader;
        current.started = true;
        current.reset = false;
        current.abandoned = false;
        // Permits are drained before startLoading runs, so the load begins with none available.
        current.semaphore.drainPermits();
        current.startLoading();
    }

    @Override
    public final void g() {
        loader.started = false;
    }

    /**
     * After calling super, forgets the owner and observer, so a later reattach does nothing.
     */
    @Override
    public final void i(Observer removed) {
        super.i(removed);
        this.owner = null;
        this.observer = null;
    }

    @Override
    public final void j(Object obj) {
        super.j(obj);
        // After super.j runs, a pending loader is put back to its reset flags and dropped.
        SemaphoreLoader pending = pendingLoader;
        if (pending != null) {
            pending.reset = true;
            pending.started = false;
            pending.abandoned = false;
            pending.contentChanged = false;
            pendingLoader = null;
        }
    }

    // Re-registers the observer with the current owner.
    public final void reattach() {
        // Both fields are read into locals first, and nothing happens unless both are set.
        LifecycleOwner currentOwner = owner;
        LoaderObserver currentObserver = this.observer;
        if (currentOwner == null || currentObserver == null) {
            return;
        }
        // Calls super.i instead of this class's i, so owner and observer stay set for the call to
        // d.
        super.i(currentObserver);
        d(currentOwner, currentObserver);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(this.loaderId);
        sb.append(" : ");
        Class<?> cls = this.loader.getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(cls)));
        sb.append("}}");
        return sb.toString();
    }
}
