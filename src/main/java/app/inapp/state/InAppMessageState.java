package app.inapp.state;

/**
 * Plain mutable holder for in-app message state with no synchronization. Callers must keep access
 * on one thread or guard it themselves.
 * The prompt is held as Object: OneSignal's prompt type is not on the class path.
 */
public final class InAppMessageState {

    private Object currentPrompt;
    private String inAppMessageIdShowing;
    /**
     * Null until it is set. The boxed type lets "never dismissed" differ from zero.
     */
    private Long lastTimeInAppDismissed;
    private boolean paused;

    public final Object getCurrentPrompt() {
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

    public final void setCurrentPrompt(Object prompt) {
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
