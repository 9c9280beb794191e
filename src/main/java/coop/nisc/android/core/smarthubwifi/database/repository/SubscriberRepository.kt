/*
 * Stores subscribers with their device profiles and CPEs in three Room tables and reassembles them
 * on read. add stamps every child with the subscriber's subId before inserting, and getSubscribers
 * uses that subId to find the children again. remove and update act on the same three tables by
 * primary key.
 */
package coop.nisc.android.core.smarthubwifi.database.repository

import android.os.Bundle

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.database.repository.AbstractRepository
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber

import javax.inject.Inject

@Mockable
class SubscriberRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : AbstractRepository<Subscriber>() {
    /**
     * A null items does nothing. The children are changed in place, so the caller's objects carry
     * subId and entitled afterwards.
     */
    override fun add(items: Iterable<Subscriber>?, extras: Bundle?) {
        items?.let {
            val database = databaseProvider.get()

            for (subscriber in items) {
                val subId = subscriber.subId
                val deviceProfiles = subscriber.deviceProfiles
                val cpes = subscriber.cpes

                for (deviceProfile in deviceProfiles) {
                    deviceProfile.subId = subId
                }

                for (cpe in cpes) {
                    cpe.subId = subId
                    // Every CPE of one subscriber gets the same entitled value, copied from
                    // customerManageableDevices.
                    cpe.entitled = subscriber.customerManageableDevices
                }

                // All three inserts ignore conflicts. Rows already stored stay unchanged, while
                // children with new keys are still added.
                database.subscriberDAO().insertSubscriber(subscriber)
                database.deviceProfileDAO().insertDeviceProfiles(deviceProfiles)
                database.cpeDAO().insertCpes(cpes)
            }
        }
    }

    override fun remove(item: Subscriber?) {
        item?.let {
            val database = databaseProvider.get()

            database.deviceProfileDAO().deleteDeviceProfiles(it.deviceProfiles)
            database.cpeDAO().deleteCpes(it.cpes)
            database.subscriberDAO().deleteSubscriber(it)
        }
    }

    override fun update(item: Subscriber?) {
        item?.let {
            val database = databaseProvider.get()

            database.deviceProfileDAO().updateDeviceProfiles(it.deviceProfiles)
            database.cpeDAO().updateCpes(it.cpes)
            database.subscriberDAO().updateSubscriber(it)
        }
    }

    /**
     * Also empties the connected-device and cross-reference tables that
     * CpeConfigurationRepository.add fills.
     */
    override fun clear() {
        val database = databaseProvider.get()

        database.deviceProfileDAO().clear()
        database.cpeDAO().clear()
        database.subscriberDAO().clear()
        database.connectedDeviceDAO().clear()
        database.cpeConnectedDeviceCrossRefDAO().clear()
    }

    /**
     * Returns the stored subscribers with deviceProfiles and cpes refilled by subId, at a cost of
     * two extra queries per subscriber. An empty table returns the empty list at once.
     */
    fun getSubscribers(): List<Subscriber> {
        val database = databaseProvider.get()

        val returnableSubscribers = database.subscriberDAO().getSubscribers()

        if (returnableSubscribers.isEmpty()) {
            return returnableSubscribers
        }

        for (subscriber in returnableSubscribers) {
            val deviceProfiles = database.deviceProfileDAO().getDeviceProfileBySubscriber(subscriber.subId)
            subscriber.deviceProfiles = deviceProfiles
            subscriber.cpes = database.cpeDAO().getCpeBySubscriber(subscriber.subId)
        }

        return returnableSubscribers
    }
}
