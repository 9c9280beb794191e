/*
 * Works out the app's current primary and primary-text colors and applies them to buttons, tab
 * drawables, text fields, icons and action-mode bars. Dependencies come from the injector, and
 * most are resolved lazily on first use. The theme is chosen again on every read of primaryColor
 * or primaryTextColor. It takes the first ThemeSettings whose two colors both parse, and falls
 * back to colors read from the app's resources. Each styling method turns those color strings into
 * ints with Color.parseColor. Several methods use reflection on private framework fields to tint
 * cursors, selection handles, focused hints and action-mode backgrounds.
 */
package coop.nisc.android.core.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.StandaloneActionMode
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import coop.nisc.android.core.R
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.ThemeSettings
import coop.nisc.android.core.repository.coop.CoopDetailRepository
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.activity.BaseActivity

import java.lang.reflect.Method

class UtilPrimaryColors {
    companion object {
        private val injector: Injector by lazy {
            SmartHubToothpick.getInjector()
        }

        private val context: Context by lazy {
            injector.getInstance(Context::class.java)
        }

        /**
         * Unlike the lazy members around it, this getter asks the injector again on every read.
         */
        private val smarthubSettingsRepository: SmarthubSettingsRepository
            get() = injector.getInstance(SmarthubSettingsRepository::class.java)

        private val coopDetailRepository: CoopDetailRepository by lazy {
            injector.getInstance(CoopDetailRepository::class.java)
        }

        /**
         * Fallback colors built into the app, read once as strings so they fit the String fields
         * of ThemeSettings that Color.parseColor later takes.
         */
        private val appPrimaryColor by lazy {
            context.getString(R.color.primary_color)
        }
        private val appPrimaryTextColor by lazy {
            context.getString(R.color.primary_text_color)
        }
        private val appTheme by lazy {
            ThemeSettings(appPrimaryColor, appPrimaryTextColor)
        }

        /**
         * Color.parseColor throws on text it can't read, for example "#12345" with five hex
         * digits, so any exception counts as invalid; the parsed int itself is thrown away.
         */
        private fun isValidColor(color: String) =
            try {
                Color.parseColor(color)
                true
            } catch (exception: Exception) {
                false
            }

        /**
         * Wifi apps use the coop detail theme or else the app colors. Otherwise the current
         * activity's login state decides: logged in tries the provider theme, then the default
         * theme, then the app colors. Logged out, custom apps use the app colors and other apps
         * try the default theme first. For example, when logged in with no provider theme stored
         * and a valid default pair of "#004488" and "#FFFFFF", the default pair wins.
         */
        private val theme: ThemeSettings
            get() {
                return if (NiscMobileApplication.isWifiApp()) {
                    coopDetailTheme ?: appTheme
                } else {
                    val activity = ActivityHelper.activity as BaseActivity
                    val isLoggedIn = activity.isLoggedIn()

                    if (isLoggedIn) {
                        providerTheme ?: defaultTheme ?: appTheme
                    } else {
                        if (NiscMobileApplication.isCustomApp()) {
                            appTheme
                        } else {
                            defaultTheme ?: appTheme
                        }
                    }
                }
            }

        /**
         * A coop detail counts only when both of its colors parse; one bad color discards the
         * whole pair, so the caller falls back to the app colors for both.
         */
        private val coopDetailTheme: ThemeSettings?
            get() {
                val coopDetail = coopDetailRepository.getStoredForServiceProvider()
                return if (coopDetail != null) {
                    val themeSettings =
                        ThemeSettings(
                            coopDetail.primaryColor,
                            coopDetail.primaryTextColor,
                        )
                    if (isValidColor(themeSettings.primaryColor) &&
                        isValidColor(themeSettings.primaryTextColor)
                    ) {
                        themeSettings
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

        /**
         * Any missing setting or unparseable color gives null, which lets the theme getter move on
         * to the next source.
         */
        private val defaultTheme: ThemeSettings?
            get() {
                val settingsRepository = smarthubSettingsRepository
                val themeSettings =
                    settingsRepository.getLocalSettingBlocking(SettingType.DefaultTheme)
                        as ThemeSettings?
                return if (themeSettings == null ||
                    !isValidColor(themeSettings.primaryColor) ||
                    !isValidColor(themeSettings.primaryTextColor)
                ) {
                    return null
                } else {
                    themeSettings
                }
            }

        /**
         * Same validation as defaultTheme but for the stored provider theme; a new
         * SettingType.ProviderTheme key is built for each lookup.
         */
        private val providerTheme: ThemeSettings?
            get() {
                val settingsRepository = smarthubSettingsRepository

                val themeSettings =
                    settingsRepository.getLocalSettingBlocking(SettingType.ProviderTheme())
                        as ThemeSettings?
                return if (themeSettings == null ||
                    !isValidColor(themeSettings.primaryColor) ||
                    !isValidColor(themeSettings.primaryTextColor)
                ) {
                    return null
                } else {
                    themeSettings
                }
            }

        /**
         * Each read reruns the full theme selection and repository lookups, so a method that reads
         * both colors resolves the theme twice. The JvmName frees the Java getter name for
         * getPrimaryColor below, which would otherwise clash.
         */
        val primaryColor: String
            @JvmName("primaryColorValue") get() = theme.primaryColor

        val primaryTextColor: String
            @JvmName("primaryTextColorValue") get() = theme.primaryTextColor

        /**
         * Holds the Java-visible name getPrimaryColor that the renamed property getter gives up;
         * getPrimaryTextColor does the same for the text color.
         */
        fun getPrimaryColor(): String = primaryColor

        fun getPrimaryTextColor(): String = primaryTextColor

        fun setAsPrimaryButton(button: Button) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            // The eight values are an x and a y radius for each of the four corners, 15 px each.
            shape.cornerRadii = floatArrayOf(15F, 15F, 15F, 15F, 15F, 15F, 15F, 15F)
            shape.setColor(Color.parseColor(primaryColor))
            button.background = shape

            button.setTextColor(Color.parseColor(primaryTextColor))
        }

        fun setAsSecondaryButton(button: Button) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadii = floatArrayOf(15F, 15F, 15F, 15F, 15F, 15F, 15F, 15F)
            // Outlined style: there is no fill, and both the 3 px border and the label use the
            // primary color, the reverse of setAsPrimaryButton.
            shape.setStroke(3, Color.parseColor(primaryColor))

            button.background = shape

            button.setTextColor(Color.parseColor(primaryColor))
        }

        fun setAsPrimaryImageButton(button: ImageButton) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadii = floatArrayOf(15F, 15F, 15F, 15F, 15F, 15F, 15F, 15F)
            shape.setColor(Color.parseColor(primaryColor))
            button.background = shape
            // The icon takes the text color so it stands out on the primary fill, as the label
            // does on setAsPrimaryButton.
            setSVGAsPrimaryTextColor(button)
        }

        @Suppress("DEPRECATION")
        fun createTabHostDrawable(context: Context): StateListDrawable {
            val selected =
                context.resources.getDrawable(R.drawable.tabwidget_custom_selected) as LayerDrawable
            // Only the layer with id selected gets a 4 px primary-color stroke; the other layers
            // keep their look from the resource.
            val mySelected = selected.findDrawableByLayerId(R.id.selected) as GradientDrawable
            mySelected.setStroke(4, Color.parseColor(primaryColor))
            selected.setDrawableByLayerId(R.id.selected, mySelected)
            val unselected = context.resources.getDrawable(R.drawable.tabwidget_custom_unselected)

            // A StateListDrawable shows the first entry whose state set matches, so the
            // not-selected entry is checked before the selected one.
            val staes = StateListDrawable()
            staes.addState(
                intArrayOf(-android.R.attr.state_selected),
                unselected,
            ) // when unselected
            staes.addState(
                intArrayOf(android.R.attr.state_selected),
                selected,
            ) // when selected
            return staes
        }

        @Suppress("DEPRECATION")
        fun setTextInputLayoutPrimaryColor(
            context: Context,
            textInputLayout: TextInputLayout,
        ) {
            val selected =
                context.getDrawable(R.drawable.floating_edittext_selected) as LayerDrawable
            val mySelected = selected.findDrawableByLayerId(R.id.selected) as GradientDrawable
            // The field's border stays gray at 6 px; only the cursor, selection handle and focused
            // hint take the primary color.
            mySelected.setStroke(6, context.resources.getColor(R.color.gray))
            selected.setDrawableByLayerId(R.id.selected, mySelected)
            val unselected = context.resources.getDrawable(R.drawable.floating_edittext_unselected)

            val staes = StateListDrawable()
            // Matching stops at the first set that fits. When the window lacks focus, the field
            // shows unselected whether it is enabled or not. With window focus, only a focused,
            // enabled field gets the selected look, and the last two entries catch the other
            // cases.
            staes.addState(
                intArrayOf(
                    -android.R.attr.state_window_focused,
                    android.R.attr.state_enabled,
                ),
                unselected,
            ) // when unselected
            staes.addState(
                intArrayOf(
                    -android.R.attr.state_window_focused,
                    -android.R.attr.state_enabled,
                ),
                unselected,
            ) // when disabled
            staes.addState(
                intArrayOf(android.R.attr.state_focused, android.R.attr.state_enabled),
                selected,
            ) // when focused
            staes.addState(intArrayOf(android.R.attr.state_enabled), unselected) // when unselected
            staes.addState(intArrayOf(android.R.attr.state_focused), unselected)

            textInputLayout.editText?.background = staes

            setCursorColor(textInputLayout.editText)
            setBubbleColor(textInputLayout.editText)

            // No public API sets the focused hint color, so the private field is set via reflection
            val focusTextColor = TextInputLayout::class.java.getDeclaredField("focusedTextColor")
            focusTextColor.isAccessible = true
            // One empty state set matches every state, so the focused hint shows the primary color
            // in every state.
            val states = arrayOf(intArrayOf())
            val colors = intArrayOf(Color.parseColor(primaryColor))
            val myList = ColorStateList(states, colors)
            focusTextColor[textInputLayout] = myList

            val updateLabelState: Method =
                TextInputLayout::class.java.getDeclaredMethod(
                    "updateLabelState",
                    Boolean::class.javaPrimitiveType,
                )
            updateLabelState.isAccessible = true
            // Invoking the private updateLabelState redraws the label at once, so the new hint
            // color shows without waiting for the next state change.
            updateLabelState.invoke(textInputLayout, true)
        }

        fun setCursorColor(editText: EditText?) {
            if (editText != null) {
                // Any exception from the reflection steps, such as a missing field, is caught and
                // ignored; the cursor then keeps its default look, and a null EditText is skipped
                // entirely.
                try {
                    // TextView keeps the cursor only as a resource id, while its Editor holds the
                    // drawables actually drawn; the id is read so a fresh copy can be loaded and
                    // tinted.
                    val cursorDrawableResField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    cursorDrawableResField.isAccessible = true
                    val drawableResId = cursorDrawableResField.getInt(editText)
                    val editorField = TextView::class.java.getDeclaredField("mEditor")
                    editorField.isAccessible = true
                    val editor = editorField[editText]
                    val drawable = ContextCompat.getDrawable(editText.context, drawableResId)
                    // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the
                    // primary color.
                    drawable?.setColorFilter(
                        Color.parseColor(primaryColor),
                        PorterDuff.Mode.SRC_IN,
                    )
                    if (drawable != null) {
                        // The Editor's field takes an array of cursor drawables, and here it is
                        // filled with the same tinted drawable twice.
                        val drawables = arrayOf(drawable, drawable)
                        val cursorDrawableField = editor.javaClass.getDeclaredField("mCursorDrawable")
                        cursorDrawableField.isAccessible = true
                        cursorDrawableField[editor] = drawables
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        fun setBubbleColor(view: EditText?) {
            if (view != null) {
                try {
                    val fCursor = TextView::class.java.getDeclaredField("mTextSelectHandleRes")
                    fCursor.isAccessible = true
                    val mCursorDrawableRes = fCursor.getInt(view)
                    val fEditor = TextView::class.java.getDeclaredField("mEditor")
                    fEditor.isAccessible = true
                    val editor = fEditor[view]
                    // The !! turns a missing drawable into an exception, which the catch below
                    // absorbs, so the handle stays untinted.
                    val drawable =
                        ContextCompat.getDrawable(view.context, mCursorDrawableRes)!!
                    drawable.setColorFilter(
                        Color.parseColor(primaryColor),
                        PorterDuff.Mode.SRC_IN,
                    )
                    // Only the Editor's mSelectHandleCenter field is replaced; other handle fields
                    // keep their default drawables.
                    val fCursorDrawable = editor.javaClass.getDeclaredField("mSelectHandleCenter")
                    fCursorDrawable.isAccessible = true
                    fCursorDrawable[editor] = drawable
                } catch (ignored: Exception) {
                }
            }
        }

        fun setSVGAsPrimaryColor(image: ImageView) {
            image.setColorFilter(Color.parseColor(primaryColor))
        }

        fun setSVGAsPrimaryTextColor(image: ImageView) {
            image.setColorFilter(Color.parseColor(primaryTextColor))
        }

        fun setEditText(editText: EditText) {
            setCursorColor(editText)
            setBubbleColor(editText)
            // The existing background is tinted in place, so the EditText needs a background
            // already set.
            editText.background.setColorFilter(
                Color.parseColor(primaryColor),
                PorterDuff.Mode.SRC_IN,
            )
        }

        fun setActionMode(actionMode: ActionMode) {
            // For any ActionMode that isn't a StandaloneActionMode the cast gives null, every
            // later step is skipped and nothing is colored.
            val standAloneActionMode = actionMode as? StandaloneActionMode
            val mContextView = standAloneActionMode?.javaClass?.getDeclaredField("mContextView")
            mContextView?.isAccessible = true
            // If the private mContextView field holds a View, that view's background is painted
            // with the primary color.
            val cView = mContextView?.get(standAloneActionMode) as? View
            val color = primaryColor
            cView?.setBackgroundColor(Color.parseColor(color))
        }
    }
}
