/*
 * Feeds submitted Runnables into one queue and hands the delegate Executor a single drainTask, a
 * QueueWorker built on this executor. execute queues the command; unless runState is 3 or 4, it
 * also sets state 2, submits drainTask, and then moves state 2 to 3 if sequenceNumber is
 * unchanged. If the delegate throws, the queued wrapper is withdrawn while the state is still 1 or
 * 2, and the error is rethrown.
 */
package app.profile;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegate;
    public final QueueWorker drainTask = new QueueWorker(this);

    public long sequenceNumber = 0;

    // States 3 and 4 mean a drain task is already pending or running, so new tasks are only queued.
    public int runState = 1;

    /**
     * Holds the pending tasks, and its monitor guards the locked reads and writes of runState and
     * sequenceNumber.
     */
    public final ArrayDeque queue = new ArrayDeque();

    public SequentialExecutor(Executor delegate) {
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable command) {
        Objects.requireNonNull(command);
        long sequence;
        Runnable submittedTask = null;
        synchronized (queue) {
            int state = runState;
            if (state == 4 || state == 3) {
                queue.add(command);
                return;
            }
            sequence = this.sequenceNumber;
            // A fresh lambda only equals itself, so removeLastOccurrence in the catch block
            // removes exactly this entry, even if the same command was queued earlier.
            Runnable task = command::run;
            queue.add(task);
            runState = 2;
            submittedTask = task;
        }
        try {
            delegate.execute(drainTask);
            // This unlocked read is only a quick exit; the locked check below confirms both state
            // and sequence before the move to 3.
            if (runState != 2) {
                return;
            }
            synchronized (queue) {
                if (this.sequenceNumber == sequence && runState == 2) {
                    runState = 3;
                }
            }
        } catch (RuntimeException | Error e) {
            boolean runOccurred = false;
            synchronized (queue) {
                int state = runState;
                if ((state == 1 || state == 2) && queue.removeLastOccurrence(submittedTask)) {
                    runOccurred = true;
                }
                // Errors and other exceptions always propagate; a RejectedExecutionException
                // propagates only when the wrapper was withdrawn, and is dropped otherwise.
                if (!(e instanceof RejectedExecutionException) || runOccurred) {
                    throw e;
                }
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SequentialExecutor@");
        builder.append(System.identityHashCode(this));
        builder.append("{");
        builder.append(this.delegate);
        builder.append("}");
        return builder.toString();
    }
}
