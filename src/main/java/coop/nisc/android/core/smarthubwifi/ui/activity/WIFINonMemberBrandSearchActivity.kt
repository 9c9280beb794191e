/*
 * Brand search screen for a user who is not logged in. It shows the brand search fragment and,
 * when a provider domain and a stored "wifiToken" are already present, searches brands for that
 * domain on its own. A non-empty brand result saves its first CoopDetail as the current provider
 * and asks WIFISetupViewModel for subscribers. That subscriber result either opens
 * WIFILoginActivity, on an empty list or an error, or hands the list to
 * activityHelper.wifiNonMemberLogin. A brand picked by hand through coopDetailSelected is saved
 * and sent to WIFILoginActivity as an extra.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import coop.nisc.android.core.R
import coop.nisc.android.core.listener.CoopDetailSelectedListener
import coop.nisc.android.core.pojo.utility.ConfigurationManagerImpl
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFINonMemberBrandSearchFragment
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.activity.BaseSinglePaneActivity
import coop.nisc.android.core.ui.dialog.BaseDialogFragment
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

class WIFINonMemberBrandSearchActivity: BaseSinglePaneActivity(),
    CoopDetailSelectedListener {

    @Inject
    lateinit var gson: Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both calls come before super.onCreate, and setupObservers must run here because
        // onPostCreate reads wifiSetupViewModel.
        setLoggedIn(false)
        setupObservers()
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePane(): Fragment {
        return WIFINonMemberBrandSearchFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {

        // The automatic search runs only when providerSelected is true; otherwise the screen waits
        // for a manual pick through coopDetailSelected.
        serviceProviderContext?.let {
            if (providerSelected()) {
                val domain = it.currentDomain
                wifiSetupViewModel.nonMemberBrandSearch(domain)
            }
        }

        super.onPostCreate(savedInstanceState)

    }

    override fun coopDetailSelected(item: CoopDetail) {

        saveCoopDetail(item)

        val i = Intent(this, WIFILoginActivity::class.java)
        i.putExtra("coop.nisc.android.core.CoopDetail", item)
        startActivity(i)

    }

    /**
     * Assigned in setupObservers during onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wifiSetupViewModel: WIFISetupViewModel

    private fun setupObservers() {

        wifiSetupViewModel = ViewModelProvider(this).get(WIFISetupViewModel::class.java)

        wifiSetupViewModel.liveNonMemberBrandDetails.observe(this, LoadableResourceObserver(
            onSuccess = {
                it?.let {
                    // An empty result hides the loading dialog and leaves the user on the brand search.
                    if (it.isEmpty()) {
                        hideProgressDialog(BaseDialogFragment.GENERIC_PROGRESS_TAG)
                    }
                    else {

                        // Only the first match is used: for a list of three details, the first is
                        // saved and the other two are ignored. The progress dialog stays up until
                        // the subscriber observer hides it.
                        val coopDetail = it.first()

                        saveCoopDetail(coopDetail)

                        wifiSetupViewModel.getSubscribers(true)

                    }
                }
            },
            onError = {
                hideProgressDialog(BaseDialogFragment.GENERIC_PROGRESS_TAG)

                showMessage(getString(R.string.generic_dialog_title_error), getString(R.string.welcome_btn_server_not_available), false, "WIFINonMemberBrandSearchActivity")

            },
            onLoading = {
                showProgressDialog(null, getString(R.string.generic_dialog_msg_loading), false, true, BaseDialogFragment.GENERIC_PROGRESS_TAG)
            }
        ))

        wifiSetupViewModel.liveSubscribers.observe(this, LoadableResourceObserver(
            onSuccess = {
                it?.let { subscribers ->

                    if (subscribers.isEmpty()) {
                        // With no subscribers, the login screen opens without a CoopDetail extra.
                        startActivity(Intent(this, WIFILoginActivity::class.java))
                    }
                    else {
                        activityHelper.wifiNonMemberLogin(subscribers)
                    }

                    // Hides the dialog shown by the brand search's loading state, on both the
                    // empty and the non-empty branch.
                    hideProgressDialog(BaseDialogFragment.GENERIC_PROGRESS_TAG)

                }
            },
            onError = {

                hideProgressDialog(BaseDialogFragment.GENERIC_PROGRESS_TAG)

                startActivity(Intent(this, WIFILoginActivity::class.java))
            },
            onLoading = {}
        ))

    }

    private fun saveCoopDetail(coopDetail: CoopDetail?) {

        // A null detail passes null to setCurrent and to saveCoopDetail.
        serviceProviderContext.setCurrent(coopDetail?.domain)

        ConfigurationManagerImpl.saveCoopDetail(preferenceManager.providerPreferences, coopDetail, gson, serviceProviderContext)
    }

    private fun providerSelected(): Boolean {
        // True only when the context exists, its current domain is non-empty and a non-empty
        // "wifiToken" is stored; a missing token reads as "" and counts as not selected.
        return serviceProviderContext != null &&
                !UtilString.isNullOrEmpty(serviceProviderContext.currentDomain) &&
                !UtilString.isNullOrEmpty(
                    preferenceManager.providerPreferences.getString(
                        "wifiToken",
                        ""))
    }

}
