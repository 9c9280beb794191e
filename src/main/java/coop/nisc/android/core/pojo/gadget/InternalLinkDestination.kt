/*
 * Maps each internal link a co-op can configure to the ordered activity classes it opens, and lets
 * a destination travel in a Parcel. Each constant's vararg screens become its route list when the
 * enum class is initialized. Only the constant's name crosses a Parcel. CREATOR turns that name
 * back into the same enum singleton, so the route is never written and always matches the running
 * code.
 */
package coop.nisc.android.core.pojo.gadget

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.ui.activity.EnterMeterReadingActivity
import coop.nisc.android.core.ui.activity.GeneralInquiryActivity
import coop.nisc.android.core.ui.activity.MakeAPaymentHomeActivity
import coop.nisc.android.core.ui.activity.ManageAdditionalUsersActivity
import coop.nisc.android.core.ui.activity.ManageContactsActivity
import coop.nisc.android.core.ui.activity.ManageNotificationsActivity
import coop.nisc.android.core.ui.activity.ManagePaymentMethodsActivity
import coop.nisc.android.core.ui.activity.ManageRegisteredAccountsActivity
import coop.nisc.android.core.ui.activity.MyServicesWebViewActivity
import coop.nisc.android.core.ui.activity.PaperlessBillSettingsActivity
import coop.nisc.android.core.ui.activity.SecuritySettingsActivity
import coop.nisc.android.core.ui.activity.SelectAccountForAutoPayActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBillHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBillPayActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBudgetBillingActivity
import coop.nisc.android.core.ui.activity.SelectAccountForMeterDescriptionActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPayByCashActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPaymentExtensionActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPaymentHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPrepaidHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForRoundUpActivity
import coop.nisc.android.core.ui.activity.SelectAccountForUpdateBillingAddressActivity
import coop.nisc.android.core.ui.activity.SelectServiceLocationForTroubleReportActivity
import coop.nisc.android.core.ui.activity.SimpleWebViewActivity
import coop.nisc.android.core.ui.activity.TrackCommunicationsIssueActivity
import coop.nisc.android.core.ui.activity.TrackPowerOutageActivity

/**
 * Where an internal link gadget leads, named as the co-op configures it. [route] is the chain of
 * screens the link walks through: the first opens from the gadget and each later one follows when
 * the screen before it is done (reporting an outage goes on to tracking it).
 */
enum class InternalLinkDestination(vararg screens: Class<out Activity>) : Parcelable {
    ADDITIONAL_USERS(ManageAdditionalUsersActivity::class.java),
    AUTO_PAY(SelectAccountForAutoPayActivity::class.java),
    BILLING_ADDRESS(SelectAccountForUpdateBillingAddressActivity::class.java),
    BILLING_HISTORY(SelectAccountForBillHistoryActivity::class.java),
    BUDGET_BILLING(SelectAccountForBudgetBillingActivity::class.java),
    /**
     * COMMUNICATION_ISSUE and POWER_OUTAGE start on the same service location screen and differ
     * only in the tracking screen that follows, so the second route entry is what tells them
     * apart.
     */
    COMMUNICATION_ISSUE(SelectServiceLocationForTroubleReportActivity::class.java, TrackCommunicationsIssueActivity::class.java),
    CONTACT_METHODS(ManageContactsActivity::class.java),
    ENTER_METER_READINGS(EnterMeterReadingActivity::class.java),
    GENERAL_INQUIRY(GeneralInquiryActivity::class.java),
    MAKE_A_PAYMENT(MakeAPaymentHomeActivity::class.java),
    MANAGE_NOTIFICATIONS(ManageNotificationsActivity::class.java),
    METER_DESCRIPTIONS(SelectAccountForMeterDescriptionActivity::class.java),
    MY_SERVICES(MyServicesWebViewActivity::class.java),
    PAPERLESS_BILLING(PaperlessBillSettingsActivity::class.java),
    PAY_BY_CASH(SelectAccountForPayByCashActivity::class.java),
    PAY_PARTIAL_AMOUNT(SelectAccountForBillPayActivity::class.java),
    PAYMENT_EXTENSIONS(SelectAccountForPaymentExtensionActivity::class.java),
    PAYMENT_HISTORY(SelectAccountForPaymentHistoryActivity::class.java),
    POWER_OUTAGE(SelectServiceLocationForTroubleReportActivity::class.java, TrackPowerOutageActivity::class.java),
    PREPAID_HISTORY(SelectAccountForPrepaidHistoryActivity::class.java),
    PRIVACY_POLICY(SimpleWebViewActivity::class.java),
    REGISTERED_ACCOUNTS(ManageRegisteredAccountsActivity::class.java),
    ROUND_UP(SelectAccountForRoundUpActivity::class.java),
    SECURITY(SecuritySettingsActivity::class.java),
    STORED_PAYMENT_ACCOUNTS(ManagePaymentMethodsActivity::class.java),
    /**
     * UNKNOWN_DESTINATION passes no screens, so its route is an empty list, and route.first()
     * throws NoSuchElementException for it.
     */
    UNKNOWN_DESTINATION;

    /**
     * Built once per constant, keeping the vararg order, so the order in which classes are listed
     * in a constant is the order in which its screens open.
     */
    val route: List<Class<out Activity>> = screens.toList()

    /**
     * Zero because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Renaming or removing a constant makes any parcel written with the old name fail in
        // createFromParcel.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternalLinkDestination> = object : Parcelable.Creator<InternalLinkDestination> {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and the
            // !! throws NullPointerException when the string read back is null.
            override fun createFromParcel(source: Parcel): InternalLinkDestination = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<InternalLinkDestination?> = arrayOfNulls(size)
        }
    }
}
