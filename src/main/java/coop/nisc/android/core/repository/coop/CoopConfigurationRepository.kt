/*
 * Reloads or clears the coop configuration held by ConfigurationManager, both on the injected IO
 * dispatcher. refresh clears first, re-initializes, and then reads back, and a missing result
 * becomes a DataProviderException.
 */
package coop.nisc.android.core.repository.coop

import android.database.SQLException
import com.google.gson.JsonSyntaxException
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CoopConfigurationRepository @Inject constructor(
    private val configurationManager: ConfigurationManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    @Throws(DataProviderException::class, JsonSyntaxException::class, SQLException::class)
    suspend fun refresh(): CoopConfiguration = withContext(ioDispatcher) {
        // The calls run in this order: clear, init, then read. If the read returns null after
        // init, refresh throws a SERVER_ERROR DataProviderException.
        configurationManager.run {
            clearCoopConfiguration()

            initCoopConfiguration()

            getCoopConfiguration() ?: throw DataProviderException(RETRIEVAL_ERROR_MESSAGE, ResultCode.SERVER_ERROR)
        }
    }

    /**
     * Clears without reloading, on the IO dispatcher.
     */
    suspend fun clear() = withContext(ioDispatcher) {
        configurationManager.clearCoopConfiguration()
    }

    companion object {
        private const val RETRIEVAL_ERROR_MESSAGE = "Coop configuration retrieval failed."
    }
}
