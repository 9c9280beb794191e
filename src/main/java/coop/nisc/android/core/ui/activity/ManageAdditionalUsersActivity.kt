package coop.nisc.android.core.ui.activity

import androidx.navigation.fragment.NavHostFragment
import coop.nisc.android.core.R

internal class ManageAdditionalUsersActivity: BaseNavigationActivity() {
	override fun onCreateNavHostFragment(): NavHostFragment {
		return NavHostFragment.create(R.navigation.manage_additional_users)
	}

	/**
	 * If one of the Manage Additional User Fragments gets into the loading state and the back button is pressed
	 * the loading state should be removed.
	 */
	@Deprecated("Deprecated in Java")
	override fun onBackPressed() {
		// The loading state is removed after the back press has been handled by the base class.
		super.onBackPressed()
		removeLoading()
	}
}
