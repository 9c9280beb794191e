package coop.nisc.android.core.listener.registration

import coop.nisc.android.core.pojo.registration.RegistrationSubmission

/**
 * A listener that is alerted to a result on an attempt to perform registration on a new account, or
 * for an additional account with a different email.
 */
interface RegistrationListener {

    /**
     * Called if the registration succeeded.
     *
     * @param registrationSubmission that was submitted
     */
    fun registerSuccessful(registrationSubmission: RegistrationSubmission)

    /**
     * Called if the registration failed.
     *
     * @param exception that caused the failure
     */
    fun registerFailed(exception: Exception)
}
