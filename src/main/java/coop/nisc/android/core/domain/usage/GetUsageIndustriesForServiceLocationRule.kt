/*
 * Works out which usage industries apply to one service location of one account. invoke switches
 * to the default dispatcher, loads accounts on the IO dispatcher and collects the service types of
 * the matching location. It keeps the types also configured for usage display and maps each to an
 * Industry constant through the configuration's service-to-industry map. Every failure except
 * cancellation reaches callers as a DisplayableException with a generic error message.
 */
package coop.nisc.android.core.domain.usage

import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.DisplayableException
import coop.nisc.android.core.util.UtilServiceLocation
import coop.nisc.android.core.util.parseServiceTypes
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Provides a list of [Industry] enums available to the account/service location.
 */
class GetUsageIndustriesForServiceLocationRule @Inject constructor(
    private val accountRetrievalModel: AccountRetrievalModel,
    private val coopConfiguration: CoopConfiguration,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Read from configuration once, on first use; missing settings or a missing map give an empty
     * map, so no service maps to an industry and the result is empty.
     */
    private val serviceToIndustryMap by lazy {
        coopConfiguration.settings?.serviceToIndustryMap.orEmpty()
    }

    @Throws(DisplayableException::class)
    suspend operator fun invoke(accountNumber: String, serviceLocationId: String): ArrayList<Industry> = withContext(defaultDispatcher) {
        tryGetIndustries(accountNumber, serviceLocationId)
    }

    @Throws(DisplayableException::class, DataProviderException::class)
    private suspend fun tryGetIndustries(accountNumber: String, serviceLocationId: String): ArrayList<Industry> {
        return try {
            getIndustries(accountNumber, serviceLocationId)
        } catch (e: Exception) {
            // Cancellation is rethrown untouched so the coroutine can stop; all other errors
            // become DisplayableException, so callers only ever see that type or cancellation.
            when (e) {
                is CancellationException -> throw e
                is DataProviderException -> handleNetworkException(e)
                else -> handleUnexpectedException(e)
            }
        }
    }

    @Throws(DisplayableException::class)
    private fun handleNetworkException(e: DataProviderException): Nothing {
        throw e.toDisplayableException(R.string.generic_dialog_msg_error)
    }

    @Throws(DisplayableException::class)
    private fun handleUnexpectedException(e: Exception): Nothing {
        Logger.e(GetUsageIndustriesForServiceLocationRule::class.java, "Unexpected exception determining service location industries:", e)
        throw DisplayableException(R.string.generic_dialog_msg_error, e)
    }

    @Throws(DataProviderException::class)
    private suspend fun getIndustries(accountNumber: String, serviceLocationId: String): ArrayList<Industry> {
        val usageServiceTypes = UtilServiceLocation.getServiceTypeToDisplay(coopConfiguration)
        val servicesForSlId = findServices(getAccounts(), accountNumber, serviceLocationId)
        // Example: configured types elec and water become ELEC and WATER; if the location offers
        // ELEC and GAS, only ELEC survives, and it is kept only if its map entry names an Industry
        // constant.
        return getUsageServicesForSlId(usageServiceTypes, servicesForSlId).mapNotNullTo(ArrayList(), this::getMappedIndustries)
    }

    /**
     * Only the configured names are uppercased, so the location's parsed types must already be
     * uppercase to match; the result keeps the configured order.
     */
    private fun getUsageServicesForSlId(configuredUsageServices: List<String>, servicesForSlId: HashSet<String>): Set<String> =
        configuredUsageServices.map { it.toUpperCase(Locale.ROOT) }.intersect(servicesForSlId)

    private fun findServices(accounts: List<Account>, accountNumber: String, serviceLocationId: String): HashSet<String> {
        // Accounts match on the string form of their number; the locations of every matching
        // account are searched, and the set drops duplicate types.
        return accounts.filter { it.summary.id.acctNbr.toString() == accountNumber }
            .flatMap { account -> account.detail.servLocs }
            .filter { it.serviceLocationId.serviceLocation == serviceLocationId }
            .flatMap { parseServiceTypes(it.serviceType) }
            .toCollection(HashSet())
    }

    /**
     * A service with no map entry, or whose entry names no Industry constant, gives null and is
     * dropped by mapNotNullTo.
     */
    private fun getMappedIndustries(relevantServices: String?) =
        Industry.values().find { it.name == serviceToIndustryMap[relevantServices] }

    @Throws(DataProviderException::class)
    private suspend fun getAccounts(): List<Account> = withContext(ioDispatcher) {
        accountRetrievalModel.getAccounts(false, true, false, null, null).accounts.orEmpty()
    }
}
