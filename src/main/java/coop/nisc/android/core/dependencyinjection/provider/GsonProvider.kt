/*
 * Creates a new Gson from the injected builder on each get, using the builder's settings at that
 * moment.
 */
package coop.nisc.android.core.dependencyinjection.provider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Inject
import javax.inject.Provider

class GsonProvider @Inject constructor(val builder: GsonBuilder) : Provider<Gson> {

    override fun get(): Gson {
        return builder.create()
    }
}
