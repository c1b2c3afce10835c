/*
 * Holds one default settings instance, built by SettingsRegistry.Default when the object is first
 * accessed.
 */
package unnamed

object SettingsHolder {
    val defaultConfig = SettingsRegistry.Default.create()
}
