/*
 * Groups a verification code and a list of registered contacts into one parameter object.
 */
package coop.nisc.android.core.pojo.userprofile

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact

class ValidateContactsParameters(
        val verificationCode: String,
        val contacts: List<RegisteredContact>
)
