package app.profile;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Completion state lives here. Delay and ordering come from the wrapped future.
 */
public final class ScheduledListenableFuture extends v.g_2 implements ScheduledFuture {

    public final ScheduledFuture delegate;

    public ScheduledListenableFuture(ScheduledFutureFactory factory) {
        // Kind 0 with this as target routes the callback's `setException` back to this future.
        this.delegate = factory.create(new TaskCallback(0, this));
    }

    @Override
    public final void b() {
        // The interrupt flag comes from a `v.a_2` state and is otherwise false.
        this.delegate.cancel(this.a instanceof v.a_2 ? ((v.a_2) this.a).a : false);
    }

    @Override
    public final int compareTo(Object obj) {
        return this.delegate.compareTo((Delayed) obj);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.delegate.getDelay(timeUnit);
    }
}
