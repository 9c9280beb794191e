/*
 * Parses a deep-link Uri into a domain, a cloud, a user ID and a reset token, and decides whether
 * the link belongs in the running app. The constructor first Base64-decodes one part of the
 * fragment, then splits the host and the decoded text into the public fields. The domain then
 * drives the wrong-domain check and the app name, both looked up in a fixed map from domain to app
 * name.
 */
package coop.nisc.android.core.pojo

import android.net.Uri
import coop.nisc.android.core.application.NiscMobileApplication.Mode
import coop.nisc.android.core.util.UtilCrypto

class DeepLinkParameters(val uri: Uri?) {
    /**
     * Domains that have their own branded app; a domain found here counts as wrong in the base app
     * and supplies appName.
     */
    private val customAppDomainToAppname = mapOf(
        "baldwinemc" to "Example App 01",
        "kwh" to "Example App 02",
        "cobbemc" to "Example App 03",
        "ctctel" to "Example App 04",
        "conexon" to "Example App 05",
        "coserv" to "Example App 06",
        "decoop" to "Example App 07",
        "dmea" to "Example App 08",
        "erwinutilities" to "Example App 09",
        "firstelectric" to "Example App 10",
        "flatheadelectric" to "Example App 11",
        "glenergy" to "Example App 12",
        "gogvtc" to "Example App 13",
        "gopioneer" to "Example App 14",
        "graysoncollin" to "Example App 15",
        "kenergycorp" to "Example App 16",
        "lewesbpw" to "Example App 17",
        "lcecswfl" to "Example App 18",
        "bluebonnet" to "Example App 19",
        "parisbpu" to "Example App 20",
        "dixiepower" to "Example App 21",
        "etex" to "Example App 22",
        "myjcremc" to "Example App 23",
        "jacksonemc" to "Example App 24",
        "jpenergy" to "Example App 25",
        "midrivers" to "Example App 26",
        "mtemc" to "Example App 27",
        "nlr" to "Example App 28",
        "ozarksecc" to "Example App 29",
        "myrec" to "Example App 30",
        "ssemc" to "Example App 31",
        "samhouston" to "Example App 32",
        "pvrea" to "Example App 33",
        "pvt" to "Example App 34",
        "sawnee" to "Example App 35",
        "southcentralpower" to "Example App 36",
        "unitedpower" to "Example App 37",
        "urecc" to "Example App 38",
        "okcoop" to "Example App 39",
        "bandera" to "Example App 40",
        "demco" to "Example App 41",
        "clayelectric" to "Example App 42",
        "energyunited" to "Example App 43",
        "nnecconnect" to "Example App 44",
        "novec" to "Example App 45",
        "srt" to "Example App 46",
        "cimarron" to "Example App 47",
        "rea" to "Example App 48",
        "gvea" to "Example App 49",
        "mvclp" to "Example App 50",
        "roanokecooperative" to "Example App 51",
        "tricountycoop" to "Example App 52",
        "holston" to "Example App 53",
        "bentonutilities" to "Example App 54",
        "pstel" to "Example App 55",
        "avecc" to "Example App 56",
        "gvec" to "Example App 57",
        "withlacoochee" to "Example App 58",
        "gibson" to "Example App 59",
        "coastalelectric" to "Example App 60",
        "canadianvalley" to "Example App 61",
        "pieg" to "Example App 62"
    )
    /**
     * These four fields stay empty when uri is null; otherwise setup overwrites them.
     */
    var domain = ""
    var cloud = ""
    var userID = ""
    var token = ""
    private val decodedValue: String

    /**
     * decodedValue must be set before setup runs, because setup splits it into userID and token.
     */
    init {
        decodedValue = decodeUriToken()
        setup()
    }

    /**
     * Only the second colon-separated part of the fragment is decoded, so "a:b:c" decodes "b"; a
     * fragment without a colon leaves no index 1, and the lookup throws.
     */
    private fun decodeUriToken(): String {
        uri?.let {
            return UtilCrypto.decodeBase64((it.fragment
                ?: "").split(":")[1])
        }
        return ""
    }

    private fun setup() {
        uri?.let {
            // For host "abc.def.ghi", domain is "abc" and cloud is "def.ghi"; any parts after the
            // third are ignored.
            val urlPieces = (it.host
                ?: "").split(".")
            domain = urlPieces[0]
            cloud = "${urlPieces[1]}.${urlPieces[2]}"
            // Decoded "userId=42&resetToken=xyz" splits into ["", "42", "resetToken=xyz"], so
            // index 1 gives "42".
            userID = decodedValue.split("userId=|&".toRegex())[1]
            // The same text split on "resetToken=" puts "xyz" at index 1, so the token is
            // everything after that marker.
            token = decodedValue.split("resetToken=".toRegex())[1]
        }
    }

    /**
     * Checks if the [currentAppDomain] matches with the desired [domain]
     * NOTE: The [currentMode] is needed to differentiate between opening
     * the deeplink in Smarthub vs a custom branded app
     */
    fun showWrongDomainMessage(currentAppDomain: String, currentMode: Mode): Boolean =
        baseDomainOpenedInCustomApp(currentAppDomain, currentMode) || customDomainOpenedInBaseApp(
            currentAppDomain
        )

    /**
     * True in custom mode whenever the domains differ, even if the link's domain is not in the
     * table.
     */
    private fun baseDomainOpenedInCustomApp(currentAppDomain: String, currentMode: Mode): Boolean =
        currentAppDomain != domain && Mode.custom == currentMode

    /**
     * True in any mode when a table domain arrives in an app with a different domain.
     */
    private fun customDomainOpenedInBaseApp(currentAppDomain: String): Boolean =
        currentAppDomain != domain && customAppDomainToAppname.containsKey(domain)

    /**
     * Domains missing from the table fall back to a default name.
     */
    val appName: String
        get() = customAppDomainToAppname[domain] ?: "Smarthub"

    val customAppSize: Int
        get() = customAppDomainToAppname.size

    companion object {
        /**
         * Matches the table's 62 entries.
         */
        const val CUSTOM_APP_COUNT = 62
    }
}
