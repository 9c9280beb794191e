/*
 * Lets the user edit a custom description for each meter at a service location and save the
 * descriptions to the user profile. The account and service location come from the hosting
 * activity's intent. The working map of descriptions is copied from the profile, or restored from
 * saved state, before onResume builds the list from the location's meter numbers. Edits made in
 * list rows arrive as bus events and go into that map. Save sends the map through
 * MeterDescriptionViewModel, whose LiveData results drive the loading and message views, and a
 * failed save triggers a profile reload.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModelController
import coop.nisc.android.core.event.meterdescription.MeterDescriptionTextChangedEvent
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.ui.adapter.MeterDescriptionAdapter
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MeterDescriptionViewModel
import coop.nisc.android.core.viewmodel.UpdateEmailViewModel
import javax.inject.Inject

class MeterDescriptionFragment : BaseFragment() {
    @Inject
    lateinit var accountRetrievalModelController: AccountRetrievalModelController

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var profileManager: UserProfileManager

    private lateinit var meterRecyclerView: RecyclerView
    private lateinit var saveButton: Button
    private lateinit var cancelButton: Button
    /**
     * Both are read from the activity intent in onActivityCreated, and onResume builds the list
     * only when both of them and the context are non-null.
     */
    private var account: Account? = null
    private var serviceLocation: ServiceLocation? = null
    private val METER_DESCRIPTIONS_FRAGMENT = "meterDescriptionsFragment"
    private val CUSTOMER_METER_DESCRIPTIONS = "customMeterDescription"
    /**
     * Working map from meter id to description. Save writes it and onSaveInstanceState stores it,
     * and the restore path casts it back to HashMap.
     */
    private var customMeterDescriptions = HashMap<String, String>()

    private lateinit var meterDescriptionViewModel: MeterDescriptionViewModel
    private lateinit var updateEmailViewModel : UpdateEmailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered once per fragment instance with the fragment itself as
        // lifecycle owner, so they are not tied to the view's lifecycle.
        setupObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.meter_description_details, container, false)
        meterRecyclerView = view.findViewById(R.id.meter_list)

        saveButton = view.findViewById(R.id.btn_save)
        cancelButton = view.findViewById(R.id.btn_cancel)

        saveButton.setOnClickListener {
            trackButtonClickWithPageData("Save Button Clicked")
            val meterDescriptions = profileManager.userProfile
            // The whole working map replaces the profile's map, so a meter the user never edited
            // keeps the value copied from the profile in onActivityCreated.
            meterDescriptions.customMeterDescriptionMap = customMeterDescriptions
            meterDescriptionViewModel.saveMeterDescriptions(meterDescriptions)
        }

        // Cancel closes the hosting activity without writing anything to the profile.
        cancelButton.setOnClickListener { activity?.finish() }

        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        account = activity?.intent?.getParcelableExtra("coop.nisc.android.core.Account")
        serviceLocation = activity?.intent?.getParcelableExtra("coop.nisc.android.core.ServiceLocation")
        if (savedInstanceState == null) {
            try {
                // putAll copies the profile's entries into the working map. If reading the profile
                // throws, the map stays empty and the error is only logged.
                customMeterDescriptions.putAll(profileManager.userProfile.customMeterDescriptionMap)
            } catch (e: Exception) {
                Logger.e(MeterDescriptionFragment::class.java,"Failed to get customMeterDescriptions. Stopping...")
            }
        } else {
            // After recreation the saved map replaces the field, so unsaved edits are kept. This
            // runs before onResume, so the adapter receives the restored map.
            customMeterDescriptions = savedInstanceState.getSerializable(CUSTOMER_METER_DESCRIPTIONS) as HashMap<String, String>
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onActivityCreated reads back on recreation.
        outState.putSerializable(CUSTOMER_METER_DESCRIPTIONS, customMeterDescriptions)
    }

    override fun onResume() {
        super.onResume()
        val context: Context? = getContext()
        // Local copies of the mutable properties let the null check smart-cast them for the
        // adapter constructor.
        val serviceLocation = this.serviceLocation
        val account = this.account
        if (context != null && serviceLocation != null && account != null) {
            val meterNumbers = getMeterNumbers()
            // A location with no meters shows an error message view instead of an empty list.
            if (meterNumbers.isEmpty()) {
                showMessageView(context.getString(R.string.generic_dialog_title_error),context.getString(R.string.meter_description_no_meters_error),true,"MeterDescriptionFragment")
            } else {
                // The adapter receives the working map and the bus, so row edits come back to this
                // fragment through onTextChanged.
                val adapter = MeterDescriptionAdapter(
                    context,
                    serviceLocation,
                    account,
                    customMeterDescriptions,
                    meterNumbers,
                    bus
                )
                // This runs on every resume, so the adapter is rebuilt from the current working
                // map each time the screen returns.
                meterRecyclerView.adapter = adapter
                meterRecyclerView.itemAnimator = DefaultItemAnimator()
                meterRecyclerView.addItemDecoration(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.HORIZONTAL
                    )
                )
            }
        }
    }

    private fun getMeterNumbers(): ArrayList<String> {
        val meterNumbers = ArrayList<String>()
        // Meter numbers are the keys of the location's meter-to-base-id map, taken in that map's
        // iteration order, and a missing location gives an empty list. For example, {M1 to 9, M2
        // to 7} yields [M1, M2].
        val meterNumbersToExternalMeterBaseIds: Map<String, String> = serviceLocation?.meterNumbersToExternalMeterBaseIds ?: emptyMap()
        for ((key, _) in meterNumbersToExternalMeterBaseIds) {
            meterNumbers.add(key)
        }
        return meterNumbers
    }

    private fun setupObservers()
    {
        // Both view models are scoped to this fragment, so they and their LiveData survive
        // configuration changes.
        meterDescriptionViewModel = ViewModelProvider(this).get(MeterDescriptionViewModel::class.java)
        updateEmailViewModel = ViewModelProvider(this).get(UpdateEmailViewModel::class.java)
        // Save results: loading shows the loading view, success removes it and confirms the save,
        // and an error starts a profile reload.
        meterDescriptionViewModel.liveMeterDescription.observe(this,
            LoadableResourceObserver(
                onSuccess = {
                    removeLoadingView()
                    showMessageView(getString(R.string.generic_dialog_title_success), getString(R.string.meter_description_save_success), true)
                },
                onError =
                {
                    // Reload the profile; its observer reports the save failure
                    val emailAddress = profileManager.userProfile.emailAddress
                    updateEmailViewModel.initUserProfile(emailAddress)
                },
                onLoading =
                {
                    showLoadingView()
                }))
        // Results of the reload after a failed save: whether the reload succeeds or fails, the
        // loading view is removed and the save error message is shown.
        updateEmailViewModel.liveUserProfileData.observe(this,
            LoadableResourceObserver<Unit>(
            onSuccess = {
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.meter_descriptions_save_error), true)
                },
            onError = {
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.meter_descriptions_save_error), true)
            },
                onLoading =
                {
                    showLoadingView()
                }))
    }

    @Subscribe
    fun onTextChanged(event: MeterDescriptionTextChangedEvent) {
        // A null description is ignored, so an event cannot clear an entry, and a repeated meterId
        // overwrites the earlier text.
        if (event.meterDescription != null) customMeterDescriptions[event.meterId] = event.meterDescription
    }

    override fun getPageName(): String {
        // Page name under the settings section, used for analytics page views.
        return UtilAnalytics.buildPageView("settings", "enterMeterDescription")
    }
}
