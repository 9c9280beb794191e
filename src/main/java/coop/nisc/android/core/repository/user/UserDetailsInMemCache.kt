/*
 * Holds UserDetails in one process-wide mutable map, and get, set and clearForUser each build
 * their key through keyFrom. Because the domain is fetched from the injected
 * ServiceProviderContext on every call, the same email stored under different domains occupies
 * separate entries.
 */
package coop.nisc.android.core.repository.user

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.pojo.userprofile.UserDetails

// Entries are keyed by the current domain together with the user's registered email.
object UserDetailsInMemCache {
    private val userDetailsMap = mutableMapOf<Key, UserDetails>()
    private val injector: Injector get() = SmartHubToothpick.injector
    private val serviceProviderContext
        get() = injector.getInstance(ServiceProviderContext::class.java)

    fun get(registeredEmail: String) =
        userDetailsMap[keyFrom(registeredEmail)]

    fun set(registeredEmail: String, userDetails: UserDetails) {
        userDetailsMap[keyFrom(registeredEmail)] = userDetails
    }

    fun clearForUser(registeredEmail: String) {
        userDetailsMap.remove(keyFrom(registeredEmail))
    }

    private fun keyFrom(registeredEmail: String): Key {
        // The domain is read at call time, so if it changes between set and get, the lookup misses
        // and returns null.
        val currentDomain = serviceProviderContext.currentDomain
        return Key(currentDomain, registeredEmail)
    }

    /**
     * As a data class, Key compares by value, so a newly built key matches the stored one.
     */
    private data class Key(val domain: String, val registeredEmail: String)
}
