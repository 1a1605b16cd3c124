/*
 * Makes com.norvitix.app.SettingsStore reachable from package settings, adding no members.
 */
package settings;

public class SettingsStore extends com.norvitix.app.SettingsStore {
}
