/*
 * Maps each license to string resource ids for its display title and full text, shared by
 * Acknowledgement entries.
 */
package coop.nisc.android.core.settings;

import coop.nisc.android.core.R;

/**
 * Enumeration of the possible licenses a provider can come from
 */
public enum License {

    /**
     * The only license defined; every Acknowledgement constant refers to it.
     */
    APACHE_2(R.string.apache_2_title, R.string.apache_2_license);

    private final int titleResId;
    private final int textResId;

    License(int titleResId, int textResId) {
        this.titleResId = titleResId;
        this.textResId = textResId;
    }

    public
    int getTitleResId() {
        return titleResId;
    }

    public
    int getTextResId() {
        return textResId;
    }
}
