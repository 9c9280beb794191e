/*
 * Shows the non-member login fragment and, on success, hands the returned subscribers to
 * activityHelper.wifiNonMemberLogin. setLoggedIn(false) is called before super.onCreate, so the
 * flag is already set while the base class initializes.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFILoginFragment
import coop.nisc.android.core.ui.activity.BaseSinglePaneActivity

class WIFILoginActivity : BaseSinglePaneActivity(), WIFILoginFragment.NonMemberLoginListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        setLoggedIn(false)
        super.onCreate(savedInstanceState)
    }
    override fun onCreatePane(): Fragment {
        return WIFILoginFragment()
    }

    override fun loginSuccessful(subscribers: List<Subscriber>) {
        activityHelper.wifiNonMemberLogin(subscribers)
    }
}
