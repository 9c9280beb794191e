/*
 * Thin wrapper that forwards an email to NetMeterProvider and returns the provider's collection of
 * strings unchanged.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.NetMeterProvider
import javax.inject.Inject

class NetMeterModel @Inject constructor(private val meterProvider: NetMeterProvider) {

    fun getMeters(email: String): Collection<String> {
        return meterProvider.getNetMeters(email)
    }
}
