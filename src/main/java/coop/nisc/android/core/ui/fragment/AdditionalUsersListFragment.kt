/*
 * Shows the additional users held in an activity-scoped view model, switching between an
 * empty-state message and a list, and turns taps into navigation. onCreate initializes the shared
 * AdditionalUsersViewModel and shows loading before any view exists, and onViewCreated then wires
 * the add button and the observers. Tapping a row resets the model's status and stores the chosen
 * user in the shared model before navigating to the manage screen.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentAdditionalUsersListBinding
import coop.nisc.android.core.pojo.account.AdditionalUser
import coop.nisc.android.core.ui.adapter.AdditionalUserAdapter
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.activity.AdditionalUsersViewModel

/**
 * Fragment to display the user's list of additional users.
 */
class AdditionalUsersListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAdditionalUsersListBinding

    /**
     * Directions are built once per fragment instance and reused for every navigation.
     */
    private val ACTION_MANAGE_ADDITIONAL_USER =
        AdditionalUsersListFragmentDirections.toManageUser()
    private val ACTION_ADD_ADDITIONAL_USER = AdditionalUsersListFragmentDirections.toAddUser()
    private val ACTION_GO_TO_ABOUT_TEXT = AdditionalUsersListFragmentDirections.toAboutText()

    /**
     * Scoped to the host activity, so other fragments of that activity get this same instance.
     */
    private val activityViewModel: AdditionalUsersViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewModel.initialize()
        // With no loading value posted yet, this defaults to true, so the loading view shows until
        // the observer reports false.
        showLoading(activityViewModel.liveLoading.value ?: true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdditionalUsersListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.manage_additional_users_list_title)
        setupListener()
        setupObservers()
    }

    private fun setupListener() {
        binding.addAdditionalUserBtn.setOnClickListener {
            trackButtonClickWithPageData("Add User Button Clicked")
            navigateToNextAction(ACTION_ADD_ADDITIONAL_USER)
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not register duplicates.
        activityViewModel.liveLoading.observe(viewLifecycleOwner, {
            showLoading(it)
        })
        activityViewModel.liveError.observe(viewLifecycleOwner, {
            // A null error value is ignored and shows no dialog.
            it?.let { errorResId -> showError(errorResId) }
        })
        activityViewModel.liveAdditionalUsers.observe(viewLifecycleOwner, {
            // A null list is treated as empty, which shows the no-accounts text.
            bindAdditionalUsersAdapter(it ?: arrayListOf())
        })
    }

    private fun bindAdditionalUsersAdapter(userList: List<AdditionalUser>) {
        if (userList.isEmpty()) {
            binding.apply {
                noAccountsText.visibility = View.VISIBLE
                additionalUsersList.visibility = View.GONE
            }
        } else {
            binding.apply {
                noAccountsText.visibility = View.GONE
                additionalUsersList.visibility = View.VISIBLE
                // A new adapter is created on every list emission.
                additionalUsersList.adapter =
                    AdditionalUserAdapter(userList) { user ->
                        trackEventWithPageData("cellTap", "Additional User Cell Tapped")
                        // The status is reset before the selection is stored, and both happen
                        // before navigation.
                        resetViewModel()
                        setSelectedUser(user)
                        navigateToNextAction(ACTION_MANAGE_ADDITIONAL_USER)
                    }
            }
        }
    }

    private fun navigateToNextAction(action: NavDirections) {
        findNavController().navigate(action)
    }

    private fun setSelectedUser(user: AdditionalUser) {
        activityViewModel.setSelectedUser(user)
    }

    private fun resetViewModel() {
        activityViewModel.resetStatus()
    }

    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingView()
        } else {
            removeLoadingView()
        }
    }

    private fun showError(errorResId: Int) {
        val message = getString(errorResId)
        showMessageView(getString(R.string.generic_dialog_title_error), message, true)
    }

    override fun getPageName() = UtilAnalytics.buildPageView(
        "settings",
        "manageAdditionalUsers"
    )

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is cleared first so that only the about and home items remain, in that order.
        menu.clear()
        inflater.inflate(R.menu.about_menu, menu)
        inflater.inflate(R.menu.home_menu, menu)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.info_item -> {
                trackButtonClickWithPageData("Info Button Clicked")
                navigateToNextAction(ACTION_GO_TO_ABOUT_TEXT)
            }
        }
        // Always returns super's result, even after handling the info item.
        return super.onOptionsItemSelected(item)
    }
}
