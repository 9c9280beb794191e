/*
 * Carries two theme color strings that Gson maps from the PrimaryColor and PrimaryTextColor keys,
 * each defaulting to empty.
 */
package coop.nisc.android.core.pojo.settings

import com.google.gson.annotations.SerializedName

data class ThemeSettings(
    @SerializedName("PrimaryColor")
    val primaryColor: String = "",
    @SerializedName("PrimaryTextColor")
    val primaryTextColor: String = ""
) : SmarthubSetting()
