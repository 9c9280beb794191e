/*
 * Tells Toothpick how to build ConsumerReadMeterSummaryRepository: it fetches the Room database
 * provider from the requesting scope and passes it to the constructor. Both annotation flags
 * return false, and the target scope is simply the scope passed in.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider

import toothpick.Factory
import toothpick.Scope

class `ConsumerReadMeterSummaryRepository$$Factory` : Factory<ConsumerReadMeterSummaryRepository>{
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(currentScope: Scope?): Scope? {
        return currentScope
    }

    override fun createInstance(scope: Scope?): ConsumerReadMeterSummaryRepository {
        // The !! throws if Toothpick calls createInstance with a null scope.
        val roomDatabaseProvider = getTargetScope(scope)!!.getInstance(NiscMobileRoomDatabaseProvider::class.java)
        return ConsumerReadMeterSummaryRepository(roomDatabaseProvider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
