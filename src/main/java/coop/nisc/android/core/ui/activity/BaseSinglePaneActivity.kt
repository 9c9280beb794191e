/*
 * Hosts one fragment in an empty single-pane layout. onCreate sets the layout and, on first
 * creation only, calls setupFragment. setupFragment asks the subclass for the fragment through
 * onCreatePane, adds the launching intent's arguments to it and places it in root_container under
 * a tag. A nonzero title resource id passed to the constructor becomes the title.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R

abstract class BaseSinglePaneActivity protected constructor(private val titleResourceId: Int = 0) :
    BaseActivity() {
    protected fun setupFragment() {
        // onCreatePane runs before fragmentTag is read below, so a subclass may set fragmentTag
        // inside it.
        val fragment = onCreatePane()
        var args = fragment.arguments
        if (args == null) {
            args = Bundle()
        }
        args.putAll(intentToFragmentArguments(getIntent()))
        fragment.arguments = args

        // A null or empty fragmentTag falls back to FRAGMENT_TAG.
        fragmentTag.takeUnless { it.isNullOrEmpty() }?.let {
            replaceFragment(R.id.root_container, fragment, fragmentTag, false)
        } ?: run {
            replaceFragment(R.id.root_container, fragment, FRAGMENT_TAG, false)
        }
    }

    protected abstract fun onCreatePane(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_singlepane_empty)

        if (savedInstanceState == null) {
            setupFragment()
        }

        if (titleResourceId != 0) {
            setTitle(titleResourceId)
        }
    }

    var fragmentTag: String? = null
        protected set

    companion object {
        @JvmStatic
        val FRAGMENT_TAG: String = "fragment"
    }
}
