/*
 * Callbacks a page view gets from its container: it supplies the title bar and the
 * getBottomVisiable flag, handles menu items, and hears foreground, background and removal.
 */
package unnamed;

import android.view.MenuItem;

/**
 * A view of a page that gives the title bar (getTitleStruct) and follows the page's container
 * being shown, hidden and removed.
 */
public interface ComponentContainerListener {
    TitleStruct getTitleStruct();

    boolean getBottomVisiable();

    boolean onMenuItemSelected(MenuItem item);

    void onComponentContainerForeground();

    void onComponentContainerBackground();

    void onComponentContainerRemove();
}
