/*
 * Cancels a scheduled payment on the server for the current user and turns every failure into a
 * DisplayableException the UI can show. The invoke operator switches to the injected IO
 * dispatcher, stamps the payment with the user's primary email, then asks BillingProvider to
 * cancel it. A false answer becomes a private exception, and each catch branch hands off to a
 * handler that logs as needed and rethrows as DisplayableException.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.payment.ScheduledPayment
import coop.nisc.android.core.repository.user.UserIdentityRepository
import coop.nisc.android.core.server.provider.BillingProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.DisplayableException
import coop.nisc.android.core.viewmodel.fragment.ScheduledPaymentDetailsViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CancelScheduledPaymentRule
@Inject constructor(
    private val billingProvider: BillingProvider,
    private val userIdentityRepository: UserIdentityRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    @Throws(DisplayableException::class)
    suspend operator fun invoke(scheduledPayment: ScheduledPayment) {
        withContext(ioDispatcher) {
            try {
                // This mutates the caller's ScheduledPayment before the request, so cancelUserName
                // stays set even when the cancellation later fails.
                scheduledPayment.cancelUserName = userIdentityRepository.getCurrentUser().primaryEmail
                // A false return means the server answered but refused. It is raised as a private
                // exception so the catch below can tell it apart from transport errors.
                if (!billingProvider.cancelScheduledPayment(scheduledPayment))
                    throw CancellationFailedException()
            } catch (ex: DataProviderException) {
                // The catch order matters: the two specific branches must come before the
                // Exception branch, or they would never be reached.
                handleDataProviderException(ex)
            } catch (ex: CancellationFailedException) {
                handleCancellationFailed(ex)
            } catch (ex: Exception) {
                handleUnexpectedException(ex)
            }
        }
    }

    // Uses the generic error string as the fallback resource passed to getErrorStringRes, so the
    // exception's own message resource is used when one is available.
    private fun handleDataProviderException(ex: DataProviderException) {
        throw ex.toDisplayableException(ex.getErrorStringRes(R.string.generic_dialog_msg_error))
    }

    // Logged only as a warning, because the server answered; the user sees a cancellation-specific
    // message.
    private fun handleCancellationFailed(ex: CancellationFailedException) {
        Logger.w(ScheduledPaymentDetailsViewModel::class.java, ex.message ?: "")
        throw DisplayableException(R.string.bill_pay_dialog_cancel_scheduled_payment_error, ex)
    }

    // Any other failure is logged at error level with its stack trace, but the user sees only the
    // generic message and the cause is not attached.
    private fun handleUnexpectedException(ex: Exception) {
        Logger.e(ScheduledPaymentDetailsViewModel::class.java, "Unexpected exception occurred cancelling scheduled payment:", ex)
        throw DisplayableException(R.string.generic_dialog_msg_error)
    }

    // Because the class is private, it never escapes this class: it is only thrown and caught
    // inside invoke.
    private class CancellationFailedException : Exception(
        "Server reported that it was unable to cancel the scheduled payment.",
    )
}
