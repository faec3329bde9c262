package app.adapter;

/**
 * The screen that owns a list of selectable search results (SearchDesignActivity). MultiViewAdapter
 * hands it to the rows as their callbacks; the rows cast it back to the screen.
 */
public interface ItemSelectionListener {
}
