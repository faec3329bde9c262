package app.share;

import android.content.Intent;
import android.net.Uri;

/**
 * The share intents the design screens send a file to an app with.
 */
public final class ShareIntents {

    /**
     * An intent for action, addressed to the app pkg, carrying uri as data of the given type.
     */
    public static Intent newShareIntent(Uri uri, String action, String pkg, String type) {
        Intent intent = new Intent(action);
        intent.setPackage(pkg);
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * Puts uri into intent under key and adds the two flags (1 and 2 grant read and write access
     * to the uri).
     */
    public static void putExtraWithFlags(Intent intent, String key, Uri uri, int flag1, int flag2) {
        intent.putExtra(key, uri);
        intent.addFlags(flag1);
        intent.addFlags(flag2);
    }
}
