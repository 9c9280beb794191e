package coop.nisc.android.core.util

/**
 * Utility class for analytics related functions
 */
object UtilAnalytics {

    /**
     * For example, "billing" and "history" give "billing/history".
     */
    fun buildPageView(section: String, pageName: String): String = "$section/$pageName"
}
