/*
 * Enumerates account message kinds, covering connection, delinquency, prepaid and round-up cases.
 */
package coop.nisc.android.core.pojo.account

enum class MessageType {
    RECONNECT,
    DISCONNECT,
    DELINQUENT,
    PAST_DUE,
    PREPAID_RECONNECT,
    PREPAID_PAYMENT_ARRANGEMENT,
    PREPAID_LOW,
    UNCOLLECTABLE,
    ROUND_UP
}
