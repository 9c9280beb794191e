/*
 * Hosts a DispatchCommentListFragment as the screen's single pane, inflates the service_status
 * layout after the base setup, and sets the title once creation has finished.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.DispatchCommentListFragment

/**
 * Class for the container activity  of the Dispatch comments.
 *
 * @childFragment [DispatchCommentListFragment]
 */
internal class DispatchCommentActivity : BaseSinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.service_status)
    }

    override fun onCreatePane(): Fragment {
        return DispatchCommentListFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // This runs after super.onPostCreate, so this title replaces any title the base class sets
        // during creation.
        this.setTitle(this.getString(R.string.contact_dispatch_comments_title))
    }

}
