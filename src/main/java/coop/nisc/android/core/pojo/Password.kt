/*
 * Pairs a password's plaintext form with its encrypted form, both read-only.
 */
package coop.nisc.android.core.pojo

class Password(
    val plaintext: String,
    val encrypted: String
)
