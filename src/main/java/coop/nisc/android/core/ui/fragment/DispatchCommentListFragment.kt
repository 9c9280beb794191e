/*
 * Lists the dispatch comments for one power outage. It reads the outage id from the host
 * activity's intent and asks an activity-scoped ConvergedContactUsViewModel to load them. The
 * ViewModel's live data reports loading, success or error through LoadableResourceObserver. Those
 * states toggle the base fragment's loading and error views. On success the list goes into a
 * DispatchCommentAdapter, or an empty-state message is shown. Observers are attached before the
 * request in onViewCreated, so every state the load produces is received.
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
import coop.nisc.android.core.pojo.outage.DispatchComment
import coop.nisc.android.core.ui.adapter.DispatchCommentAdapter
import coop.nisc.android.core.viewmodel.ConvergedContactUsViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TrackPowerOutageViewModel

class DispatchCommentListFragment : BaseFragment() {

    private lateinit var binding: FragmentPowerOutageListBinding
    private var dispatchComments = ArrayList<DispatchComment>()
    private lateinit var trackPowerOutageViewModel: TrackPowerOutageViewModel
    private lateinit var convergedContactUsViewModel: ConvergedContactUsViewModel
    private lateinit var powerOutageId: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is the shared power outage list, so binding.powerOutageList holds the
        // comments.
        binding = FragmentPowerOutageListBinding.inflate(inflater, container, false)

        binding.powerOutageList.itemAnimator = DefaultItemAnimator()
        binding.powerOutageList.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.HORIZONTAL
            )
        )

        activity?.intent?.let {
            // A missing "outageId" extra becomes an empty string, which is still passed to the
            // ViewModel.
            powerOutageId = it.getStringExtra("outageId") ?: ""
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: setupObservers assigns convergedContactUsViewModel, which
        // getDispatchComments uses.
        setupObservers()
        getDispatchComments()
    }

    private fun getDispatchComments() {
        convergedContactUsViewModel.getDispatchComments(powerOutageId)
    }

    private fun setupObservers() {
        activity?.let {
            // The provider is keyed on the activity, so this ViewModel instance is shared with
            // anything else in the same activity that asks for it.
            convergedContactUsViewModel =
                ViewModelProvider(it).get(ConvergedContactUsViewModel::class.java)

            // The observer is tied to the fragment's lifecycle, so it is removed when the fragment
            // is destroyed.
            convergedContactUsViewModel.liveDispatchCommentsData.observe(this,
                LoadableResourceObserver(
                    { dispatchComments ->
                        dispatchComments?.let {
                            // A null result skips binding, but the loading view is still removed
                            // below.
                            bindDispatchComments(it)
                        }
                        removeLoadingView()
                    },
                    { throwable ->
                        removeLoadingView()
                        // The throwable is not shown. The user sees one fixed error message for
                        // any failure.
                        showErrorView(getString(R.string.contact_dispatch_comments_error))
                    },
                    { showLoadingView() }
                )
            )
        }
    }

    private fun bindDispatchComments(dispatchComments: ArrayList<DispatchComment>) {
        // With no comments, the empty view gets the unavailable message and no adapter is set, so
        // the list stays blank.
        if (dispatchComments.isEmpty()) {
            binding.empty.visibility = View.VISIBLE
            binding.empty.text = getString(R.string.contact_dispatch_comments_unavailable)
        } else {
            context?.let {
                val dispatchCommentAdapter = DispatchCommentAdapter(dispatchComments, it)
                binding.powerOutageList.adapter = dispatchCommentAdapter
            }
        }
    }

    override fun getPageName(): Nothing? {
        // No page name is supplied for this screen.
        return null
    }
}
