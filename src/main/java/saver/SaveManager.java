package saver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SaveTasks one after another on a background thread, and hands each task's result to its
 * callback on the main thread.
 */
public final class SaveManager {
    private static SaveManager instance;

    // A daemon thread, so a pending save never keeps the process alive.
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SaveManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized SaveManager getInstance(Context context) {
        if (instance == null) {
            instance = new SaveManager();
        }
        return instance;
    }

    public void save(SaveTask task) {
        executor.execute(() -> {
            int failure = task.run();
            mainHandler.post(() -> {
                if (failure == 0) {
                    task.callback.onSaveSuccess();
                } else {
                    task.callback.logSaveFailure(failure);
                }
            });
        });
    }
}
