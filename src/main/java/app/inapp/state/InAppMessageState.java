package app.inapp.state;

import com.onesignal.inAppMessages.internal.prompt.impl.d_2;

/**
 * Plain mutable holder for in-app message state with no synchronization. Callers must keep access
 * on one thread or guard it themselves.
 */
public final class InAppMessageState {

    private d_2 currentPrompt;
    private String inAppMessageIdShowing;
    /**
     * Null until it is set. The boxed type lets "never dismissed" differ from zero.
     */
    private Long lastTimeInAppDismissed;
    private boolean paused;

    public final d_2 getCurrentPrompt() {
        return currentPrompt;
    }

    public final String getInAppMessageIdShowing() {
        return inAppMessageIdShowing;
    }

    public final Long getLastTimeInAppDismissed() {
        return lastTimeInAppDismissed;
    }

    public final boolean getPaused() {
        return paused;
    }

    public final void setCurrentPrompt(d_2 prompt) {
        currentPrompt = prompt;
    }

    public final void setInAppMessageIdShowing(String messageId) {
        inAppMessageIdShowing = messageId;
    }

    public final void setLastTimeInAppDismissed(Long dismissedTime) {
        lastTimeInAppDismissed = dismissedTime;
    }

    public final void setPaused(boolean isPaused) {
        paused = isPaused;
    }
}
