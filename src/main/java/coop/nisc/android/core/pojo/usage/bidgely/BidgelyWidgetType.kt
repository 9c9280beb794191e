/*
 * Lists the usage widgets the app can show, giving each a string resource for its screen title and
 * a web name string. getHeaderText picks each widget's header text out of a BidgelySettings
 * object, so a caller needs the settings loaded before asking for a header.
 */
package coop.nisc.android.core.pojo.usage.bidgely

import androidx.annotation.StringRes
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.usage.BidgelySettings

enum class BidgelyWidgetType(
        @field:StringRes val screenTitleResource: Int,
        /**
         * Web name of the widget
         */
        val webName: String,
) {
    ENERGY_DETAIL(R.string.bidgely_energy_detail_title, "energyDetail"),
    PROJECTED_BILL(R.string.bidgely_projected_bill_title, "projectedBill"),
    SIMILAR_HOME_COMPARISON(R.string.bidgely_similar_home_comparison_title, "similarHomeComparison"),
    TOP_TIPS(R.string.bidgely_top_tips_title, "topTips"),
    TIPS_TO_SAVE_ENERGY(R.string.bidgely_tips_to_save_energy_title, "tipsToSaveEnergy"),
    BUILD_YOUR_HOME_PROFILE(R.string.bidgely_build_your_home_profile_title, "buildYourHomeProfile"),
    BILL_ANALYSIS(R.string.bidgely_bill_analysis_title, "billAnalysis"),
    /**
     * This entry takes the energy breakdown title resource and web name, and its header comes from
     * energyBreakdownScreenText.
     */
    USAGE_OVERVIEW(R.string.bidgely_energy_breakdown_title, "energyBreakdown");

    /**
     * The when covers every constant and has no else branch, so a newly added constant will not
     * compile until it gets a branch here.
     */
    fun getHeaderText(bidgelySettings: BidgelySettings): String {
        return when (this) {
            ENERGY_DETAIL -> bidgelySettings.energyDetailsScreenText
            PROJECTED_BILL -> bidgelySettings.projectedBillScreenText
            SIMILAR_HOME_COMPARISON -> bidgelySettings.similarHomeComparisonScreenText
            TOP_TIPS -> bidgelySettings.topTipsScreenText
            TIPS_TO_SAVE_ENERGY -> bidgelySettings.tipsToSaveEnergyScreenText
            BUILD_YOUR_HOME_PROFILE -> bidgelySettings.buildHomeProfileScreenText
            BILL_ANALYSIS -> bidgelySettings.billAnalysisScreenText
            USAGE_OVERVIEW -> bidgelySettings.energyBreakdownScreenText
        }
    }
}
