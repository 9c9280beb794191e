package coop.nisc.android.core.viewmodel

/**
 * Pairs a nullable outage-reported message with an Int fallback, defaultMsgRes.
 */
data class OutageMessageData(val outageReportedMessage: String?, val defaultMsgRes: Int)
