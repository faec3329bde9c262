/*
 * Acts as a save callback that, on success, submits a further SaveTask for the stored items to the
 * stored folder's absolute path, with a ShareSaveCallback as that task's next callback. The mode
 * picks which screen type the action mode callback's target is cast to, and that screen supplies
 * the context for SaveManager. The ShareSaveCallback is built with this object as its parent and
 * later reads the folder and callback fields back from it, so those fields must stay valid after
 * construction.
 */
package app.ui;

import android.util.Log;
import android.view.ActionMode;

import app.cart.CategoryDesignFragment;
import app.cart.HomeFeedFragment;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import errors.ErrorMessages;
import saver.SaveCallback;
import saver.SaveManager;
import saver.SaveTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * First stage of the save chain. On success, it saves items into folder and passes ShareSaveCallback
 * as the next callback. callback must be a SelectionActionModeCallback whose target type matches
 * mode.
 */
public final class GallerySaveCallback implements SaveCallback {
    // 0: search screen, 1: category fragment, otherwise: home feed fragment
    public final int mode;
    /**
     * Must be a SelectionActionModeCallback at run time, because each branch of onSaveSuccess
     * casts it to that type and then casts its target by mode.
     */
    public final ActionMode.Callback callback;
    /**
     * Handed to SaveTask through a cast back to ArrayList, which holds because the constructor
     * only accepts an ArrayList.
     */
    public final List items;
    /**
     * Its absolute path is where the SaveTask saves, and ShareSaveCallback later lists this folder
     * to build the share URIs.
     */
    public final File folder;

    public GallerySaveCallback(ActionMode.Callback actionModeCallback, ArrayList items, File folder, int mode) {
        this.mode = mode;
        this.callback = actionModeCallback;
        this.items = items;
        this.folder = folder;
    }

    @Override
    public final void logSaveFailure(int code) {
        // Every mode logs the same message under the SaveManager tag, and only the text that
        // ErrorMessages gives for the code differs.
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

    // Saves the selected items into the folder, then hands over to the share dialog
    @Override
    public final void onSaveSuccess() {
        switch (this.mode) {
            case 0: {
                SaveManager saveManager = SaveManager.getInstance((SearchDesignActivity) ((SelectionActionModeCallback) this.callback).target);
                String absolutePath = this.folder.getAbsolutePath();
                // The share callback gets this branch's mode number so that its casts match the
                // same target type, and the default branch passes 2.
                ShareSaveCallback shareSaveCallback = new ShareSaveCallback(this, 0);
                ArrayList selectedItems = (ArrayList) this.items;
                saveManager.save(new SaveTask(this, 1, selectedItems, absolutePath, shareSaveCallback));
                Log.d(SaveManager.class.getSimpleName(), "Image save success news ");
                return;
            }
            case 1: {
                SaveManager saveManager = SaveManager.getInstance(((CategoryDesignFragment) ((SelectionActionModeCallback) this.callback).target).getContext());
                String absolutePath = this.folder.getAbsolutePath();
                ShareSaveCallback shareSaveCallback = new ShareSaveCallback(this, 1);
                ArrayList selectedItems = (ArrayList) this.items;
                saveManager.save(new SaveTask(this, 1, selectedItems, absolutePath, shareSaveCallback));
                Log.d(SaveManager.class.getSimpleName(), "Image save success news ");
                return;
            }
            default: {
                // Any mode other than 0 or 1, for example 5, lands here and needs a
                // HomeFeedFragment target.
                SaveManager saveManager = SaveManager.getInstance(((HomeFeedFragment) ((SelectionActionModeCallback) this.callback).target).getContext());
                String absolutePath = this.folder.getAbsolutePath();
                ShareSaveCallback shareSaveCallback = new ShareSaveCallback(this, 2);
                ArrayList selectedItems = (ArrayList) this.items;
                saveManager.save(new SaveTask(this, 1, selectedItems, absolutePath, shareSaveCallback));
                Log.d(SaveManager.class.getSimpleName(), "Image save success news ");
                return;
            }
        }
    }
}
