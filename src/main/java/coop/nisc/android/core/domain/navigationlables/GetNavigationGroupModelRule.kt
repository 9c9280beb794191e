/*
 * Turns a navigation gadget id into a NavigationDrawerGroupModel holding the group's id, label
 * (iconName), icon drawable and, for some groups, a disclosure indicator. BILL_AND_PAY, USAGE,
 * CONTACT_US, SETTINGS and MY_SERVICES take their label from NavigationLabelSettings, and fall
 * back to the id constant when that setting is null or empty. HOME and SMARTHUB_WIFI always use
 * their id as the label. DOCUMENTS and PROGRAMS never set one. An id that matches no branch comes
 * back as a fresh model with only its defaults.
 */
package coop.nisc.android.core.domain.navigationlables

import coop.nisc.android.core.R
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.gadget.HomeGadgets
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.util.UtilNavigationDrawer
import javax.inject.Inject

class GetNavigationGroupModelRule @Inject constructor() {
    /**
     * Lets callers run the rule as rule(gadgetId, settings); it only delegates.
     */
    operator fun invoke(
        gadgetId: String,
        navigationLabelSettings: NavigationLabelSettings,
    ): NavigationDrawerGroupModel = getNavigationDrawerGroupModel(gadgetId, navigationLabelSettings)

    fun getNavigationDrawerGroupModel(
        gadgetId: String, navLabelSettings: NavigationLabelSettings,
    ): NavigationDrawerGroupModel {
        val groupModel: NavigationDrawerGroupModel = NavigationDrawerGroupModel()
        // String == compares content, and the comparison is case-sensitive; the first matching
        // branch returns at once.
        if (gadgetId == UtilNavigationDrawer.HOME) {
            groupModel.id = UtilNavigationDrawer.HOME
            groupModel.iconName = UtilNavigationDrawer.HOME
            groupModel.iconImg = HomeGadgets.HOME_GADGET.iconResId
            return groupModel
        } else if (gadgetId == UtilNavigationDrawer.BILL_AND_PAY) {
            groupModel.id = UtilNavigationDrawer.BILL_AND_PAY
            val billAndPay: String? = navLabelSettings.billAndPay
            // With billAndPay null or "" the label is UtilNavigationDrawer.BILL_AND_PAY; with "Pay
            // Bill" the label is "Pay Bill".
            groupModel.iconName = if (billAndPay.isNullOrEmpty())
                UtilNavigationDrawer.BILL_AND_PAY else billAndPay
            groupModel.iconImg = HomeGadgets.BILLING_GADGET.iconResId
            // Only BILL_AND_PAY and PROGRAMS set the down-arrow disclosure drawable.
            groupModel.disclosureIndicator = R.drawable.ic_arrow_down_show_more
            return groupModel
        } else if (gadgetId == UtilNavigationDrawer.USAGE) {
            groupModel.id = UtilNavigationDrawer.USAGE
            val usage: String? = navLabelSettings.usage
            groupModel.iconName = if (usage.isNullOrEmpty()) UtilNavigationDrawer.USAGE else usage
            groupModel.iconImg = HomeGadgets.USAGE_ANALYSIS_GADGET.iconResId
            return groupModel
        } else if (gadgetId == UtilNavigationDrawer.CONTACT_US) {
            groupModel.id = UtilNavigationDrawer.CONTACT_US
            val contactUs: String? = navLabelSettings.contactUs
            groupModel.iconName = if (contactUs.isNullOrEmpty())
                UtilNavigationDrawer.CONTACT_US else contactUs
            groupModel.iconImg = HomeGadgets.CONTACT_US_GADGET.iconResId
            return groupModel
        } else if (gadgetId == UtilNavigationDrawer.DOCUMENTS) {
            // DOCUMENTS sets no iconName, so the label stays at the model's default.
            groupModel.id = UtilNavigationDrawer.DOCUMENTS
            groupModel.iconImg = HomeGadgets.DOCUMENTS.iconResId
            return groupModel
        } else if (gadgetId == UtilNavigationDrawer.SETTINGS) {
            groupModel.id = UtilNavigationDrawer.SETTINGS
            val settings: String? = navLabelSettings.settings
            groupModel.iconName = if (settings.isNullOrEmpty())
                UtilNavigationDrawer.SETTINGS else settings
            groupModel.iconImg = HomeGadgets.SETTINGS_GADGET.iconResId
            return groupModel
        } else if (gadgetId == UtilNavigationDrawer.MY_SERVICES) {
            groupModel.id = UtilNavigationDrawer.MY_SERVICES
            val myServices: String? = navLabelSettings.myServices
            groupModel.iconName = if (myServices.isNullOrEmpty())
                UtilNavigationDrawer.MY_SERVICES else myServices
            // MY_SERVICES and PROGRAMS use app drawables directly, while the other branches take
            // their icon from HomeGadgets.
            groupModel.iconImg = R.drawable.my_services
            return groupModel
        } else if (gadgetId == UtilNavigationDrawer.SMARTHUB_WIFI) {
            groupModel.id = UtilNavigationDrawer.SMARTHUB_WIFI
            // This label ignores NavigationLabelSettings entirely.
            groupModel.iconName = UtilNavigationDrawer.SMARTHUB_WIFI
            groupModel.iconImg = HomeGadgets.MANAGE_DEVICES.iconResId
            return groupModel
        } else if (gadgetId == UtilNavigationDrawer.PROGRAMS) {
            groupModel.id = UtilNavigationDrawer.PROGRAMS
            groupModel.iconImg = R.drawable.program_management
            groupModel.disclosureIndicator = R.drawable.ic_arrow_down_show_more
            return groupModel
        }
        // An unrecognised gadgetId, including an empty one, yields a model whose id is not set.
        return groupModel
    }
}
