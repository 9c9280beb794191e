/*
 * Tells whether an auto-pay change adds or removes.
 */
package coop.nisc.android.core.pojo.payment

enum class AutoPayChangeType {
    ADD, REMOVE
}
