/*
 * Drives the contextual action bar for multi-select on three design lists, with kind choosing the
 * host. Creating the mode inflates one menu. Choosing its handled item shows loading and gathers
 * the selected designs. It then makes sure a Share folder exists in the app's external files area
 * and queues a SaveTask with SaveManager, passing a GallerySaveCallback that carries the same list
 * and folder. Ending the mode clears every selection flag, refreshes the host's RecyclerView and
 * sets the host's actionMode field to null.
 */
package app.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.cart.CategoryDesignFragment;
import app.cart.HomeFeedFragment;
import saver.SaveManager;
import saver.SaveTask;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;

import java.io.File;
import java.util.ArrayList;

public final class SelectionActionModeCallback implements ActionMode.Callback {
    // 0: SearchDesignActivity, 1: CategoryDesignFragment, otherwise HomeFeedFragment
    public final int kind;
    /**
     * Must match kind, because every branch casts it; a mismatch throws ClassCastException.
     */
    public final Object target;

    public SelectionActionModeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // All three kinds inflate the same menu resource, and the fragments use their activity's
        // inflater; returning true lets the mode start.
        switch (this.kind) {
            case 0:
                ((SearchDesignActivity) this.target).getMenuInflater().inflate(2131623940, menu);
                return true;
            case 1:
                ((CategoryDesignFragment) this.target).requireActivity().getMenuInflater().inflate(2131623940, menu);
                return true;
            default:
                ((HomeFeedFragment) this.target).requireActivity().getMenuInflater().inflate(2131623940, menu);
                return true;
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the menu was not updated.
        switch (this.kind) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (this.kind) {
            case 0:
                // Any item other than this id is reported as unhandled by returning false.
                if (item.getItemId() != 2131296328) {
                    return false;
                }
                final SearchDesignActivity searchDesignActivity = (SearchDesignActivity) this.target;
                searchDesignActivity.showLoading();
                ArrayList selectedDesigns = new ArrayList();
                // Selected items are copied in list order. With items 0 to 4 where 1 and 3 are
                // selected, the result is [item1, item3]. An empty selection still queues a task
                // with an empty list.
                for (int i = 0; i < searchDesignActivity.designList.size(); i++) {
                    if (searchDesignActivity.designList.get(i).isSelected()) {
                        selectedDesigns.add(searchDesignActivity.designList.get(i));
                    }
                }
                // getExternalFilesDir(null) is the app's own external files folder; the subfolder
                // is an app string resource followed by "/Share".
                File shareDir = new File(searchDesignActivity.getExternalFilesDir(null), searchDesignActivity.getResources().getString(2131886164) + "/Share");
                if (!shareDir.exists()) {
                    // mkdirs also creates the resource-named parent folder if it is missing.
                    shareDir.mkdirs();
                }
                // The last GallerySaveCallback argument matches this callback's kind, giving 0, 1
                // and 2 in the three branches.
                SaveManager.getInstance(searchDesignActivity).save(new SaveTask(this, 2, selectedDesigns, shareDir.getAbsolutePath(), new GallerySaveCallback(this, selectedDesigns, shareDir, 0)));
                return true;
            case 1:
                if (item.getItemId() != 2131296328) {
                    return false;
                }
                final CategoryDesignFragment categoryDesignFragment = (CategoryDesignFragment) this.target;
                // The fragment branches repeat these steps, using requireActivity for the files
                // folder and getContext for SaveManager; requireActivity throws if the fragment is
                // not attached.
                categoryDesignFragment.showLoading();
                ArrayList selectedCategoryDesigns = new ArrayList();
                for (int i = 0; i < categoryDesignFragment.designList.size(); i++) {
                    if (categoryDesignFragment.designList.get(i).isSelected()) {
                        selectedCategoryDesigns.add(categoryDesignFragment.designList.get(i));
                    }
                }
                File categoryShareDir = new File(categoryDesignFragment.requireActivity().getExternalFilesDir(null), categoryDesignFragment.getResources().getString(2131886164) + "/Share");
                if (!categoryShareDir.exists()) {
                    categoryShareDir.mkdirs();
                }
                SaveManager.getInstance(categoryDesignFragment.getContext()).save(new SaveTask(this, 2, selectedCategoryDesigns, categoryShareDir.getAbsolutePath(), new GallerySaveCallback(this, selectedCategoryDesigns, categoryShareDir, 1)));
                return true;
            default:
                if (item.getItemId() != 2131296328) {
                    return false;
                }
                final HomeFeedFragment feedFragment = (HomeFeedFragment) this.target;
                feedFragment.showLoading();
                ArrayList selectedFeedDesigns = new ArrayList();
                for (int i = 0; i < feedFragment.designList.size(); i++) {
                    if (feedFragment.designList.get(i).isSelected()) {
                        selectedFeedDesigns.add(feedFragment.designList.get(i));
                    }
                }
                File feedShareDir = new File(feedFragment.requireActivity().getExternalFilesDir(null), feedFragment.getResources().getString(2131886164) + "/Share");
                if (!feedShareDir.exists()) {
                    feedShareDir.mkdirs();
                }
                SaveManager.getInstance(feedFragment.getContext()).save(new SaveTask(this, 2, selectedFeedDesigns, feedShareDir.getAbsolutePath(), new GallerySaveCallback(this, selectedFeedDesigns, feedShareDir, 2)));
                return true;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Every item's selection flag is cleared and the whole adapter is refreshed, so no checked
        // state stays visible once the mode ends.
        switch (this.kind) {
            case 0:
                for (int i = 0; i < ((SearchDesignActivity) this.target).designList.size(); i++) {
                    ((SearchDesignActivity) this.target).designList.get(i).setSelected(false);
                }
                ((SearchDesignActivity) this.target).recyclerView.getAdapter().notifyDataSetChanged();
                ((SearchDesignActivity) this.target).actionMode = null;
                return;
            // The fragment kinds clear their own list, refresh their own recycler and reset their
            // own actionMode field in the same order.
            case 1:
                for (int i = 0; i < ((CategoryDesignFragment) this.target).designList.size(); i++) {
                    ((CategoryDesignFragment) this.target).designList.get(i).setSelected(false);
                }
                ((CategoryDesignFragment) this.target).recyclerView.getAdapter().notifyDataSetChanged();
                ((CategoryDesignFragment) this.target).actionMode = null;
                return;
            default:
                for (int i = 0; i < ((HomeFeedFragment) this.target).designList.size(); i++) {
                    ((HomeFeedFragment) this.target).designList.get(i).setSelected(false);
                }
                ((HomeFeedFragment) this.target).recyclerView.getAdapter().notifyDataSetChanged();
                ((HomeFeedFragment) this.target).actionMode = null;
                return;
        }
    }
}
