/*
 * Default.create builds a new SettingsRegistry on every call. The class holds no state of its own.
 */
package unnamed;

/**
 * A set of settings; Default.create() builds the default one (SettingsHolder keeps it).
 */
public class SettingsRegistry {

    public static final class Default {
        public static SettingsRegistry create() {
            return new SettingsRegistry();
        }
    }
}
