/*
 * Holds sign-in settings for an internet provider and passes them through a Parcel. These are the
 * auth type, client id, discovery document, redirect and logout URLs, plus the code verifier,
 * domain, endpoints, scope, issuer and policy and support URLs. Nine of the thirteen fields are
 * var, so callers can change them after construction. All are nullable except domain.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class IspOptions(
    val authType: String?,
    val clientId : String?,
    val discoveryDocumentURL: String?,
    var redirectUri: String?,
    val logoutURL: String?,
    // dynamic values
    var codeVerifier: String?,
    var domain: String,
    var authorizationEndpoint: String?,
    var tokenEndpoint: String?,
    var scope: String?,
    var issuer: String?,
    var privacyPolicyURL: String?,
    var supportURL: String?) : Parcelable {
    override fun describeContents(): Int
        = 0

    /**
     * Thirteen strings are written in constructor order. A null passes through writeString and
     * comes back as null from readString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authType)
        dest.writeString(clientId)
        dest.writeString(discoveryDocumentURL)
        dest.writeString(redirectUri)
        dest.writeString(logoutURL)
        dest.writeString(codeVerifier)
        dest.writeString(domain)
        dest.writeString(authorizationEndpoint)
        dest.writeString(tokenEndpoint)
        dest.writeString(scope)
        dest.writeString(issuer)
        dest.writeString(privacyPolicyURL)
        dest.writeString(supportURL)
    }

    companion object CREATOR : Parcelable.Creator<IspOptions> {
        override fun createFromParcel(parcel: Parcel): IspOptions {
            // Only the seventh value, domain, is asserted non-null, matching the one non-nullable
            // parameter, so a null there throws NullPointerException. This order must match
            // writeToParcel exactly.
            return IspOptions(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<IspOptions?> {
            return arrayOfNulls(size)
        }
    }
}
