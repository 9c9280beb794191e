/*
 * Fetches form pre-fill data from the repository and treats any failure other than coroutine
 * cancellation as missing data. invoke turns the nullable customer and account ids into strings
 * before the call. handleError either rethrows cancellation or logs a warning, and after the
 * warning invoke returns null.
 */
package coop.nisc.android.core.domain.programmanagement

import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.FormPreFillData
import coop.nisc.android.core.repository.programmanagement.ProgramManagementRepository

import java.util.concurrent.CancellationException

import javax.inject.Inject

class GetPreFillDataRule @Inject constructor(
    val programManagementRepository: ProgramManagementRepository,
) {

    /**
     * @see [ProgramManagementRepository.getPrefillData]
     **/
    suspend operator fun invoke(
        customerId: String?,
        accountId: String?,
        servLocNum: String
    ): FormPreFillData? {
        return try {
            programManagementRepository.getPrefillData(
                customerId.toString(),
                accountId.toString(),
                servLocNum
            )
        } catch (e: Exception) {
            handleError(e)
            // This line is reached only when handleError did not rethrow, so callers get null for
            // every logged failure.
            null
        }
    }

    private fun handleError(e: Exception) {
        // Rethrowing here keeps cancellation flowing up the coroutine instead of being swallowed
        // as a null result.
        if (e is CancellationException) {
            throw e
        }
        Logger.w(javaClass, PRE_FILL_DATA_LOADING_ERROR_MSG, e)
    }

    companion object {
        private const val PRE_FILL_DATA_LOADING_ERROR_MSG = "An error occurred loading prefill data"
    }
}
