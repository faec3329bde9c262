package app.error;

import android.os.Parcel;

import retrofit2.Response;

/**
 * Unchecked exception for HTTP error responses and parcel read failures.
 */
public class ApiException extends RuntimeException {

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message is "HTTP ", then the response's code and message, separated by a space.
     */
    public ApiException(Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }

    /**
     * Adds the parcel's read position and total size to show where the read stopped, e.g. "bad tag
     * Parcel: pos=12 size=40".
     */
    public ApiException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
