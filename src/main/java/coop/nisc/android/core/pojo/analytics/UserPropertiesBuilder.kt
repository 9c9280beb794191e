package coop.nisc.android.core.pojo.analytics

import android.os.Bundle

/**
 * Collects user properties into a Bundle, each stored as a nested Bundle under a "value" key.
 */
class UserPropertiesBuilder
{
    companion object
    {
        private const val VALUE = "value"
    }

    val bundle = Bundle()

    // A repeated property name replaces the earlier value. Example: property("plan", "basic")
    // stores bundle["plan"]["value"] = "basic".
    fun property(property: String, value: String)
    {
        val innerBundle = Bundle()
        innerBundle.putString(VALUE, value);
        bundle.putBundle(property, innerBundle)
    }
}
