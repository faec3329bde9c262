/*
 * Declares one factory method that turns a TaskCallback into a ScheduledFuture.
 */
package app.profile;

import java.util.concurrent.ScheduledFuture;

public interface ScheduledFutureFactory {
    ScheduledFuture create(TaskCallback taskCallback);
}
