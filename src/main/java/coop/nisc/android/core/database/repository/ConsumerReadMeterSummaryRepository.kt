/*
 * Stores a consumer's meter-read summaries through the Room DAO supplied by the injected database
 * provider. Writes replace whatever summary already exists for the same meter, and reads are
 * grouped by account. Null arguments are silently ignored.
 */
package coop.nisc.android.core.database.repository

import android.os.Bundle

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary

import javax.inject.Inject

/**
 * This class is for handling read meter actions taken by a consumer
 */
@Mockable
class ConsumerReadMeterSummaryRepository @Inject constructor(private val databaseProvider: NiscMobileRoomDatabaseProvider) : AbstractRepository<ConsumerReadMeterSummary>() {

    /**
     * For each summary, the existing row for its meter is deleted before the new one is inserted.
     * If a list holds two summaries for the same meter, the later one wins.
     */
    override fun add(items: Iterable<ConsumerReadMeterSummary>?, extras: Bundle?) {
        items?.let { consumerReadMeterSummaries ->
            val dao = databaseProvider.get().consumerReadMeterSummaryDAO()
            consumerReadMeterSummaries.forEach { dao.deleteConsumerReadMeterSummaryForMeter(it.meter); dao.insertConsumerReadMeterSummary(it)  }
        }
    }

    override fun remove(item: ConsumerReadMeterSummary?) {
        item?.let { consumerReadMeterSummary ->
            databaseProvider.get().consumerReadMeterSummaryDAO().deleteConsumerReadMeterSummary(consumerReadMeterSummary)
        }
    }

    override fun update(item: ConsumerReadMeterSummary?) {
        item?.let { consumerReadMeterSummary ->
            databaseProvider.get().consumerReadMeterSummaryDAO().updateConsumerReadMeterSummary(consumerReadMeterSummary)
        }
    }

    override fun clear() {
        databaseProvider.get().consumerReadMeterSummaryDAO().clear()
    }

    /**
     * If the DAO returns null, the caller gets an empty mutable list, so callers never need a null
     * check.
     */
    fun getConsumerReadSummariesForAccount(accountId: Long) : MutableList<ConsumerReadMeterSummary> {
        val dao = databaseProvider.get().consumerReadMeterSummaryDAO()
        return dao.getConsumerReadMeterSummaryByAccount(accountId) ?: mutableListOf()
    }

}
