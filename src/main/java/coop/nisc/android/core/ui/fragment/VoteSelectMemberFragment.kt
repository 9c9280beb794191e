/*
 * Lets the user pick one member from a map passed in the hosting activity's intent, then asks
 * VoteNowViewModel for a vote token for that member's id and starts a view intent for a URL built
 * from the coop settings, the token and the domain. onViewCreated restores the saved spinner
 * position, registers the token observer and button listeners, fills the member list, and then
 * either builds the spinner or shows an error. The chosen position is tracked through the spinner
 * listener and written to the saved state so it survives recreation.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.userprofile.MemberNameAndId
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.FloatingSpinner
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.VoteNowViewModel

class VoteSelectMemberFragment : BaseFragment() {

    private val SELECTED_SPINNER_POS = "selectedSpinnerPos"
    /**
     * Updated by the spinner listener and restored in onViewCreated, then applied by setupSpinner.
     */
    var selectedSpinnerPos: Int = 0

    private lateinit var submitButton: CustomButton
    private lateinit var cancelButton: CustomButton
    private lateinit var memberIdSpinner: FloatingSpinner
    var memberNameAndIds: ArrayList<MemberNameAndId> = ArrayList()

    private lateinit var voteNowViewModel: VoteNowViewModel
    private lateinit var coopSettings: CoopSettings

    override fun getPageName(): Nothing? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.vote_select_member_id, container, false).apply {
            memberIdSpinner = findViewById(R.id.member_select_spinner)
            cancelButton = findViewById(R.id.cancel_button)
            submitButton = findViewById(R.id.continue_button)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Restored before setupSpinner runs so that its setSelection call uses the saved
            // value.
            selectedSpinnerPos = savedInstanceState.getInt(SELECTED_SPINNER_POS)
        }
        setupObservers()
        setupListeners()

        // Assigned after setupObservers registers its callback, which reads it only once a token
        // arrives.
        coopSettings = coopConfiguration.settings

        // A missing extra, or one that is not a map, leaves an empty map. Each key becomes the
        // member name and each value the member id.
        val memberInfo = activity?.intent?.getSerializableExtra("voteNowMemberInformations") as? HashMap<String?, String?>
            ?: HashMap()

        memberInfo.forEach { (k, v) ->
            memberNameAndIds.add(MemberNameAndId(k!!, v!!))
        }

        // With no members there is nothing to choose, so the error message is shown instead of the
        // spinner.
        if (memberNameAndIds.isNotEmpty())
            setupSpinner()
        else
            showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.vote_now_token_error), true)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SELECTED_SPINNER_POS, selectedSpinnerPos)
        super.onSaveInstanceState(outState)
    }

    private fun setupObservers() {
        voteNowViewModel =  ViewModelProvider(this)[VoteNowViewModel::class.java]
        // The three lambdas handle success, error and loading in that order, and each changes the
        // loading view.
        voteNowViewModel.liveGetVoteNowToken.observe(this, LoadableResourceObserver(
            { token: String? ->
                removeLoadingView()
                // A null token only removes the loading view and launches nothing.
                if (token != null) {
                    var getVoteNowUrl = coopSettings.voteNowIntegrationUrl

                    var domain = coopConfiguration.domain

                    // The values are appended as they are, so token "abc" and domain "d" give the
                    // settings URL followed by "?token=abc&domain=d".
                    getVoteNowUrl += "?token=$token&domain=$domain"

                    val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(getVoteNowUrl))
                    startActivity(viewIntent)
                }
            },
            {
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.vote_now_token_error), true)
            },
            { showLoadingView() }
        ))
    }

    private fun setupListeners() {
        cancelButton.setOnClickListener { activity?.finish() }
        submitButton.setOnClickListener {
            // The cast holds because the adapter is built from MemberNameAndId objects.
            val id = memberIdSpinner.selectedItem as MemberNameAndId
            voteNowViewModel.getVoteNowToken(id.memberId)
        }
        memberIdSpinner.setListener(object : FloatingSpinner.FloatingSpinnerListener {
            override fun onItemSelected(pos: Int) {
                selectedSpinnerPos = pos
            }
        })
    }

    private fun setupSpinner() {
        val hint = getString(R.string.vote_select_member_id_hint)
        memberIdSpinner.setFloatingText(hint)
        memberIdSpinner.setFirstItemIsLabel(false)

        // The adapter is only attached while the fragment has a context.
        context?.let {

            val adapter: ArrayAdapter<MemberNameAndId> = ArrayAdapter(
                it, R.layout.simple_list_item_no_padding, memberNameAndIds)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            memberIdSpinner.setAdapter(adapter)
        }
        // Applies the restored position, so a saved value of 2 reselects the third member after
        // recreation.
        memberIdSpinner.spinner.setSelection(selectedSpinnerPos)
    }
}
