/*
 * Appends pre-fill data to a form URL as query parameters. invoke returns the URL unchanged when
 * there is no data. Otherwise it removes one trailing slash and passes the URL to getUrl, which
 * adds one URL-encoded parameter for each non-null field in a fixed order. Each addParam call
 * chooses '?' or '&' by checking whether a '?' already appears after the last '/'.
 */
package coop.nisc.android.core.domain.programmanagement

import android.content.SharedPreferences

import coop.nisc.android.core.pojo.FormPreFillData
import coop.nisc.android.core.repository.programmanagement.ProgramManagementRepository

import java.net.URLEncoder

import javax.inject.Inject

class GetPreFilledFormUrlRule @Inject constructor(
    private val programManagementRepository: ProgramManagementRepository,
    private val providerPreferences: SharedPreferences,
) {

    operator fun invoke(formUrl: String, preFillData: FormPreFillData?): String {
        var preFilledFormUrl = formUrl
        if (preFillData != null) {
            // Only one trailing slash is removed, so "form/" becomes "form" and the first
            // parameter follows the path directly, as in "form?first=Ann".
            if (preFilledFormUrl.endsWith("/")) {
                preFilledFormUrl = preFilledFormUrl.substring(0, preFilledFormUrl.length - 1)
            }

            preFilledFormUrl = getUrl(preFilledFormUrl, preFillData)
        }
        return preFilledFormUrl
    }

    /**
     * The fields are checked in this order and null ones are skipped, so the parameters appear in
     * this order in the result. An empty string is not null and is still added, as "first=".
     */
    private fun getUrl(formUrl: String, preFillData: FormPreFillData): String {
        var preFilledFormUrl = formUrl
        preFillData.first?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, FIRST, getUrlEncoded(it))
        }
        preFillData.last?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, LAST, getUrlEncoded(it))
        }
        preFillData.email?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, EMAIL, getUrlEncoded(it))
        }
        preFillData.phone?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, PHONE, getUrlEncoded(it))
        }
        preFillData.address?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, ADDRESS, getUrlEncoded(it))
        }
        preFillData.city?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, CITY, getUrlEncoded(it))
        }
        preFillData.state?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, STATE, getUrlEncoded(it))
        }
        preFillData.zip?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, ZIP, getUrlEncoded(it))
        }
        preFillData.customerNumber?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, CUSTOMER_NUMBER, getUrlEncoded(it))
        }
        preFillData.accountNumber?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, ACCOUNT_NUMBER, getUrlEncoded(it))
        }
        preFillData.meterNumber?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, METER_NUMBER, getUrlEncoded(it))
        }
        preFillData.serviceLocationNumber?.let {
            preFilledFormUrl = addParam(preFilledFormUrl, SERVICE_LOCATION_NUMBER, getUrlEncoded(it))
        }
        return preFilledFormUrl
    }

    private fun addParam(url: String, paramName: String, paramValue: String): String {
        // The separator is worked out again on every call. For example, "form" gets
        // "form?first=Ann" first and then "form?first=Ann&last=Lee", because the earlier call put
        // a '?' into the last path segment.
        val separator = getQuerySeparator(url)
        return url + separator + paramName + "=" + paramValue
    }

    /**
     * URLEncoder uses form encoding, so a space becomes '+' and '@' becomes "%40". For example, "a
     * b@c" becomes "a+b%40c".
     */
    private fun getUrlEncoded(valueToEncode: String) =
        URLEncoder.encode(valueToEncode, URL_ENCODE_CHARSET)

    private fun getQuerySeparator(url: String): String = if (isQueryStringStarted(url)) "&" else "?"

    /**
     * Only the text after the last '/' is searched. For "x/form?id=1" that text is "form?id=1",
     * which contains '?', so '&' is chosen.
     */
    private fun isQueryStringStarted(url: String): Boolean = url.substringAfterLast("/").contains("?")

    companion object {
        private const val FIRST = "first"
        private const val LAST = "last"
        private const val EMAIL = "email"
        private const val PHONE = "phone"
        private const val ADDRESS = "address"
        private const val CITY = "city"
        private const val STATE = "state"
        private const val ZIP = "zip"
        private const val CUSTOMER_NUMBER = "customerNumber"
        private const val ACCOUNT_NUMBER = "accountNumber"
        private const val METER_NUMBER = "meterNumber"
        private const val SERVICE_LOCATION_NUMBER = "serviceLocationNumber"
        // The charset name given to URLEncoder.encode; each value is turned into UTF-8 bytes
        // before percent-escaping.
        private const val URL_ENCODE_CHARSET = "utf-8"
    }
}
