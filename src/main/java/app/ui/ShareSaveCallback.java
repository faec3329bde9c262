/*
 * Runs when a save step succeeds. It lists the files in the parent GallerySaveCallback's folder
 * and turns each into a FileProvider content URI, using the package name as authority. It then
 * hides the screen's loading indicator and shows a four-item list dialog, and a
 * ShareOptionsListener built from this object, the URIs, the same file array and the mode handles
 * the chosen item. The parent must be a GallerySaveCallback whose action mode callback targets the
 * type the mode selects, or the casts throw ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.cart.CategoryDesignFragment;
import app.cart.HomeFeedFragment;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import errors.ErrorMessages;
import saver.SaveCallback;
import saver.SaveManager;

import java.io.File;
import java.util.ArrayList;

public final class ShareSaveCallback implements SaveCallback {
    // 0: search screen, 1: category fragment, otherwise: home feed fragment
    public final int mode;
    /**
     * Read back here in onSaveSuccess and again in ShareOptionsListener, and both cast it to
     * GallerySaveCallback.
     */
    public final SaveCallback parent;

    public ShareSaveCallback(SaveCallback saveCallback, int mode) {
        this.mode = mode;
        this.parent = saveCallback;
    }

    @Override
    public final void logSaveFailure(int code) {
        // Logging is the same in every mode; only the description that ErrorMessages gives for the
        // code varies.
        int currentMode = this.mode;
        String description = ErrorMessages.describe(code);
        switch (currentMode) {
            case 0:
                Log.d(SaveManager.class.getSimpleName(), "Image save fail news ".concat(description));
                return;
            case 1:
                Log.d(SaveManager.class.getSimpleName(), "Image save fail news ".concat(description));
                return;
            default:
                Log.d(SaveManager.class.getSimpleName(), "Image save fail news ".concat(description));
                return;
        }
    }

    // Collects the saved images and offers the share options
    @Override
    public final void onSaveSuccess() {
        switch (this.mode) {
            case 0: {
                ArrayList imageUris = new ArrayList();
                GallerySaveCallback gallerySaveCallback = (GallerySaveCallback) this.parent;
                // listFiles returns null if the folder is missing or cannot be read, and then no
                // URIs are collected, but the dialog still opens with a null array, which the
                // listener's copy item checks for.
                File[] files = gallerySaveCallback.folder.listFiles();
                SelectionActionModeCallback selectionCallback = (SelectionActionModeCallback) gallerySaveCallback.callback;
                if (files != null) {
                    for (File file : files) {
                        Log.d("Files", "FileName:" + file.getName());
                        Context context = (SearchDesignActivity) selectionCallback.target;
                        // The authority given to FileProvider is the package name, so it must
                        // match a provider authority declared for the app, or getUriForFile throws
                        // IllegalArgumentException.
                        imageUris.add(FileProvider.getUriForFile(context, context.getPackageName(), file));
                    }
                }
                ((SearchDesignActivity) selectionCallback.target).hideLoading();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder((SearchDesignActivity) selectionCallback.target);
                // The title comes from a resource id written as a plain number, and all three
                // branches use the same id.
                String title = ((SearchDesignActivity) selectionCallback.target).getResources().getString(2131886325);
                alertDialogBuilder.setTitle(title);
                // The order of these labels fixes the values of which in ShareOptionsListener: 0, 1, 2
                // and 3. Mode is passed on so the listener casts the same target type. "Save
                // Gallery" is the item that copies to the Downloads share folder.
                alertDialogBuilder.setItems(new String[]{"Telegram", "WhatsApp", "Save Gallery", "Close"}, new ShareOptionsListener(this, imageUris, files, 0));
                alertDialogBuilder.create().show();
                // The success line is logged only after the dialog has been shown.
                Log.d(SaveManager.class.getSimpleName(), "Image save success news ");
                return;
            }
            case 1: {
                ArrayList imageUris = new ArrayList();
                GallerySaveCallback gallerySaveCallback = (GallerySaveCallback) this.parent;
                File[] files = gallerySaveCallback.folder.listFiles();
                SelectionActionModeCallback selectionCallback = (SelectionActionModeCallback) gallerySaveCallback.callback;
                if (files != null) {
                    for (File file : files) {
                        Log.d("Files", "FileName:" + file.getName());
                        // In this branch the context comes from requireContext and the authority
                        // from the host activity's package name, and both throw
                        // IllegalStateException if the fragment is detached.
                        imageUris.add(FileProvider.getUriForFile(((CategoryDesignFragment) selectionCallback.target).requireContext(), ((CategoryDesignFragment) selectionCallback.target).requireActivity().getPackageName(), file));
                    }
                }
                ((CategoryDesignFragment) selectionCallback.target).dismissLoading();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(((CategoryDesignFragment) selectionCallback.target).requireContext());
                String title = ((CategoryDesignFragment) selectionCallback.target).getResources().getString(2131886325);
                alertDialogBuilder.setTitle(title);
                // Mode 1 is passed on so that the listener casts to CategoryDesignFragment, as
                // this branch does.
                alertDialogBuilder.setItems(new String[]{"Telegram", "WhatsApp", "Save Gallery", "Close"}, new ShareOptionsListener(this, imageUris, files, 1));
                alertDialogBuilder.create().show();
                Log.d(SaveManager.class.getSimpleName(), "Image save success news ");
                return;
            }
            default: {
                ArrayList imageUris = new ArrayList();
                GallerySaveCallback gallerySaveCallback = (GallerySaveCallback) this.parent;
                // Any mode other than 0 or 1 lands here and expects a HomeFeedFragment target.
                File[] files = gallerySaveCallback.folder.listFiles();
                SelectionActionModeCallback selectionCallback = (SelectionActionModeCallback) gallerySaveCallback.callback;
                if (files != null) {
                    for (File file : files) {
                        Log.d("Files", "FileName:" + file.getName());
                        imageUris.add(FileProvider.getUriForFile(((HomeFeedFragment) selectionCallback.target).requireContext(), ((HomeFeedFragment) selectionCallback.target).requireActivity().getPackageName(), file));
                    }
                }
                ((HomeFeedFragment) selectionCallback.target).dismissLoading();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(((HomeFeedFragment) selectionCallback.target).requireContext());
                String title = ((HomeFeedFragment) selectionCallback.target).getResources().getString(2131886325);
                alertDialogBuilder.setTitle(title);
                // Mode 2 reaches the default branch of the listener, which casts to
                // HomeFeedFragment.
                alertDialogBuilder.setItems(new String[]{"Telegram", "WhatsApp", "Save Gallery", "Close"}, new ShareOptionsListener(this, imageUris, files, 2));
                alertDialogBuilder.create().show();
                Log.d(SaveManager.class.getSimpleName(), "Image save success news ");
                return;
            }
        }
    }
}
