/*
 * Lists the current power outages in a RecyclerView backed by a view binding. The view is inflated
 * in onCreateView, and the observer is attached in onViewCreated, once the view lifecycle exists.
 * Each emission from the activity-scoped view model replaces the list's adapter with a new one.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import coop.nisc.android.core.databinding.FragmentPowerOutageListBinding
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.ui.adapter.PowerOutageAdapter
import coop.nisc.android.core.viewmodel.TrackPowerOutageViewModel

import java.util.ArrayList

class CurrentPowerOutageListFragment : BaseFragment() {

    private lateinit var binding: FragmentPowerOutageListBinding
    private lateinit var trackPowerOutageViewModel: TrackPowerOutageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPowerOutageListBinding.inflate(inflater, container, false)
        binding.powerOutageList.itemAnimator = DefaultItemAnimator()
        binding.powerOutageList.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Forces a new measure and layout pass of the whole view each time the fragment resumes.
        binding.root.requestLayout()
    }

    private fun setupObservers() {
        activity?.let {
            // Scoping to the activity shares one TrackPowerOutageViewModel with the host and its
            // other fragments; if there is no activity, nothing is observed.
            trackPowerOutageViewModel =
                ViewModelProvider(it).get(TrackPowerOutageViewModel::class.java)
            trackPowerOutageViewModel.currentPowerOutages.observe(
                viewLifecycleOwner,
                { currentPowerOutages ->
                    bindCurrentPowerOutage(currentPowerOutages)
                }
            )
        }
    }

    /**
     * Builds a fresh adapter for every update instead of changing the old one, and does nothing
     * while the fragment has no context.
     */
    fun bindCurrentPowerOutage(currentPowerOutages: ArrayList<PowerOutage>) {
        context?.let {
            val adapter = PowerOutageAdapter(currentPowerOutages, it, true)
            binding.powerOutageList.adapter = adapter
        }
    }

    override fun getPageName(): String? {
        return null
    }
}
