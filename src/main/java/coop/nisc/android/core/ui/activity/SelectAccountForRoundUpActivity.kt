/*
 * Runs the account picker for round-up enrollment. It shows a RoundUpAccountListFragment and opens
 * RoundUpEnrollmentDetailsActivity for a chosen account. The list refreshes when that screen
 * reports a change. The tag set in onCreatePane is how onActivityResult finds the fragment again.
 * An info menu item opens RoundUpAboutActivity.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.roundUp.RoundUp
import coop.nisc.android.core.ui.fragment.RoundUpAccountListFragment

class SelectAccountForRoundUpActivity : BaseSinglePaneActivity(R.string.account_title_select_account),
    RoundUpAccountListFragment.AccountListener {

    override fun onCreatePane(): Fragment {
        // The same tag is used in onActivityResult to look this fragment up, so the two must stay
        // equal.
        fragmentTag = SELECT_ACCOUNT_ROUND_UP_TAG

        return RoundUpAccountListFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // The list refreshes only when both the request code and the result code match. Every
            // other result is ignored.
            requestCode == RequestCode.ROUND_UP && resultCode == ResultCode.ROUND_UP_CHANGED -> {
                val fragment = supportFragmentManager.findFragmentByTag(SELECT_ACCOUNT_ROUND_UP_TAG)
                // A failed lookup refreshes nothing. A found fragment is cast to
                // RoundUpAccountListFragment before refresh is called.
                fragment?.let {
                    (it as RoundUpAccountListFragment).refresh()
                }
            }
        }
    }

    /**
     * Called when Account is selected
     */
    override fun onAccountSelected(account: Account, roundUp: RoundUp?, isEligible: Boolean) {
        // The round-up, which may be null, and the eligibility flag go to the details screen. Its
        // result returns with the ROUND_UP request code that onActivityResult checks.
        Intent(this, RoundUpEnrollmentDetailsActivity::class.java).apply {
            putExtra("coop.nisc.android.core.Account", account)
            putExtra("roundUp", roundUp)
            putExtra("roundupEligibility", isEligible)
            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the details
            // screen in the task instead of stacking another.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityForResult(this, RequestCode.ROUND_UP)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.round_up_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The info item opens the about screen and returns true. Every other item goes to the base
        // class.
        if (item.itemId == R.id.round_up_info) {
            val intent = Intent(this, RoundUpAboutActivity::class.java)
            startActivity(intent)

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private val SELECT_ACCOUNT_ROUND_UP_TAG = "selectAccountRoundUpTag"
}
