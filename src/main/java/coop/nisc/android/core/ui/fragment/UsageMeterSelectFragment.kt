/*
 * Shows the meters passed in the launching intent as check boxes, grouped by industry, and reports
 * the checked ones to the host activity. onCreateView seeds MeterSelectViewModel from the intent,
 * fills the service location header, then builds the industry spinner and the buttons. Choosing an
 * industry resets the view model's selection for it and rebuilds the rows, and each check box then
 * adds or removes its meter in the view model, which holds all selection state. Continue hands the
 * view model's selected meters to the listener, while Cancel finishes the activity without calling
 * it.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentUsageMeterSelectBinding
import coop.nisc.android.core.databinding.ParentMeterLayoutBinding
import coop.nisc.android.core.databinding.SubMeterLayoutBinding
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.ParentAndSubMeters
import coop.nisc.android.core.ui.widget.CustomCheckBox
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilUsage
import coop.nisc.android.core.viewmodel.MeterSelectViewModel

/**
 * Lets the member pick the meters of one industry at a service location, parent meters with their
 * sub meters under them. The host activity gets the picked meters through
 * [UsageMeterSelectListener].
 */
class UsageMeterSelectFragment : BaseFragment() {

    /**
     * Called only from the Continue button. The host activity must implement it, which onAttach
     * checks.
     */
    interface UsageMeterSelectListener {
        fun metersSelected(selectedMeters: ArrayList<Meter>)
    }

    private lateinit var binding: FragmentUsageMeterSelectBinding
    private lateinit var usageMeterSelectListener: UsageMeterSelectListener

    /**
     * Scoped to this fragment by ViewModelProvider(this), and created on first use in
     * onCreateView.
     */
    private val meterSelectViewModel: MeterSelectViewModel by lazy {
        ViewModelProvider(this).get(MeterSelectViewModel::class.java)
    }

    /**
     * Kept so that a spinner position indexes the same list the labels were built from.
     */
    private var industries: List<Industry> = emptyList()

    override fun getPageName(): String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener fails here at attach time, with a
            // message naming the context, rather than later on a click.
            usageMeterSelectListener = context as UsageMeterSelectListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$context must implement UsageMeterSelectFragment.UsageMeterSelectListener"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUsageMeterSelectBinding.inflate(inflater, container, false)

        // With no activity, the intent is null, so the view model gets an empty list and the
        // header is hidden.
        val intent = activity?.intent
        // The view model keeps the first list it gets, so picks survive recreation.
        meterSelectViewModel.init(
            intent?.getParcelableArrayListExtra<Meter>("coop.nisc.android.core.meters") ?: ArrayList()
        )

        val serviceLocation: ServiceLocation? = intent?.getParcelableExtra("coop.nisc.android.core.ServiceLocation")
        if (serviceLocation != null) {
            binding.serviceLocationHeader.text = UtilAccount.buildServiceLocationString(serviceLocation.address, null)
        } else {
            binding.serviceLocationHeader.visibility = View.GONE
        }

        // Both steps use the view model, so they come after init above.
        setupIndustrySpinner()
        setupListeners()

        return binding.root
    }

    /**
     * With meters of one industry only, no spinner is shown and that industry's meters are listed.
     * Otherwise picking an industry lists its meters, all of them selected.
     */
    private fun setupIndustrySpinner() {
        industries = meterSelectViewModel.getSortedIndustries()
        // The spinner shows only with two or more industries. With none, firstOrNull gives null,
        // and selectIndustry(null) is still called to fill the list.
        if (industries.size > 1) {
            val industryLabels = industries.map { it.label }
            val adapter = ArrayAdapter(requireContext(), R.layout.list_simple_item, industryLabels)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // Labels map one to one onto industries, so no position is taken by a prompt and
            // position 0 is the first industry.
            binding.industrySpinner.setFirstItemIsLabel(false)
            binding.industrySpinner.setAdapter(adapter)
            binding.industrySpinner.setListener { position -> selectIndustry(industries[position]) }
        } else {
            binding.industrySpinner.visibility = View.GONE
            selectIndustry(industries.firstOrNull())
        }
    }

    private fun setupListeners() {
        binding.continueBtn.setOnClickListener {
            // Only reports the choice; closing the screen is left to the host.
            usageMeterSelectListener.metersSelected(meterSelectViewModel.getSelectedMeters())
        }
        binding.cancelButton.setOnClickListener {
            activity?.finish()
        }
    }

    private fun selectIndustry(industry: Industry?) {
        // The reset comes before showMeters because bindMeter reads each meter's selected state to
        // set its check box.
        meterSelectViewModel.resetSelectedMeters(industry)
        showMeters(meterSelectViewModel.getParentsAndSubMeters(industry))
    }

    /**
     * Each group lists its parent meters, then its sub meters.
     */
    private fun showMeters(parentsAndSubMeters: List<ParentAndSubMeters>) {
        val meterContainer = binding.meterContainer
        // Cleared so that switching industries replaces the rows instead of appending to them.
        meterContainer.removeAllViews()
        val inflater = LayoutInflater.from(meterContainer.context)
        for (group in parentsAndSubMeters) {
            for (parentMeter in group.parentMeters) {
                // attachToParent is true, so each row joins the container at once, keeping the
                // parents-then-subs order of each group.
                bindMeter(ParentMeterLayoutBinding.inflate(inflater, meterContainer, true).meterNumber, parentMeter)
            }
            for (subMeter in group.subMeters) {
                bindMeter(SubMeterLayoutBinding.inflate(inflater, meterContainer, true).meterNumber, subMeter)
            }
        }
    }

    private fun bindMeter(checkBox: CustomCheckBox, meter: Meter) {
        checkBox.text = UtilUsage.getMeterNumberAndDescription(meter)
        // Set before the listener is attached, so the initial state does not add or remove
        // anything in the view model.
        checkBox.isChecked = meterSelectViewModel.meterSelected(meter)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                meterSelectViewModel.addToSelectedMeters(meter)
            } else {
                meterSelectViewModel.removeFromSelectedMeters(meter)
            }
        }
    }
}
