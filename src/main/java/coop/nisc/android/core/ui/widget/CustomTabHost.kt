/*
 * Styles a TabHost so the selected tab's title is bold and in the app's primary color, while the
 * other titles are dark gray and normal weight. The host registers itself as its own tab-change
 * listener. Each change repaints every tab title and then notifies the optional tabHostListener.
 * Tab indicators are expected to come from getCustomView, which provides the widget_text view this
 * repainting looks up.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TabHost
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.util.UtilPrimaryColors

class CustomTabHost(context: Context, attributeSet: AttributeSet) : TabHost(context, attributeSet), TabHost.OnTabChangeListener {

    var coopDetail: CoopDetail? = SmartHubToothpick.getInjector().getInstance(ConfigurationManager::class.java).coopDetail

    init {
        super.setOnTabChangedListener(this)
    }

    var tabHostListener: TabHostListener? = null

    fun getCustomView(title: String): View {
        // Inflating with a null root means the layout's own root layout parameters are not
        // applied; the tab widget supplies parameters when it adds the indicator.
        val view: View = LayoutInflater.from(context).inflate(R.layout.tabwidget_custom_layout, null)
        view.background = UtilPrimaryColors.createTabHostDrawable(context)

        val textView = view.findViewById(R.id.widget_text) as TextView
        textView.text = title

        return view
    }

    //Update to correct text color (dark gray or primary)
    @Deprecated("Deprecated in Java")
    override fun onTabChanged(tabId: String?) {
        // Every title is reset first, so only the current tab ends up highlighted, even after
        // several changes.
        for (i in 0 until tabWidget.childCount) {
            val view = tabWidget.getChildAt(i).findViewById<TextView>(R.id.widget_text)
            view.setTextColor(resources.getColor(R.color.dark_gray))
            view.setTypeface(null, Typeface.NORMAL)
        }

        // currentTabView can be null, for example when there are no tabs, in which case only the
        // reset and the callback happen.
        val selectedView = this.currentTabView?.findViewById<TextView>(R.id.widget_text)
        if (selectedView != null) {
            selectedView.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
            selectedView.setTypeface(null, Typeface.BOLD)
        }

        tabHostListener?.onTabChange()
    }

    fun setListener(listener: TabHostListener) {
        this.tabHostListener = listener
    }

    interface TabHostListener {
        fun onTabChange()
    }

    @Deprecated("Use setListener instead. onTabChanged is needed to update the tabhost to the primary color")
    override fun setOnTabChangedListener(l: OnTabChangeListener?) {
        // Replacing the listener removes this host's own onTabChanged, so titles stop being
        // recolored and tabHostListener is no longer called.
        super.setOnTabChangedListener(l)
    }

    /**
     * Supplies a blank View as tab content, for tabs whose only visible part is the indicator.
     */
    class EmptyTabFactory(val context: Context) : TabContentFactory {
        @Deprecated("Deprecated in Java")
        override fun createTabContent(p0: String?): View {
            return View(context)
        }
    }
}
