/*
 * Keeps prepaid history records and their detail rows in the Room database from the injected
 * provider, writing both tables together. add inserts each parent first, then links and inserts
 * its details. remove and update send the whole details collection to the detail DAO before acting
 * on the parent. getPrepaidHistory looks a parent up by account and provider and attaches its
 * details. Each call fetches the database from the provider, so nothing is held between calls, and
 * null arguments do nothing.
 */
package coop.nisc.android.core.database.repository

import android.os.Bundle

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory

import java.util.LinkedList

import javax.inject.Inject

@Mockable
open class PrepaidHistoryRepository @Inject constructor (
    private val databaseProvider : NiscMobileRoomDatabaseProvider
) : AbstractRepository<PrepaidHistory>() {

    override fun add(items: Iterable<PrepaidHistory>?, extras: Bundle?) {
        items?.let {
            val db = databaseProvider.get()
            for (prepaidHistory in it) {
                // The parent must be inserted first, because the id this insert returns is stamped
                // on every detail as its prepaidHistoryId.
                val localPrepaidHistoryId = db.prepaidHistoryDAO().insertPrepaidHistory(prepaidHistory)

                prepaidHistory.details?.forEach {
                    // add prepaidHistoryDetail to database
                    it.prepaidHistoryId = localPrepaidHistoryId
                    db.prepaidHistoryDetailDAO().insertPrepaidHistoryDetail(it)
                }
            }
        }
    }

    override fun remove(item: PrepaidHistory?) {
        item?.let {
            val db = databaseProvider.get()
            // Details go before their parent, all passed to the detail DAO in one call.
            it.details?.let { detail ->
                db.prepaidHistoryDetailDAO().deletePrepaidHistoryDetail(detail)
            }
            db.prepaidHistoryDAO().deletePrepaidHistory(it)
        }
    }

    override fun update(item: PrepaidHistory?) {
        item?.let {
            val db = databaseProvider.get()
            it.details?.let { detail ->
                db.prepaidHistoryDetailDAO().updatePrepaidHistoryDetail(detail)
            }
            db.prepaidHistoryDAO().updatePrepaidHistory(it)
        }
    }

    override fun clear() {
        databaseProvider.get().prepaidHistoryDAO().clear()
    }

    fun getPrepaidHistory(accountID: String, provider: String) : PrepaidHistory? {
        val db = databaseProvider.get()
        // Null when no history matches the account and provider pair; otherwise its details are
        // read by the parent's id.
        db.prepaidHistoryDAO().getPrepaidHistoryByAccountAndProvider(accountID, provider)?.let { prepaidHistory ->

            val prepaidDetails = db.prepaidHistoryDetailDAO().getPrepaidHistoryDetailForPrepaidHistory(prepaidHistory.id)
            // The loaded details replace whatever details the returned object held.
            prepaidHistory.details = LinkedList(prepaidDetails)
            return prepaidHistory
        }
        return null
    }
}
