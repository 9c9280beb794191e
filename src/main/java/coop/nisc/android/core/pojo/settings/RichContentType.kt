/*
 * Tells how a ContentInfo's content string should be rendered.
 */
package coop.nisc.android.core.pojo.settings

enum class RichContentType {
    TEXT,
    HTML
}
