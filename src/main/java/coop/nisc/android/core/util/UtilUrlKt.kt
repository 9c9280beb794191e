/*
 * Helpers for SmartHub URLs. They check a host pattern and append encoded path segments or matrix
 * parameters.
 */
@file:JvmName("UtilUrlKt")

package coop.nisc.android.core.util

import java.net.URLEncoder

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

fun String.isASmartHubUrl(): Boolean {
    // This matches http or https hosts of one alphanumeric label under smartdev, smartwheel or
    // smarthub .coop.
    val regex: Regex = "^https?://[a-zA-Z0-9]+\\.smart(dev|wheel|hub)\\.coop.*".toRegex()
    return regex.matches(this)
}

fun String.appendPathParams(pathParams: List<String>): String {
    val httpUrl = this.toHttpUrlOrNull()
    if (httpUrl != null) {
        val urlBuilder = httpUrl.newBuilder()
        pathParams.forEach {
            // URLEncoder produces form encoding, so a space becomes "+"; that "+" is turned into
            // "%20" before addEncodedPathSegment keeps the text as is.
            val encodedPathParam = URLEncoder.encode(it, "utf-8").replace("+", "%20")
            urlBuilder.addEncodedPathSegment(encodedPathParam)
        }
        return urlBuilder.toString()
    } else {
        // A string that okhttp can't parse as an HTTP URL comes back unchanged.
        return this
    }
}

fun String.appendMatrixParams(matrixParams: Map<String, String>): String {
    var stringToReturn = this
    matrixParams.forEach { matrixParam ->
        val encodedMatrixParam = URLEncoder.encode(matrixParam.value, "utf-8").replace("+", "%20")
        stringToReturn += ";${matrixParam.key}=$encodedMatrixParam"
    }
    return stringToReturn
}
