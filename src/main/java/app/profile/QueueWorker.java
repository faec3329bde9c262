package app.profile;

import java.util.logging.Level;

/**
 * The drain task of a SequentialExecutor: marks the executor running (state 4), then takes and runs
 * queued tasks one at a time until the queue is empty, which sets the state back to idle (1).
 */
public final class QueueWorker implements Runnable {
    public final SequentialExecutor executor;

    public QueueWorker(SequentialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        boolean interrupted = false;
        boolean running = false;
        try {
            while (true) {
                Runnable task;
                synchronized (executor.queue) {
                    if (!running) {
                        // A drain that is already running takes the new tasks itself.
                        if (executor.runState == 4) {
                            return;
                        }
                        executor.sequenceNumber++;
                        executor.runState = 4;
                        running = true;
                    }
                    task = (Runnable) executor.queue.poll();
                    if (task == null) {
                        executor.runState = 1;
                        return;
                    }
                }
                // The interrupt flag of one task does not leak into the next one.
                interrupted |= Thread.interrupted();
                try {
                    task.run();
                } catch (RuntimeException e) {
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + task, e);
                }
            }
        } catch (Error e) {
            synchronized (executor.queue) {
                executor.runState = 1;
            }
            throw e;
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
