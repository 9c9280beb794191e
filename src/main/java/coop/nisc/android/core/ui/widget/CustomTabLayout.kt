/*
 * Tints a material TabLayout with the app's primary color for the indicator and the selected text,
 * with dark gray for unselected text. An internal OnTabSelectedListener makes the selected tab's
 * label bold and the unselected one normal weight. It then forwards each event to the optional
 * tabLayoutListener, which callers set through setListener instead of adding their own listeners.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import coop.nisc.android.core.R
import coop.nisc.android.core.util.UtilPrimaryColors

class CustomTabLayout(context: Context, attributeSet: AttributeSet) : TabLayout(context, attributeSet) {

    init {
        this.setSelectedTabIndicatorColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        this.setTabTextColors(ContextCompat.getColor(context, R.color.dark_gray), Color.parseColor(UtilPrimaryColors.getPrimaryColor()))

        this.addOnTabSelectedListener(object : OnTabSelectedListener {

            override fun onTabSelected(tab: Tab?) {
                if (tab != null) {
                    // This walks the view tree: the first child of the layout is treated as the
                    // tab strip, the child at the tab's position as a LinearLayout, and that
                    // layout's second child as the label. If a safe cast fails, the styling is
                    // skipped.
                    val selectedText = ((this@CustomTabLayout.getChildAt(0) as ViewGroup).getChildAt(tab.position) as? LinearLayout)?.getChildAt(1) as? TextView
                    selectedText?.setTypeface(selectedText.typeface, Typeface.BOLD)
                }
                // The callback fires even when the tab is null or no label was found.
                tabLayoutListener?.onTabSelected()
            }

            override fun onTabUnselected(tab: Tab?) {
                if (tab != null) {
                    (((this@CustomTabLayout.getChildAt(0) as ViewGroup).getChildAt(tab.position) as? LinearLayout)?.getChildAt(1) as? TextView)?.setTypeface(null, Typeface.NORMAL)
                }
                tabLayoutListener?.onTabUnselected()
            }

            override fun onTabReselected(tab: Tab?) {
                tabLayoutListener?.onTabReselected()
            }

        })
    }

    /**
     * Declared after the init block, but it is only read from tab callbacks, which run after
     * construction has set it to null.
     */
    private var tabLayoutListener: TabLayoutListener? = null

    interface TabLayoutListener {
        fun onTabSelected()
        fun onTabUnselected()
        fun onTabReselected()
    }

    @Deprecated("Use setListener instead. onTabSelected is needed to set selected text as bold")
    override fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        // Passes straight to super so the init block's own registration still works; the
        // deprecation only steers outside callers to setListener.
        super.addOnTabSelectedListener(listener)
    }

    fun setListener(listener: TabLayoutListener) {
        this.tabLayoutListener = listener
    }

}
