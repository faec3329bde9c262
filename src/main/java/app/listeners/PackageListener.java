package app.listeners;

/**
 * Told which package row's Buy button was tapped (PackageAdapter, ClickDispatcher kind 15).
 */
public interface PackageListener {
    void onItemClick(int position);
}
