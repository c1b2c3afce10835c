/*
 * Single-method callback that tells its implementer the theme changed, passing no details of the
 * change.
 */
package unnamed;

public interface ThemeChangeListener {
    void notifyThemeChanged();
}
