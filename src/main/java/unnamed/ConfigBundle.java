/*
 * The name is fixed, but the map is public and writable, so callers fill and read the settings
 * directly with no copying or locking.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A named set of key/value settings that NetworkManager keeps.
 */
public class ConfigBundle {
    public final String name;
    public final Map<String, String> map = new HashMap<String, String>();

    public ConfigBundle(String name) {
        this.name = name;
    }
}
