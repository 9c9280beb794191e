/*
 * Holds one register's id, rate schedule, flow direction and billing flags, each defaulting to
 * empty, zero or false.
 */
package coop.nisc.android.core.pojo.meter

class MeterRegister(
    val registerId: Long = 0,
    val rateScheduleId: String = "",
    val flowDirection: String = "",
    val mdmRateProfileUsed: Boolean = false,
    val physicalTimeOfUse: Boolean = false,
    val billable: Boolean = false,
)
