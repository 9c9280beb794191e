/*
 * Shows a service-location picker and, once a location is chosen, makes sure its usage data has
 * been fetched, looks up its meters on an IO thread and opens one of several usage screens. When a
 * fetch is still needed, the selection is kept in fields, a loading state is shown and the fetch
 * is started. The Otto subscriber fetchCompleted then replays that selection. These fields are
 * saved and restored with the instance state, so a completion that arrives after the activity is
 * recreated still leads on. launchUsage picks the destination from the meter count and the
 * isBidgelySupported checks.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.event.usage.PrefetchCompletedEvent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.utility.UsageFetchManager
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider
import coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilBidgely
import coop.nisc.android.core.util.UtilCollection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lets the user pick a service location and then opens the matching usage screen for it.
 */
class SelectAccountForUsageActivity : BaseSinglePaneActivity(
  R.string.account_title_default_account_selection
  ), ServiceLocationSelectionFragment.AccountListContext {

  /**
   * Both injected fields are set by the member injector before use.
   */
  @Inject lateinit var usageFetchManager: UsageFetchManager
  @Inject lateinit var intervalReadingProvider: DefaultDatabaseIntervalReadingProvider

  /**
   * True only from the start of a fetch until fetchCompleted handles it or the values are cleared;
   * the three fields below hold the selection that is waiting.
   */
  private var waitingOnFetch: Boolean = false
  private var selectedAccount: Account? = null
  private var serviceLocation: ServiceLocation? = null
  private var isSingleAccount: Boolean = false


  /**
   * Bundle keys used by onSaveInstanceState and onCreate.
   */
  private val WAITING_ON_FETCH = "waitingOnFetch"
  private val SERVICE_LOCATION = "serviceLocation"
  private val SELECTED_ACCOUNT = "selectedAccount"
  private val ONLY_ACCOUNT = "onlyAccount"


  override fun onCreatePane(): Fragment {
    return ServiceLocationSelectionFragment.createInstance(
      null,
      false,
      true,
      true,
      false
    )
  }


  override fun onCreate( savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The page view is tracked only on first creation, so recreating the activity, for example on
    // rotation, does not log it again.
    if (savedInstanceState == null) {
      trackPage()
    }

    // Restores a pending selection so that a completion event after recreation still launches
    // usage.
    if (savedInstanceState != null) {
      waitingOnFetch = savedInstanceState.getBoolean(WAITING_ON_FETCH)
      serviceLocation = savedInstanceState.getParcelable(SERVICE_LOCATION)
      selectedAccount = savedInstanceState.getParcelable(SELECTED_ACCOUNT)
      isSingleAccount = savedInstanceState.getBoolean(ONLY_ACCOUNT)
    }
  }


  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    outState.putBoolean(WAITING_ON_FETCH, waitingOnFetch)
    outState.putParcelable(SERVICE_LOCATION, serviceLocation)
    outState.putParcelable(SELECTED_ACCOUNT, selectedAccount)
    outState.putBoolean(ONLY_ACCOUNT, isSingleAccount)
  }


  /**
   * Called when a service location is picked.  If its usage hasn't been fetched yet, the fetch is
   * started and the usage screen opens once it completes.
   */
  override fun serviceLocationSelected(
    selectedAccount: Account,
    serviceLocation: ServiceLocation,
    isSingleAccount: Boolean
  ) {
    // A location that has already been fetched skips the wait and goes straight to the meter
    // lookup.
    if (!usageFetchManager.hasLocationAlreadyBeenFetched(serviceLocation)) {
      // fetchCompleted does not read the event's contents, so it relies entirely on these stored
      // values.
      waitingOnFetch = true
      this.selectedAccount = selectedAccount
      this.serviceLocation = serviceLocation
      this.isSingleAccount = isSingleAccount

      showLoading()
      usageFetchManager.startUsageFetchForLocation(false, serviceLocation)
    }
    else {
      getMetersAndLaunchUsage(serviceLocation, selectedAccount, isSingleAccount)
    }
  }


  @Subscribe
  fun fetchCompleted(event: PrefetchCompletedEvent) {
    // Acts on every PrefetchCompletedEvent, whichever fetch it reports. Nothing happens unless
    // selectedAccount and serviceLocation are set and waitingOnFetch is true.
    selectedAccount?.let { selectedAccount ->
      if (waitingOnFetch && serviceLocation != null) {
        getMetersAndLaunchUsage(serviceLocation!!, selectedAccount, isSingleAccount)

        // The state is cleared right after the coroutine is launched, which already holds its own
        // copies, so a later event cannot launch usage a second time.
        clearWaitingStateValues()
      }
    }
  }


  private fun clearWaitingStateValues() {
    waitingOnFetch = false
    selectedAccount = null
    serviceLocation = null
    isSingleAccount = false
  }


  private fun getMetersAndLaunchUsage(serviceLocation: ServiceLocation, selectedAccount: Account, singleAccount: Boolean) {
    // lifecycleScope cancels the coroutine when the activity is destroyed, so launchUsage is never
    // reached afterwards.
    lifecycleScope.launch {
      val meters = getMetersFromReadings(serviceLocation)
      withContext(Dispatchers.Main) {
        launchUsage(meters, selectedAccount, serviceLocation, singleAccount)
      }
    }
  }


  /**
   * Opens the usage screen that fits the meters found.  Without meters, the usage options are
   * shown when the account is eligible for Bidgely, otherwise a message is shown.
   */
  internal fun launchUsage(meters: ArrayList<Meter>, selectedAccount: Account, serviceLocation: ServiceLocation, isSingleAccount: Boolean) {
      // With meters, the destination is chosen as follows. Two meters go to
      // UsageMeterSelectActivity, even when usage options are enabled. One gas or electric meter
      // with options enabled goes to SelectOptionForUsageActivity. Any other single meter goes to
      // UsageHomeActivity.
      if (!UtilCollection.isNullOrEmpty(meters)) {
        startActivity(
          when {
            meters.size > 1 -> Intent(this, UsageMeterSelectActivity::class.java)
            isBidgelySupported(meters) && meters.size == 1 -> Intent(this, SelectOptionForUsageActivity::class.java)
            else -> Intent(this, UsageHomeActivity::class.java)
          }.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("coop.nisc.android.core.Account", selectedAccount)
            putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
            putExtra("coop.nisc.android.core.meters", meters)
          })

        // This screen is finished only for a single account; otherwise it stays on the back stack.
        if (isSingleAccount) {
          finish()
        }
      }

      else if (isBidgelySupported(selectedAccount)) {
        // setIntent replaces the activity's own intent, so the intent read on the next line is
        // this new one, and it carries the empty meter list.
        setIntent(Intent(this, SelectOptionForUsageActivity::class.java))
        startActivity((intent.apply {
          addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
          putExtra("coop.nisc.android.core.Account", selectedAccount)
          putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
          putExtra("coop.nisc.android.core.meters", meters)
        }))
      }
      else {
        showMessage(null, getString(R.string.usage_dialog_msg_no_meters), isSingleAccount)
      }
  }


  override fun accountListDialogCanceled() {
    finish()
  }


  override fun getServiceTypeToDisplay(): List<String> {
    // Falls back to electric only when coopSettings or its list is null.
    return coopSettings?.servicesToDisplayForUsage ?: listOf(Account.SERVICE_TYPE_ELECTRIC)
  }


  /**
   * An empty or null meter map returns an empty list without calling the provider. Otherwise only
   * the map's values, the external meter base ids, are passed.
   */
  private suspend fun getMetersFromReadings(serviceLocation: ServiceLocation): ArrayList<Meter> {
    return withContext(Dispatchers.IO) {
      val meterIdsToMeters = serviceLocation.meterNumbersToExternalMeterBaseIds
      if (UtilCollection.isNullOrEmpty(meterIdsToMeters)) {
        ArrayList()
      } else {
        intervalReadingProvider.getMetersForServiceLocation(
          meterIdsToMeters.values.toList(),
          null
        )
      }
    }
  }


  /**
   * Usage options are offered only when the coop enables them and at least one meter is gas or
   * electric.
   */
  private fun isBidgelySupported(meters: ArrayList<Meter>): Boolean {
    // For example, a single water meter gives false even when usage options are turned on.
    val hasElectricOrGas = meters.any { it.industry == Industry.GAS || it.industry == Industry.ELECTRIC }
    // Missing mobile settings count as options being off.
    val showUsageOptions = coopConfiguration.settings.mobileBidgelySettings?.shouldShowUsageOptions() ?: false
    return showUsageOptions && hasElectricOrGas
  }


  /**
   * Returns false whenever serviceToIndustryMap is empty. Otherwise it is true if any primary
   * service is eligible, and a service with no map entry is checked with an empty industry string.
   * The !! assertions require a non-null primary service list and account number.
   */
  private fun isBidgelySupported(account: Account): Boolean {
    var accountSupported = false
    val serviceMap = coopSettings.serviceToIndustryMap
    if (!UtilCollection.isNullOrEmpty(serviceMap)) {
      val bidgelyInfo = UtilBidgely.retrieveBidgelyInfo(preferenceManager)
      val services = UtilAccount.getPrimaryService(account)!!
      val accountNumber = account.summary.id.acctNbr
      val serviceLocation = account.summary.primaryServiceLocation

      accountSupported = services.any { service ->
        UtilBidgely.isAccountBidgelyEligible( accountNumber!!, serviceLocation, serviceMap[service] ?: "", bidgelyInfo )
      }
    }

    return accountSupported
  }


  /**
   * Logs the "usage"/"locationSelect" page view under this class's simple name.
   */
  private fun trackPage() {
    analyticsModel.trackPageView(
      UtilAnalytics.buildPageView("usage", "locationSelect"),
      javaClass.simpleName
    )
  }

}
