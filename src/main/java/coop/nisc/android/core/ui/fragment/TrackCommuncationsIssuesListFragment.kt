/*
 * Base list screen that inflates a single recycler view and keeps the latest subscriber report
 * code map for subclasses. The map comes from a TrackCommunicationIssuesViewModel scoped to the
 * host activity, so it holds the same data that other fragments in that activity read. Observation
 * starts in onViewCreated because viewLifecycleOwner is only available once the view exists.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import coop.nisc.android.core.databinding.RecyclerViewLayoutBinding
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd
import coop.nisc.android.core.viewmodel.TrackCommunicationIssuesViewModel

open class TrackCommuncationsIssuesListFragment: BaseFragment() {
    protected lateinit var binding: RecyclerViewLayoutBinding
    protected lateinit var trackCommunicationIssuesViewModel: TrackCommunicationIssuesViewModel
    /**
     * The map is empty until the first emission from the view model arrives, so subclasses reading
     * it earlier see no codes.
     */
    protected var subscriberReportCds = emptyMap<String, List<SubscriberReportCd>>()

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerViewLayoutBinding.inflate(inflater, container, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // Without an attached activity, neither the view model is assigned nor the observer
        // registered.
        activity?.let { fragmentActivity ->
            trackCommunicationIssuesViewModel = ViewModelProvider(fragmentActivity).get(
                TrackCommunicationIssuesViewModel::class.java
            )

            // The observer is tied to the view lifecycle, so updates stop when the view is
            // destroyed and resume with a new view.
            trackCommunicationIssuesViewModel.subscriberReportCds.observe(viewLifecycleOwner) {
                subscriberReportCds = it
            }
        }
    }
}
