/*
 * Single-pane screen, titled with the vote member-selection string, that shows the vote
 * member-selection fragment.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.VoteSelectMemberFragment

class VoteSelectMemberActivity : BaseSinglePaneActivity(R.string.vote_select_member_id_title) {

    override fun onCreatePane(): Fragment = VoteSelectMemberFragment()
}
