/*
 * Creates ConvergedContactUsModel for Toothpick by resolving each constructor dependency from the
 * supplied scope and passing them in the constructor's order. The dispatcher is the only named
 * lookup. Both annotation flags return false, so nothing marks the model as scoped or as a
 * singleton.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.server.cache.OutagesInMemCache
import coop.nisc.android.core.server.provider.ConvergedContactUsProvider
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `ConvergedContactUsModel$$Factory` : Factory<ConvergedContactUsModel> {

    override fun createInstance(scope: Scope): ConvergedContactUsModel {
        val targetScope = getTargetScope(scope)
        val context = targetScope.getInstance(Context::class.java)
        val convergedContactUsProvider =
            targetScope.getInstance(ConvergedContactUsProvider::class.java)
        val smarthubSettingsRepository = targetScope.getInstance(SmarthubSettingsRepository::class.java)
        val outagesInMemCache = targetScope.getInstance(OutagesInMemCache::class.java)
        // The binding name is the fully qualified name of the IoDispatcher annotation. It must
        // match the name used when the IO dispatcher was bound, or the lookup fails.
        val ioDispatcher = targetScope.getInstance(CoroutineDispatcher::class.java, IoDispatcher::class.java.name)
        return ConvergedContactUsModel(context, convergedContactUsProvider, smarthubSettingsRepository, outagesInMemCache, ioDispatcher)
    }

    /**
     * Returning the given scope unchanged means dependencies resolve from whichever scope
     * requested the model.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * False here and below tells Toothpick there is no singleton or scope annotation to honor, so
     * the model is not cached in a scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
