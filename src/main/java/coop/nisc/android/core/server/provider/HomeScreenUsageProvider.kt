/*
 * Declares one lookup of home screen usage by account, service location and industry, which may
 * return null.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.usage.HomeScreenUsage
import coop.nisc.android.core.server.response.DataProviderException

interface HomeScreenUsageProvider {
    @Throws(DataProviderException::class)
    fun getHomeScreenUsage(accountId: String, serviceLocation: String, industry: String): HomeScreenUsage?
}
