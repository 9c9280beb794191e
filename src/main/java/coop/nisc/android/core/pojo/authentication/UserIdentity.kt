package coop.nisc.android.core.pojo.authentication

data class UserIdentity constructor(
    val primaryEmail: String,
    val secondaryEmail: String? = null,
    val isNiscSupportUser: Boolean = false
) {
    // If there is a secondary email, registeredEmail should be set to the secondary.
    val registeredEmail = secondaryEmail ?: primaryEmail
    // Support users are identified by NISC_SUPPORT_USER_ID instead of their primary email.
    val userId = if ( isNiscSupportUser ) NISC_SUPPORT_USER_ID else primaryEmail

    /**
     * Lets callers set the support flag without passing a secondary email.
     */
    constructor(primaryEmail: String, isNiscSupportUser: Boolean)
            : this(primaryEmail, null, isNiscSupportUser)

    companion object
    {
        const val NISC_SUPPORT_USER_ID = "NISC Support User"
    }
}
