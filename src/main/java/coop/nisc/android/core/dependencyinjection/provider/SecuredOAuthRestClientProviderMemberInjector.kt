/*
 * Fills each @Inject field of SecuredOAuthRestClientProvider by looking up its type in the given
 * Toothpick scope. It covers all six lateinit fields, so a provider it has injected can call get()
 * without an uninitialized-property error.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import com.google.gson.Gson
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.repository.oauth.OAuthRepository
import coop.nisc.android.core.server.RestClient
import okhttp3.OkHttpClient
import toothpick.MemberInjector
import toothpick.Scope

class `SecuredOAuthRestClientProvider$$MemberInjector` :
    MemberInjector<SecuredOAuthRestClientProvider> {

    override fun inject(target: SecuredOAuthRestClientProvider, scope: Scope) {
        target.app = scope.getInstance(Application::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        // This RestClient becomes the fallback that get() returns when no OAuth token is
        // available.
        target.basicRestClient = scope.getInstance(RestClient::class.java)
        target.httpClient = scope.getInstance(OkHttpClient::class.java)
        target.oAuthDataSource = scope.getInstance(OAuthRepository::class.java)
        target.gson = scope.getInstance(Gson::class.java)
    }
}
