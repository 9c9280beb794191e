@file:JvmName("UtilServiceTypeKt")

package coop.nisc.android.core.util

/**
 * Parses the service into list of strings of the types.
 * Services are in a format of "Electric | Water | Waste Water"
 */
fun String.parseServiceTypes(): List<String> {
    // Example: "Electric | Water" becomes ["ELECTRIC", "WATER"]. An empty string gives [""].
    return uppercase()
        .replace(" ", "")
        .split("|")
}

/**
 * Function form of [String.parseServiceTypes], for callers that pass the service as an argument.
 */
@JvmName("parseServiceTypesOf")
fun parseServiceTypes(service: String): List<String> = service.parseServiceTypes()
