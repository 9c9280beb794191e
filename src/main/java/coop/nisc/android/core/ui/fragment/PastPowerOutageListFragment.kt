/*
 * Shows the past power outages held by the activity-scoped TrackPowerOutageViewModel in a
 * RecyclerView, or an empty-state message when there are none. onCreateView inflates the binding
 * and prepares the list. onViewCreated then subscribes to the pastPowerOutages LiveData, and each
 * emission either installs a new adapter or shows the empty text. The binding is assigned before
 * the observer is registered, so every callback can write to it.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentPowerOutageListBinding
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.ui.adapter.PowerOutageAdapter
import coop.nisc.android.core.viewmodel.TrackPowerOutageViewModel

class PastPowerOutageListFragment : BaseFragment() {

    private lateinit var binding: FragmentPowerOutageListBinding
    /**
     * Taken from the activity's ViewModelProvider, so any fragment of the same activity that asks
     * for this type gets the same instance and the same outage list.
     */
    private lateinit var trackPowerOutageViewModel: TrackPowerOutageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPowerOutageListBinding.inflate(inflater, container, false)
        binding.powerOutageList.itemAnimator = DefaultItemAnimator()
        binding.powerOutageList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Force the layout to be measured, positioned and drawn again.
        binding.root.requestLayout()
    }

    private fun setupObservers() {
        activity?.also {
            trackPowerOutageViewModel = ViewModelProvider(it).get(TrackPowerOutageViewModel::class.java)
            // The view lifecycle owner stops delivery once the view is destroyed. A recreated view
            // receives the latest list again.
            trackPowerOutageViewModel.pastPowerOutages.observe(viewLifecycleOwner) { pastPowerOutages ->
                bindPastPowerOutage(pastPowerOutages)
            }
        }
    }

    /**
     * An empty list only makes the empty text visible and leaves the RecyclerView's adapter as it
     * was. A non-empty list gets a fresh PowerOutageAdapter each time, and the empty view's
     * visibility is not changed here.
     */
    private fun bindPastPowerOutage(pastPowerOutages: ArrayList<PowerOutage>) {
        if (pastPowerOutages.isEmpty()) {
            binding.empty.visibility = View.VISIBLE
            binding.empty.text = getString(R.string.contact_power_outage_empty)
        } else {
            // context is null while the fragment is detached, and in that case the list is not
            // updated.
            context?.also {
                val pastPowerOutagesAdapter = PowerOutageAdapter(pastPowerOutages, it)
                binding.powerOutageList.adapter = pastPowerOutagesAdapter
            }
        }
    }

    /**
     * The return type is Nothing?, so null is the only value this page name can have.
     */
    override fun getPageName(): Nothing? = null
}
