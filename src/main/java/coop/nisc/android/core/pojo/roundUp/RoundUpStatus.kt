/*
 * Lists the two states an enrollment's status can take.
 */
package coop.nisc.android.core.pojo.roundUp

/**
 * Whether an account's round-up enrollment is in effect.
 */
enum class RoundUpStatus {
    ACTIVE,
    INACTIVE
}
