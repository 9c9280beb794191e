/*
 * Declares a status check for a proposed new email; both the address and the returned status may
 * be null.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.userprofile.EmailStatus
import coop.nisc.android.core.server.response.DataProviderException

interface ValidateEmailProvider {
    @Throws(DataProviderException::class)
    fun getNewEmailValidationStatus(newUserEmail: String?): EmailStatus?
}
