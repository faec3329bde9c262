/*
 * Maps a save failure code to the text shown for it. Codes 1 to 3 have fixed phrases, and any
 * other value, such as 0, gives "unknown error 0".
 */
package errors;

/**
 * The failure codes of a SaveTask and their text.
 */
public final class ErrorMessages {
    public static final int FOLDER_NOT_CLEARED = 1;
    public static final int FOLDER_NOT_CREATED = 2;
    public static final int IMAGE_NOT_SAVED = 3;

    private ErrorMessages() {
    }

    public static String describe(int code) {
        switch (code) {
            case FOLDER_NOT_CLEARED:
                return "the share folder could not be emptied";
            case FOLDER_NOT_CREATED:
                return "the share folder could not be created";
            case IMAGE_NOT_SAVED:
                return "a design image could not be downloaded or written";
            default:
                return "unknown error " + code;
        }
    }
}
