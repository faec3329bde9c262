/*
 * Handles a click in the share dialog that ShareSaveCallback builds. The first two items send all
 * image URIs to one fixed app package with a multiple-item send intent, the third copies each
 * saved file into a folder named after the app under the public Downloads directory, and the
 * fourth dismisses the dialog. The mode branches repeat the same steps and differ only in how they
 * reach a context: callback is cast to ShareSaveCallback, its parent to GallerySaveCallback, that
 * object's action mode callback to SelectionActionModeCallback, and its target to the screen type
 * the mode names. A mismatch anywhere along that chain throws ClassCastException.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.cart.CategoryDesignFragment;
import app.cart.HomeFeedFragment;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import saver.SaveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class ShareOptionsListener implements DialogInterface.OnClickListener {
    // 0: search screen, 1: category fragment, otherwise: home feed fragment
    public final int mode;
    /**
     * Must be a ShareSaveCallback whose parent is a GallerySaveCallback, because onClick follows
     * this chain to the screen on every click.
     */
    public final SaveCallback callback;
    /**
     * Content URIs built by ShareSaveCallback from the saved files, sent unchanged as the stream
     * extra of both send intents.
     */
    public final ArrayList imageUris;
    /**
     * The array the URIs were built from; it can be null when the folder listing failed, and then
     * the copy item copies nothing.
     */
    public final File[] imageFiles;

    public ShareOptionsListener(SaveCallback saveCallback, ArrayList imageUris, File[] files, int mode) {
        this.mode = mode;
        this.callback = saveCallback;
        this.imageUris = imageUris;
        this.imageFiles = files;
    }

    // Items: 0 Telegram, 1 WhatsApp, 2 copy to the Downloads share folder, 3 close
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The mode only chooses the cast used to reach a context, and the value of which is
        // handled the same way in all three branches.
        switch (this.mode) {
            case 0: {
                ArrayList imageUris = this.imageUris;
                ShareSaveCallback shareSaveCallback = (ShareSaveCallback) this.callback;
                // The values of which follow the item order of the array handed to the dialog builder
                // in ShareSaveCallback.
                if (which == 0) {
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setPackage("org.telegram.messenger");
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
                    intent.addFlags(1);
                    intent.addFlags(2);
                    try {
                        ((SearchDesignActivity) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).startActivity(intent);
                        // The method returns right after starting the activity and does not
                        // dismiss the dialog itself.
                        return;
                    } catch (ActivityNotFoundException e) {
                        // When the package is missing, a short toast is shown with the activity as
                        // context, and nothing else happens.
                        Toast.makeText((SearchDesignActivity) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target, "Telegram have not been installed.", 0).show();
                        return;
                    }
                } else if (which == 1) {
                    // Same steps as item 0; only the target package differs.
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
                    intent.addFlags(1);
                    intent.addFlags(2);
                    try {
                        ((SearchDesignActivity) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText((SearchDesignActivity) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target, "WhatsApp have not been installed.", 0).show();
                        return;
                    }
                } else if (which == 2) {
                    // The share folder is the app_name string plus " Share/", placed under the
                    // public Downloads directory and read through the activity's resources.
                    File shareDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ((SearchDesignActivity) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).getResources().getString(com.selbeto.mahalaxmidesign.R.string.app_name) + " Share/");
                    // If the folder cannot be created, each FileOutputStream below throws, and the
                    // file is reported by toast in the catch block.
                    if (!shareDir.exists()) {
                        shareDir.mkdirs();
                    }
                    File[] files = this.imageFiles;
                    // A null array means the folder listing failed, so nothing is copied and no
                    // message is shown.
                    if (files != null) {
                        for (File source : files) {
                            String sourcePath = source.getAbsolutePath();
                            // The copy keeps the source's file name, so a file of the same name
                            // already in the share folder is replaced, for example a saved a.jpg
                            // becomes a.jpg inside the share folder.
                            String targetPath = shareDir.getAbsolutePath() + "/" + source.getName();
                            try {
                                // A file deleted since the listing makes this constructor throw
                                // FileNotFoundException, which goes to the catch block.
                                InputStream inputStream = new FileInputStream(sourcePath);
                                OutputStream outputStream = new FileOutputStream(targetPath);
                                // Bytes move 1024 at a time until read returns -1, and each chunk
                                // is written with the count actually read, so a last read of 300
                                // bytes writes only 300.
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                                inputStream.close();
                                outputStream.flush();
                                outputStream.close();
                            } catch (Exception e) {
                                Log.e("tag", String.valueOf(e));
                                Toast.makeText((SearchDesignActivity) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target, "Could not copy " + source.getName(), 0).show();
                            }
                        }
                    }
                } else if (which == 3) {
                    // Item 3 only dismisses the dialog. Any other value of which does nothing.
                    dialogInterface.dismiss();
                }
                // Reached after the copy item, after the close item, and for any index above 3.
                return;
            }
            // Mode 1 handles the same four items, but startActivity goes through the
            // CategoryDesignFragment and the toasts use requireContext.
            case 1: {
                ArrayList imageUris = this.imageUris;
                ShareSaveCallback shareSaveCallback = (ShareSaveCallback) this.callback;
                if (which == 0) {
                    // Same intent as in mode 0; only the component that starts it differs, a
                    // fragment rather than an activity.
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setPackage("org.telegram.messenger");
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
                    intent.addFlags(1);
                    intent.addFlags(2);
                    try {
                        ((CategoryDesignFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when the package turns out to be missing.
                        Toast.makeText(((CategoryDesignFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).requireContext(), "Telegram have not been installed.", 0).show();
                        return;
                    }
                } else if (which == 1) {
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
                    intent.addFlags(1);
                    intent.addFlags(2);
                    try {
                        ((CategoryDesignFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(((CategoryDesignFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).requireContext(), "WhatsApp have not been installed.", 0).show();
                        return;
                    }
                } else if (which == 2) {
                    // Fragment.getResources needs the fragment to be attached, just as
                    // requireContext does.
                    File shareDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ((CategoryDesignFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).getResources().getString(com.selbeto.mahalaxmidesign.R.string.app_name) + " Share/");
                    if (!shareDir.exists()) {
                        shareDir.mkdirs();
                    }
                    // This is the same array the URIs were built from, so the copied files match
                    // the ones offered for sharing.
                    File[] files = this.imageFiles;
                    if (files != null) {
                        for (File source : files) {
                            String sourcePath = source.getAbsolutePath();
                            String targetPath = shareDir.getAbsolutePath() + "/" + source.getName();
                            try {
                                InputStream inputStream = new FileInputStream(sourcePath);
                                OutputStream outputStream = new FileOutputStream(targetPath);
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                                inputStream.close();
                                outputStream.flush();
                                outputStream.close();
                            } catch (Exception e) {
                                // A failed file is logged, reported and skipped.
                                Log.e("tag", String.valueOf(e));
                                Toast.makeText(((CategoryDesignFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).requireContext(), "Could not copy " + source.getName(), 0).show();
                            }
                        }
                    }
                } else if (which == 3) {
                    dialogInterface.dismiss();
                }
                return;
            }
            // Reached for mode 2 from ShareSaveCallback, and for any other mode. The target is
            // cast to HomeFeedFragment, and the toasts use its mainActivity as context.
            default: {
                ArrayList imageUris = this.imageUris;
                ShareSaveCallback shareSaveCallback = (ShareSaveCallback) this.callback;
                if (which == 0) {
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setPackage("org.telegram.messenger");
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
                    intent.addFlags(1);
                    intent.addFlags(2);
                    try {
                        ((HomeFeedFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(((HomeFeedFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).mainActivity, "Telegram have not been installed.", 0).show();
                        return;
                    }
                } else if (which == 1) {
                    // The second item repeats the first with the other package name.
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
                    intent.addFlags(1);
                    intent.addFlags(2);
                    try {
                        ((HomeFeedFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(((HomeFeedFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).mainActivity, "WhatsApp have not been installed.", 0).show();
                        return;
                    }
                } else if (which == 2) {
                    // All three modes build the same folder path, since each reads app_name from
                    // the app's resources.
                    File shareDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ((HomeFeedFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).getResources().getString(com.selbeto.mahalaxmidesign.R.string.app_name) + " Share/");
                    if (!shareDir.exists()) {
                        shareDir.mkdirs();
                    }
                    File[] files = this.imageFiles;
                    if (files != null) {
                        for (File source : files) {
                            String sourcePath = source.getAbsolutePath();
                            // Paths are joined with a plain slash, and getAbsolutePath returns no
                            // trailing separator, so for a file x.png the target is the folder
                            // path followed by /x.png.
                            String targetPath = shareDir.getAbsolutePath() + "/" + source.getName();
                            try {
                                InputStream inputStream = new FileInputStream(sourcePath);
                                OutputStream outputStream = new FileOutputStream(targetPath);
                                // One buffer is reused for every chunk of a file, so a 2500-byte
                                // file takes reads of 1024, 1024 and 452 bytes, then -1.
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                                inputStream.close();
                                outputStream.flush();
                                outputStream.close();
                            } catch (Exception e) {
                                // A failed file is logged, reported and skipped.
                                Log.e("tag", String.valueOf(e));
                                Toast.makeText(((HomeFeedFragment) ((SelectionActionModeCallback) ((GallerySaveCallback) shareSaveCallback.parent).callback).target).mainActivity, "Could not copy " + source.getName(), 0).show();
                            }
                        }
                    }
                } else if (which == 3) {
                    // Close only dismisses the dialog and sends or copies nothing.
                    dialogInterface.dismiss();
                }
                return;
            }
        }
    }
}
