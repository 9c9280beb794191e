package coop.nisc.android.core.pojo.userprofile

/**
 * Result of checking a candidate e-mail before registration.
 */
enum class EmailStatus {
    /**
     * If the e-mail is able to be registered for the first time/with the server
     */
    VALID,

    /**
     * If the e-mail is already in use by a registered e-mail address
     */
    IN_USE,

    /**
     * If the e-mail is invalid/doesn't appear to be an actual e-mail address
     */
    INVALID
}
