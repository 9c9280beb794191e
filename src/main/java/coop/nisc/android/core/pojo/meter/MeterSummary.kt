/*
 * Summarizes a meter with its customer, account, location, service and provider ids, its position,
 * its registers and a net-meter flag, each with an empty, zero or false default.
 */
package coop.nisc.android.core.pojo.meter

import java.util.ArrayList

class MeterSummary(
    val emailAddress: String = "",
    val customerId: Long = 0,
    val serviceLocationId: String = "",
    val accountId: Long = 0,
    val id: Long = 0,
    val serviceId: String = "",
    val providerId: String = "",
    val industry: String = "",
    val position: Int = 0,
    val registers: ArrayList<MeterRegister> = ArrayList(),
    val netMeter: Boolean = false,
)
