package coop.nisc.android.core.pojo.usage

/*  Class containing the different billing period indexes as they are used by Bidgely.
 */
class BillingPeriodIndexes(
    var currentPeriod: Int = -1,
    var previousPeriod: Int = -1,
    var unbilled: Int = -1
)
