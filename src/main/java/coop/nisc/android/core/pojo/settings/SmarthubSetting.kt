/*
 * Common base type bounding every setting class that SettingType can fetch.
 */
package coop.nisc.android.core.pojo.settings

abstract class SmarthubSetting
