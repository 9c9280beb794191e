package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import coop.nisc.android.core.R

abstract class BaseNavigationActivity : BaseActivity() {

  protected lateinit var navController: NavController
    private set

  private lateinit var hostFragment: NavHostFragment

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.base_navigation_activity)
    // The fragment manager restores the host after re-creation, so a new one is only added on
    // first launch.
    if (savedInstanceState == null) {
      hostFragment = onCreateNavHostFragment()
      supportFragmentManager.beginTransaction()
        .replace(R.id.nav_host, hostFragment)
        .setPrimaryNavigationFragment(hostFragment)
        .commit()
    } else {
      // Relies on the host having been made primary navigation fragment on first launch.
      hostFragment = supportFragmentManager.primaryNavigationFragment as NavHostFragment
    }
  }

  /**
   * Called after any pending transitions from [onCreate] have completed.
   */
  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    // Read here instead of in onCreate because the commit above is asynchronous and the controller
    // is not ready until the host fragment is created.
    navController = hostFragment.navController
  }

  /**
   * Override to provide the [NavHostFragment] that will be used by this activity.
   *
   * This method is *only* called on the first launch of the activity. It is not called a second time
   * on re-creation.
   */
  abstract fun onCreateNavHostFragment(): NavHostFragment

}
