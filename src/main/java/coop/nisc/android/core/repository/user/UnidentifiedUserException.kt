/*
 * Exception with a fixed message, raised when no current user identity is stored.
 */
package coop.nisc.android.core.repository.user

class UnidentifiedUserException : Exception(MESSAGE) {
    companion object {
        private const val MESSAGE = "The current user's identity is not currently stored. Has the user logged in yet?"
    }
}
