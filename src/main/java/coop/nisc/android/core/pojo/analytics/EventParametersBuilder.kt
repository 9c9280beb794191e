/*
 * Collects typed event parameters into one Bundle through overloaded param calls. A repeated key
 * replaces the earlier value, whatever its type.
 */
package coop.nisc.android.core.pojo.analytics

import android.os.Bundle

class EventParametersBuilder {

    val bundle: Bundle = Bundle()


    fun param(parameter: String, value: Double) {
        bundle.putDouble(parameter, value)
    }

    fun param(parameter: String, value: Long) {
        bundle.putLong(parameter, value)
    }

    fun param(parameter: String, value: String) {
        bundle.putString(parameter, value)
    }

    fun param(parameter: String, value: Bundle) {
        bundle.putBundle(parameter, value)
    }
}
