/*
 * Lets the user pick one industry for a chosen account and service location, then either opens a
 * usage widget or stores the pick as the home-screen usage service. create packs the account,
 * location, industry list and optional widget type into arguments. onCreateView inflates the
 * layout and wires the buttons. onActivityCreated reads those arguments and adds one radio button
 * per industry. The click handlers read the lateinit fields set from the arguments, so they depend
 * on onActivityCreated having run with arguments present.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.bidgely.BidgelyWidgetType
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.preference.SelectedAccountUsagePreferences
import coop.nisc.android.core.ui.activity.BidgelyWidgetActivity
import coop.nisc.android.core.ui.activity.HomeActivity
import coop.nisc.android.core.ui.activity.SelectOptionForUsageActivity
import coop.nisc.android.core.ui.widget.CustomRadioButton
import java.io.Serializable
import javax.inject.Inject

class SelectServiceForUsageFragment : BaseFragment() {

    @Inject
    lateinit var preferenceManager: PreferenceManager

    private lateinit var saveButton: Button
    private lateinit var cancelButton: Button
    private lateinit var industryRadioGroup: RadioGroup
    private lateinit var selectedAccount: Account
    private lateinit var serviceLocation: ServiceLocation
    /**
     * Null sends Save to the preference store and Home; non-null makes Save open the widget of
     * this type and Cancel return to option selection.
     */
    private var widgetType: BidgelyWidgetType? = null
    private lateinit var industries: ArrayList<Industry>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView: View = inflater.inflate(R.layout.fragment_select_service_for_home_screen_usage, null)
        industryRadioGroup = rootView.findViewById(R.id.industry_group)
        cancelButton = rootView.findViewById(R.id.cancel_button)
        saveButton = rootView.findViewById(R.id.save_button)
        // The listeners are attached before the account and location fields are set, which is fine
        // because the lambdas read those fields only when clicked.
        setListeners()
        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // The keys must match the ones written in create; `!!` throws if either parcel is
            // missing.
            selectedAccount = it.getParcelable("coop.nisc.android.core.Account")!!
            serviceLocation = it.getParcelable("coop.nisc.android.core.ServiceLocation")!!
            industries = it.getSerializable("industries") as ArrayList<Industry>
            // Sorting in place fixes the button order by id, e.g. ids 3, 1, 2 become 1, 2, 3.
            if (industries.size > 1) {
                industries.sortWith(compareBy { it.id })
            }
            widgetType = it.getSerializable("coop.nisc.android.core.BidgelyWidgetType") as BidgelyWidgetType?
            val scale = activity?.resources?.displayMetrics
            // 10dp of vertical padding for each radio button
            val paddingPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, scale).toInt()
            for (industry in industries) {
                // Buttons are added only while a context is attached.
                context?.let {
                    val radioButton = CustomRadioButton(it, null)
                    radioButton.text = industry.label
                    // The industry id becomes the view id so Save can map checkedRadioButtonId
                    // back through Industry.getIndustryById.
                    radioButton.id = industry.id
                    radioButton.setPadding(0, paddingPixels, 0, paddingPixels)
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                    industryRadioGroup.addView(radioButton)
                }
            }
        }
    }

    private fun setListeners() {
        cancelButton.setOnClickListener {
            activity?.let {
                val intent: Intent
                // Without a widget type, Cancel returns Home; otherwise it reopens option
                // selection with the account, location and its meters.
                if (widgetType == null) {
                    intent = Intent(it, HomeActivity::class.java)
                } else {
                    intent = Intent(it, SelectOptionForUsageActivity::class.java).apply {
                        putExtra("coop.nisc.android.core.Account", selectedAccount)
                        putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
                        putExtra("coop.nisc.android.core.meters", serviceLocation.meters as Serializable)
                    }
                }
                startActivity(intent)
            }
        }
        saveButton.setOnClickListener {
            // -1 means no radio button is checked, so a prompt is shown instead of navigating.
            if (industryRadioGroup.checkedRadioButtonId != -1) {
                activity?.let {
                    val industry = Industry.getIndustryById(industryRadioGroup.checkedRadioButtonId)
                    if (widgetType != null) {
                        // widgetType is already known to be non-null, so its fallback only
                        // satisfies the type; a null industry lookup falls back to ELECTRIC.
                        BidgelyWidgetActivity.launch(
                            it,
                            selectedAccount.summary.id.acctNbr.toString(),
                            serviceLocation.serviceLocationId.serviceLocation,
                            widgetType ?: BidgelyWidgetType.ENERGY_DETAIL,
                            industry ?: Industry.ELECTRIC
                        )
                    } else {
                        // Stores the account number, location and industry text as the home usage
                        // selection, then opens HomeActivity.
                        SelectedAccountUsagePreferences.saveAccount(
                            it,
                            preferenceManager,
                            selectedAccount.summary.id.acctNbr!!.toString(),
                            serviceLocation.serviceLocationId.serviceLocation,
                            industry.toString()
                        )
                        startActivity(Intent(it, HomeActivity::class.java))
                    }
                }
            } else {
                showMessageView(null, getString(R.string.home_usage_select_service), false)
            }
        }
    }

    override fun getPageName(): Nothing? {
        return null
    }

    companion object {

        /**
         * Packs the four values under the keys onActivityCreated reads; widgetType may be null.
         */
        fun create(selectedAccount: Account, serviceLocation: ServiceLocation, industries: ArrayList<Industry>, widgetType: BidgelyWidgetType?): SelectServiceForUsageFragment {

            val args = Bundle(4).apply {
                putParcelable("coop.nisc.android.core.Account", selectedAccount)
                putParcelable("coop.nisc.android.core.ServiceLocation", serviceLocation)
                putSerializable("industries", industries)
                putSerializable("coop.nisc.android.core.BidgelyWidgetType", widgetType)
            }
            return SelectServiceForUsageFragment().apply { arguments = args }
        }
    }
}
