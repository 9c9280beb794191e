/*
 * Lists net meters for an email as strings and declares no checked exception.
 */
package coop.nisc.android.core.server.provider

interface NetMeterProvider {
    fun getNetMeters(email: String): Collection<String>
}
