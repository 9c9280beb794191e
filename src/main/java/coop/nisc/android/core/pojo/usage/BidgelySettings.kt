/*
 * Bidgely feature switches and per-screen texts, parcelable between Android components, all
 * defaulting to false or empty so an unset instance reports no usage options. The integration flag
 * gates every per-feature flag through shouldShowUsageOptions.
 */
package coop.nisc.android.core.pojo.usage

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Class holding the data needed so the app knows what Bidgely features to enable and show.
 */
@Keep
@Parcelize
data class BidgelySettings(
    var bidgelyIntegrationEnabled: Boolean = false,
    var rateSchedules: String = "",

    var showEnergyBreakdown: Boolean = false,
    var showEnergyDetail: Boolean = false,
    var showProjectedBill: Boolean = false,
    var showSimilarHomeComparison: Boolean = false,
    var showTopTips: Boolean = false,
    var showTipsToSaveEnergy: Boolean = false,
    var showBuildHomeProfile: Boolean = false,
    var showBillAnalysis: Boolean = false,

    var energyBreakdownScreenText: String = "",
    var energyDetailsScreenText: String = "",
    var projectedBillScreenText: String = "",
    var similarHomeComparisonScreenText: String = "",
    var topTipsScreenText: String = "",
    var tipsToSaveEnergyScreenText: String = "",
    var buildHomeProfileScreenText: String = "",
    var billAnalysisScreenText: String = ""
) : Parcelable {
    /**
     * Returns true only when integration is enabled and at least one of seven show flags is set.
     * showEnergyBreakdown is not among them, so integration on with only that flag set yields
     * false.
     */
    fun shouldShowUsageOptions(): Boolean =
        bidgelyIntegrationEnabled
                && (showEnergyDetail || showProjectedBill || showSimilarHomeComparison
                || showTopTips || showTipsToSaveEnergy || showBuildHomeProfile || showBillAnalysis)
}
