/*
 * Shows a support login web view fragment for a consumer email. launch stores the email in the
 * intent under a fixed extra key, and onCreatePane reads that same key back to build the fragment,
 * so the two strings must stay identical.
 */
package coop.nisc.android.core.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import coop.nisc.android.core.ui.fragment.NiscSupportLoginWebViewFragment

class NiscSupportLoginWebViewActivity : BaseSinglePaneActivity() {
    companion object {
        fun launch(
            context: Context,
            consumerEmail: String,
        ) {
            val intent = Intent(context, NiscSupportLoginWebViewActivity::class.java)
            intent.putExtra(
                "coop.nisc.android.core.niscSupportLoginConsumerEmail",
                consumerEmail,
            )
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so any base-class setup that reads loggedIn already sees
        // false.
        loggedIn = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePane(): Fragment {
        // A missing extra becomes an empty email rather than failing.
        val consumerEmail = intent.extras?.getString("coop.nisc.android.core.niscSupportLoginConsumerEmail") ?: ""
        val fragment = NiscSupportLoginWebViewFragment.newInstance(consumerEmail)
        return fragment
    }
}
