/*
 * Toothpick factory that builds DocumentDownloadService with its no-argument constructor, in the
 * given scope, with no singleton or scope annotation.
 */
package coop.nisc.android.core.server.service

import toothpick.Factory
import toothpick.Scope

class `DocumentDownloadService$$Factory` : Factory<DocumentDownloadService> {
    override fun createInstance(scope: Scope): DocumentDownloadService {
        return DocumentDownloadService()
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
