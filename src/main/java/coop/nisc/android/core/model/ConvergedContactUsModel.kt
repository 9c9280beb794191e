/*
 * Wraps the contact-us provider with a connectivity check: each blocking fetch throws
 * DataProviderException carrying the localized no-connection message and ResultCode.NO_CONNECTION
 * when offline, and otherwise delegates to the provider. The outage cache is state shared across
 * methods: getCurrentOutages and refreshCurrentPowerOutages write to it, and
 * fetchCurrentOutageData reads it first. getCurrentOutageData is the coroutine entry point. It
 * moves work onto the injected IO dispatcher, loads outages and the outage setting concurrently,
 * and sends any failure through handleCoroutineException.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.extensions.handleCoroutineException
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ServiceRequest
import coop.nisc.android.core.pojo.outage.DispatchComment
import coop.nisc.android.core.pojo.outage.OutageContainer
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.server.cache.OutagesInMemCache
import coop.nisc.android.core.server.provider.ConvergedContactUsProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.DisplayableException
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilNetwork
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Prefix passed to handleCoroutineException for errors it treats as unexpected.
 */
private const val UNEXPECTED_ERROR_MSG = "Unexpected error encountered getting current outage data: "
/**
 * Resource id handed to handleCoroutineException as the default message.
 */
private val defaultErrorMsg = R.string.contact_dialog_error_outage

class ConvergedContactUsModel @Inject constructor(
    val context: Context,
    val convergedContactUsProvider: ConvergedContactUsProvider,
    val smarthubSettingsRepository: SmarthubSettingsRepository,
    val outagesInMemCache: OutagesInMemCache,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * The connectivity check runs before any provider call, so an offline caller gets
     * NO_CONNECTION without a request being attempted.
     */
    @Throws(DataProviderException::class)
    fun getDispatchComments(outageId: String): ArrayList<DispatchComment> {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw DataProviderException(
                context.getString(R.string.generic_dialog_msg_no_connection),
                ResultCode.NO_CONNECTION
            )
        }
        return convergedContactUsProvider.getDispatchComments(outageId)
    }

    @Throws(DataProviderException::class)
    fun getAllOutages(accounts: ArrayList<Account>): OutageContainer {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw DataProviderException(
                context.getString(R.string.generic_dialog_msg_no_connection),
                ResultCode.NO_CONNECTION
            )
        }
        return convergedContactUsProvider.getAllOutages(accounts)
    }

    /**
     * This fetch, unlike the others, also stores its result in the in-memory cache. A later
     * getCurrentOutageData can then reuse the list instead of calling the provider again.
     */
    @Throws(DataProviderException::class)
    fun getCurrentOutages(accounts: ArrayList<Account>): ArrayList<PowerOutage> {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw DataProviderException(
                context.getString(R.string.generic_dialog_msg_no_connection),
                ResultCode.NO_CONNECTION
            )
        }
        val outages = convergedContactUsProvider.getCurrentOutages(accounts)
        // Storing before returning means the cache already holds this list once the caller sees
        // it.
        outagesInMemCache.storeOutages(outages)
        return outages
    }

    @Throws(DataProviderException::class)
    fun getServiceRequests(
        userName: String,
        accounts: ArrayList<Account>
    ): ArrayList<ServiceRequest> {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw DataProviderException(
                context.getString(R.string.generic_dialog_msg_no_connection),
                ResultCode.NO_CONNECTION
            )
        }
        return convergedContactUsProvider.getServiceRequests(
            userName,
            accounts
        )
    }

    /**
     * The provider and repository calls below are plain calls, and withContext keeps them off the
     * caller's dispatcher. Any exception becomes the value of the catch branch through
     * handleCoroutineException. That call must therefore either produce a CurrentOutageData or
     * throw.
     */
    @Throws(DisplayableException::class)
    suspend fun getCurrentOutageData(accounts: ArrayList<Account>): CurrentOutageData = withContext(ioDispatcher) {
        try {
            fetchCurrentOutageData(accounts)
        } catch (e: Exception) {
            e.handleCoroutineException(
                clazz = ConvergedContactUsModel::class.java,
                defaultMsg = defaultErrorMsg,
                unexpectedErrorMsg = UNEXPECTED_ERROR_MSG,
                false
            )
        }
    }

    /**
     * coroutineScope ties the two async children together: if one fails, the other is cancelled
     * and the exception propagates out of this call.
     */
    @Throws(DataProviderException::class)
    private suspend fun fetchCurrentOutageData(accounts: ArrayList<Account>): CurrentOutageData =
        coroutineScope {
            // Use cached outages when present, otherwise fetch them again
            val outagesDeferred = async {
                // isNullOrEmpty treats both a null and an empty cached list as a miss. For
                // example, an empty list triggers a provider refresh. This path calls the provider
                // directly, without the connectivity check the public fetch methods perform.
                outagesInMemCache.getOutages().run {
                    if (UtilCollection.isNullOrEmpty(this)) {
                        refreshCurrentPowerOutages(accounts)
                    } else {
                        this
                    }
                }
            }
            // Started right after the outage lookup, so the setting load runs concurrently with
            // any outage refresh.
            val outageSettingsDeferred = async { smarthubSettingsRepository.getSetting(SettingType.Outage) }

            // Outages are awaited before settings. An exception from either deferred surfaces at
            // its await.
            CurrentOutageData(
                currentOutages = outagesDeferred.await(),
                outageSettings = outageSettingsDeferred.await()
            )
        }

    /**
     * After storing the fresh list, the method returns what the cache reports rather than the
     * provider's list, so callers see the cache's view.
     */
    private fun refreshCurrentPowerOutages(accounts: ArrayList<Account>): List<PowerOutage> =
        convergedContactUsProvider.getCurrentOutages(accounts).also { outages ->
            outagesInMemCache.storeOutages(outages)
        }.run {
            outagesInMemCache.getOutages()
        }
}
