package coop.nisc.android.core.settings;

import coop.nisc.android.core.R;

/**
 * The different providers we include and the appropriate contents we need to credit them
 */
public enum Acknowledgement {

    /**
     * Every entry uses APACHE_2, so crediting a library under another license first needs a new
     * License constant.
     */
    ANDROID_SUPPORT_LIBRARY(R.string.android_support_library_title, R.string.android_support_library_copyright, License.APACHE_2),
    GSON(R.string.gson_title, R.string.gson_copyright, License.APACHE_2),
    MP_ANDROID_CHARTS(R.string.mpandroidcharts_title, R.string.mpandroidcharts_copyright, License.APACHE_2),
    OK_HTTP(R.string.okhttp_title, R.string.okhttp_copyright, License.APACHE_2),
    OTTO(R.string.otto_title, R.string.otto_copyright, License.APACHE_2),
    TOOTHPICK(R.string.toothpick_title, R.string.toothpick_copyright, License.APACHE_2),
    RX_ANDROID(R.string.rxandroid_title, R.string.rxandroid_copyright, License.APACHE_2),
    RX_JAVA(R.string.rxjava_title, R.string.rxjava_copyright, License.APACHE_2),
    VIEW_PAGER_INDICATOR(R.string.viewpagerindicator_title, R.string.viewpagerindicator_copyright, License.APACHE_2);

    /**
     * These hold R.string ids, not text; they must be resolved through Android resources to obtain
     * the strings shown.
     */
    private final int libraryTitleResId;
    private final int copyrightResId;
    private final License license;

    Acknowledgement(int libraryTitleResId, int copyrightResId, License license) {
        this.libraryTitleResId = libraryTitleResId;
        this.copyrightResId = copyrightResId;
        this.license = license;
    }

    public
    int getLibraryTitleResId() {
        return libraryTitleResId;
    }

    public
    int getCopyrightResId() {
        return copyrightResId;
    }

    public License getLicense() {
        return license;
    }
}
