/*
 * Enumerates the Toothpick scope keys, with ROOT opened by SmartHubToothpick.
 */
package coop.nisc.android.core.dependencyinjection

/**
 * Toothpick Scopes
 */
enum class Scopes {
    ROOT,
    APPLICATION,
    TEST
}
