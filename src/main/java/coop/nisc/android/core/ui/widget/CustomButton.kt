/*
 * Button that reads the isPrimary and isSecondary styled attributes at construction, applies the
 * shared primary or secondary styling once, and dims itself when disabled. It also fetches the
 * coop detail from the configuration manager through the injector when it is built.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.util.UtilPrimaryColors

class CustomButton(context: Context, attrs: AttributeSet) : Button(context, attrs) {
    var coopDetail : CoopDetail?
    var isPrimary = false
    var isSecondary = false

    init {
        coopDetail = SmartHubToothpick.getInjector().getInstance(ConfigurationManager::class.java).coopDetail
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomButton)
        val count = array.indexCount
        // Only attributes actually present in the XML are visited, so flags that are not set keep
        // their false defaults.
        for (i in 0 until count) {
            val attr = array.getIndex(i)
            when (attr) {
                R.styleable.CustomButton_isPrimary -> {
                    isPrimary = array.getBoolean(attr, false)
                }
                R.styleable.CustomButton_isSecondary -> {
                    isSecondary = array.getBoolean(attr, false)
                }
            }
        }
        // The typed array goes back to the pool here, so nothing can be read from it after this
        // line.
        array.recycle()
        setup()
    }

    private fun setup(){
        // If both flags are true, primary styling is applied and secondary is ignored.
        if(isPrimary){
            UtilPrimaryColors.setAsPrimaryButton(this)
        } else if(isSecondary){
            UtilPrimaryColors.setAsSecondaryButton(this)
        }
    }

    /**
     * A disabled button is drawn at 40% opacity and an enabled one at full opacity.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if(enabled) {
            alpha = 1.0f
        } else {
            alpha = .4f
        }
    }
}
