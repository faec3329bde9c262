package saver;

/**
 * Told on the main thread how a SaveTask ended: onSaveSuccess, or logSaveFailure with one of the
 * codes of errors.ErrorMessages.
 */
public interface SaveCallback {
    void logSaveFailure(int code);

    void onSaveSuccess();
}
