/*
 * Satisfies the media scanner client interface with empty handlers, so connection and scan results
 * are ignored.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override
    public final void onMediaScannerConnected() {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
