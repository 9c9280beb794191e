/*
 * Loads the program management forms for a group from the repository and turns every failure into
 * a FormSelectScreenInitException that carries the group name. invoke passes its four arguments
 * straight to the repository and sends any caught Exception to handleError. handleError never
 * returns normally. It rethrows coroutine cancellation unchanged, adds an optional error string
 * resource for DataProviderException, and logs any other exception before wrapping it.
 */
package coop.nisc.android.core.domain.programmanagement

import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.ProgramManagementForm
import coop.nisc.android.core.pojo.exceptions.FormSelectScreenInitException
import coop.nisc.android.core.repository.programmanagement.ProgramManagementRepository
import coop.nisc.android.core.server.response.DataProviderException

import java.util.concurrent.CancellationException

import javax.inject.Inject

class GetFormsForGroupRule @Inject constructor(
    private val programManagementRepository: ProgramManagementRepository,
) {

    /**
     * @see [ProgramManagementRepository.getProgramManagementFormsForGroup]
     **/
    @Throws(FormSelectScreenInitException::class)
    suspend operator fun invoke(
        groupName: String,
        customerId: Long,
        accountId: Long,
        serviceLocationNumber: String
    ): List<ProgramManagementForm> {
        return try {
            programManagementRepository.getProgramManagementFormsForGroup(
                groupName,
                customerId,
                accountId,
                serviceLocationNumber
            )
        } catch (e: Exception) {
            // handleError returns Nothing, so this catch branch fits the List return type while it
            // always throws.
            handleError(e, groupName)
        }
    }

    @Throws(FormSelectScreenInitException::class)
    private fun handleError(e: Exception, groupName: String): Nothing {
        // Cancellation is rethrown as is, so a cancelled coroutine is not reported as a screen
        // error.
        if (e is CancellationException) {
            throw e
        }
        if (e is DataProviderException) {
            // A resource id of 0 from getErrorStringRes(0) becomes null, so the exception is built
            // without a resource rather than with id 0. Any nonzero id, such as 5, passes through
            // unchanged.
            val errorStringRes = e.getErrorStringRes(0).let { res ->  if (res == 0) null else res}
            throw FormSelectScreenInitException(groupName, e, errorStringRes)
        }
        // Only exceptions that are neither cancellation nor DataProviderException reach this log
        // call.
        Logger.e(javaClass, UNEXPECTED_ERROR_MSG, e)
        throw FormSelectScreenInitException(groupName, e)
    }

    companion object {
        private const val UNEXPECTED_ERROR_MSG = "Unexpected exception encountered loading forms:"
    }
}
