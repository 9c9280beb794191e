/*
 * Single-pane activity that switches to the toolbar layout and sets the title from its own
 * constructor argument; the base gets the default id 0, so the base sets no title itself.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import coop.nisc.android.core.R

abstract class BaseSinglePaneWithToolbarActivity protected constructor(private val titleResourceId: Int = 0) :
    BaseSinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_toolbar_singlepane)
        if (savedInstanceState == null) {
            setupFragment()
        }

        if (titleResourceId != 0) {
            setTitle(titleResourceId)
        }
    }
}
