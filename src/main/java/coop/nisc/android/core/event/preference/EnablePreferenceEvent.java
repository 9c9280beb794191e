/*
 * An immutable holder pairing a preference key with a boolean flag. The flag is returned by
 * shouldEnablePreference.
 */
package coop.nisc.android.core.event.preference;

public class EnablePreferenceEvent {
    private final boolean eanblePreference;
    private final String preferenceKey;

    /**
     * The key comes first and the flag second, the reverse of the order the fields are declared
     * in.
     */
    public EnablePreferenceEvent(String preferenceKey, boolean enable) {
        this.eanblePreference = enable;
        this.preferenceKey = preferenceKey;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public boolean shouldEnablePreference() {
        return eanblePreference;
    }

}
