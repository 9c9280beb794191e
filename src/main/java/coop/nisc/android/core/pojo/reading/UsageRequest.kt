/*
 * Base for serializable usage queries identified by account, service location, meters, a date
 * range and a view type. Equality and hashing cover all six fields. Because the fields are var,
 * changing one after the object is stored as a hash key changes its hash.
 */
package coop.nisc.android.core.pojo.reading

import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.meter.MeterId
import java.io.Serializable

abstract class UsageRequest(
    var accountNumber: String,
    var serviceLocationNumber: String,
    var meterIds: ArrayList<MeterId>,
    var startDate: Long,
    var endDate: Long,
    var viewType: ViewType
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using `is` keeps different subclasses with equal
        // fields unequal, so equals stays symmetric.
        if (javaClass != other?.javaClass) {
            return false
        }
        val usageRequest = other as UsageRequest
        if (accountNumber != usageRequest.accountNumber) {
            return false
        }
        if (serviceLocationNumber != usageRequest.serviceLocationNumber) {
            return false
        }
        if (meterIds != usageRequest.meterIds) {
            return false
        }
        if (startDate != usageRequest.startDate) {
            return false
        }
        if (endDate != usageRequest.endDate) {
            return false
        }
        return viewType == usageRequest.viewType
    }

    override fun hashCode(): Int {
        // Starts from 31 plus the first field's hash, then folds in each later field by
        // multiplying by 31. Equal objects therefore get equal hashes.
        var result = 31 + accountNumber.hashCode()
        result = 31 * result + serviceLocationNumber.hashCode()
        result = 31 * result + meterIds.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + viewType.hashCode()
        return result
    }
}
