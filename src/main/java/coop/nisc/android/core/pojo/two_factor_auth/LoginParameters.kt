/*
 * Wraps an AuthenticationRequest as BaseModelController parameters that can also be parcelled.
 * Equality and hash depend only on the wrapped request. Parcelling adds nothing of its own, so a
 * LoginParameters parcel has exactly the request's layout.
 */
package coop.nisc.android.core.pojo.two_factor_auth

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.util.UtilObject

class LoginParameters(
    val authenticationRequest: AuthenticationRequest
) : BaseModelController.Parameters(), Parcelable {
    override fun doEquals(other: Any?): Boolean {
        if (this === other) return true
        // The check needs the exact same class, so an instance of a subclass never equals this
        // one.
        if (other?.javaClass != javaClass) return false
        other as LoginParameters
        return UtilObject.equals(authenticationRequest, other.authenticationRequest)
    }

    override fun doHashCode() = UtilObject.hash(authenticationRequest)

    /**
     * Reads the request straight from the same parcel, which matches writeToParcel because that
     * method delegates without writing a header.
     */
    constructor(parcel: Parcel) : this(
        AuthenticationRequest.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        authenticationRequest.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginParameters> {
        override fun createFromParcel(parcel: Parcel): LoginParameters {
            return LoginParameters(parcel)
        }

        override fun newArray(size: Int): Array<LoginParameters?> {
            return arrayOfNulls(size)
        }
    }
}
