/*
 * Persists HomeScreenUsage records and up to three UsageMonth children (current, last month, last
 * year) through Room DAOs taken from the database provider. Children sit in their own table,
 * linked by homeScreenUsageId and tagged with a UsageMonthType name in their type field. add
 * writes that link and tag, and getHomeScreenUsage reads them back to refill the three slots.
 * remove and update handle children before the parent row.
 */
package coop.nisc.android.core.database.repository

import android.os.Bundle
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.usage.HomeScreenUsage
import coop.nisc.android.core.pojo.usage.UsageMonth
import coop.nisc.android.core.pojo.usage.UsageMonthType
import javax.inject.Inject

@Mockable
class HomeScreenUsageRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : AbstractRepository<HomeScreenUsage>() {
    /**
     * A record whose three slots are all null is skipped, so no childless parent row is written. A
     * null iterable does nothing.
     */
    override fun add(items: Iterable<HomeScreenUsage>?, extras: Bundle?) {
        items?.let { list ->
            val database = databaseProvider.get()
            val homeScreenUsageDAO = database.homeScreenUsageDAO()
            val usageMonthDAO = database.usageMonthDAO()
            list.forEach { homeScreenUsage ->
                if (
                    homeScreenUsage.current != null ||
                    homeScreenUsage.lastMonth != null ||
                    homeScreenUsage.lastYear != null
                ) {
                    // The row ID returned by this insert becomes each child's homeScreenUsageId,
                    // so the parent must be inserted before any child.
                    val homeScreenUsageID = homeScreenUsageDAO.insertHomeScreenUsage(homeScreenUsage)
                    homeScreenUsage.current?.let { usage ->
                        usage.homeScreenUsageId = homeScreenUsageID
                        // This type tag is what getHomeScreenUsage uses to put the child back in
                        // the right slot. It overwrites whatever type the child already carried.
                        usage.type = UsageMonthType.CURRENT.name
                        usageMonthDAO.insertUsageMonth(usage)
                    }
                    homeScreenUsage.lastMonth?.let { usage ->
                        usage.homeScreenUsageId = homeScreenUsageID
                        usage.type = UsageMonthType.LAST_MONTH.name
                        usageMonthDAO.insertUsageMonth(usage)
                    }
                    homeScreenUsage.lastYear?.let { usage ->
                        usage.homeScreenUsageId = homeScreenUsageID
                        usage.type = UsageMonthType.LAST_YEAR.name
                        usageMonthDAO.insertUsageMonth(usage)
                    }
                }
            }
        }
    }

    /**
     * Deletes only the children this object currently holds, then the parent row. Stored children
     * that are not attached to this object are left in place.
     */
    override fun remove(item: HomeScreenUsage?) {
        item?.let {
            val database = databaseProvider.get()
            val usageMonthDAO = database.usageMonthDAO()
            it.current?.let { usage -> usageMonthDAO.deleteUsageMonth(usage) }
            it.lastMonth?.let { usage -> usageMonthDAO.deleteUsageMonth(usage) }
            it.lastYear?.let { usage -> usageMonthDAO.deleteUsageMonth(usage) }
            database.homeScreenUsageDAO()
                .deleteHomeScreenUsage(it)
        }
    }

    override fun update(item: HomeScreenUsage?) {
        item?.let {
            val database = databaseProvider.get()
            val usageMonthDAO = database.usageMonthDAO()
            it.current?.let { usage -> usageMonthDAO.updateUsageMonth(usage) }
            it.lastMonth?.let { usage -> usageMonthDAO.updateUsageMonth(usage) }
            it.lastYear?.let { usage -> usageMonthDAO.updateUsageMonth(usage) }
            database.homeScreenUsageDAO()
                .updateHomeScreenUsage(it)
        }
    }

    override fun clear() {
        databaseProvider.get().homeScreenUsageDAO().clear()
    }

    /**
     * Finds the parent row by account, service location and industry. It then loads the children
     * by the parent's id and assigns each one to the slot named by its type.
     */
    fun getHomeScreenUsage(
        accountID: String,
        serviceLocation: String,
        industry: String
    ): HomeScreenUsage? {
        val database = databaseProvider.get()
        val homeScreenUsageDAO = database.homeScreenUsageDAO()
        homeScreenUsageDAO.getHomeScreenUsageByAccountServiceIndustry(
            accountID, serviceLocation, industry
        )?.let { homeScreenUsage ->
            val resolvedUsage = homeScreenUsage
            val usageMonthDAO = database.usageMonthDAO()
            val usages = usageMonthDAO.getUsageMonthForHomeScreenUsage(homeScreenUsage.id)
            // A parent with no children is treated as stale: it is deleted, and the lookup yields
            // null.
            if (usages.isNullOrEmpty()) {
                remove(resolvedUsage)
                return null
            }
            usages.forEach { usage ->
                if(usage.type == null) {
                    usageMonthDAO.deleteUsageMonth(usage)
                }
                try {
                    when (UsageMonthType.valueOf(usage.type ?: "")) {
                        UsageMonthType.CURRENT -> resolvedUsage.current = usage
                        UsageMonthType.LAST_MONTH -> resolvedUsage.lastMonth = usage
                        UsageMonthType.LAST_YEAR -> resolvedUsage.lastYear = usage
                    }
                } catch (iae: IllegalArgumentException) {
                    // Any type string that is not a UsageMonthType name ends the lookup with null,
                    // even if earlier children already filled some slots.
                    return null
                }
            }
            if (
                resolvedUsage.current != null ||
                resolvedUsage.lastMonth != null ||
                resolvedUsage.lastYear != null
            ) {
                return resolvedUsage
            }
        }
        return null
    }
}
