/*
 * An immutable holder for one preference key string, returned unchanged by its getter.
 */
package coop.nisc.android.core.event.preference;

public class PreferenceClickedEvent {
    private final String preferenceKey;

    public PreferenceClickedEvent(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

}
