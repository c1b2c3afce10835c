/*
 * Implementers are told when the top view mode changes and when the parent has scrolled its top
 * view fully away.
 */
package unnamed;

/** A scrolling child of a page whose top view scrolls away before the child scrolls itself. */
public interface TopViewNotifier {
    void notifyParentOverScroll(boolean isOverScroll);

    void notifyTopViewMode(boolean isTopViewModeNow);
}
