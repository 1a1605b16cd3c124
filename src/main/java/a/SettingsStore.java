/*
 * A package-local subtype that adds nothing to the settings store.
 */
package a;

public class SettingsStore extends com.norvitix.app.SettingsStore {
}
