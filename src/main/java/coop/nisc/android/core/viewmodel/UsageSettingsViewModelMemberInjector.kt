/*
 * Sets the four @Inject fields of UsageSettingsViewModel by fetching each type from the given
 * Toothpick scope; the factory calls it right after construction.
 */
package coop.nisc.android.core.viewmodel

import android.content.SharedPreferences

import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider

import toothpick.MemberInjector
import toothpick.Scope

class `UsageSettingsViewModel$$MemberInjector` : MemberInjector<UsageSettingsViewModel> {

    override fun inject(target: UsageSettingsViewModel, scope: Scope) {
        // Each target field is lateinit, so reading one before this method assigns it throws
        // UninitializedPropertyAccessException.
        target.sharedPreferences = scope.getInstance(SharedPreferences::class.java)
        target.coopConfiguration = scope.getInstance(CoopConfiguration::class.java)
        target.defaultDatabaseTouReadingProvider = scope.getInstance(DefaultDatabaseTouReadingProvider::class.java)
        target.databaseIntervalReadingProvider = scope.getInstance(DatabaseIntervalReadingProvider::class.java)

    }

}
