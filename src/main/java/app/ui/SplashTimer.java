package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.selbeto.mahalaxmidesign.activity.SplashActivity;

/**
 * The splash delay: once started, it waits the activity's splashDelayMillis on the main thread and
 * then lets the activity navigate to the next screen.
 */
public final class SplashTimer implements Runnable {
    public final int kind;
    public final SplashActivity activity;

    public SplashTimer(int kind, SplashActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void start() {
        Handler handler = new Handler(Looper.getMainLooper());
        if (activity.hasDelay) {
            handler.postDelayed(this, activity.splashDelayMillis);
        } else {
            handler.post(this);
        }
    }

    @Override
    public final void run() {
        activity.navigateToNextScreen();
    }
}
