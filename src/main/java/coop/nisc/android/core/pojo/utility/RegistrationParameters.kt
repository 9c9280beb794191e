/*
 * Holds registration and password-policy settings that Gson fills from JSON, using the
 * @SerializedName key wherever it differs from the property name, and that Android passes between
 * components as a Parcelable. writeToParcel writes every property in constructor order, and
 * CREATOR.createFromParcel reads them back by position in that same order. Any property added or
 * reordered must change identically on both sides, or later fields get read from the wrong slots.
 * Nullable Ints are stored as a presence flag followed by the value.
 */
package coop.nisc.android.core.pojo.utility

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import coop.nisc.android.core.annotation.Mockable

@Mockable
data class RegistrationParameters(
    @SerializedName("ssnRequired")
    var isSsnRequired: Boolean = false,
    @SerializedName("registerDoNotAllow")
    var isRegisterDoNotAllow: Boolean = false,
    @SerializedName("securityQuestionsListBox")
    var securityQuestions: String = "",
    var numberOfSecurityQuestionsRequired: Int? = null,
    @SerializedName("lostCredentialsSecurityQuestionsListBox")
    var lostCredentialsSecurityQuestions: String = "",
    var lostCredentialsNumberOfSecurityQuestionsRequired: Int? = null,
    @SerializedName("hintQuestionsToPrompt")
    var numberOfHintQuestionsToPrompt: Int? = null,
    var registrationNotAllowedMessage: String = "",
    var minimumPasswordLength: Int = 0,
    var maximumPasswordLength: Int = 0,
    val registrationConfirmationScreenTitle: String = "",
    val registrationConfirmationMessage: String = "",
    var minimumPasswordNumericCharacters: Int = 0,
    var minimumPasswordSpecialCharacters: Int = 0,
    var minimumPasswordUppercaseCharacters: Int = 0,
    var cpniPasswordLabel: String = "",
    var failedLoginLockoutLimit: Int? = null,
    var requireAccountNumberOnPasswordReset: Boolean = false
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Booleans go into the parcel as ints, 1 for true and 0 for false, and the reader treats any
     * nonzero value as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSsnRequired) 1 else 0)
        dest.writeInt(if (isRegisterDoNotAllow) 1 else 0)
        dest.writeString(securityQuestions)
        // A null writes a single 0, while a value such as 3 writes 1 and then 3, so the reader
        // takes one or two ints depending on the flag.
        numberOfSecurityQuestionsRequired.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(lostCredentialsSecurityQuestions)
        lostCredentialsNumberOfSecurityQuestionsRequired.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        numberOfHintQuestionsToPrompt.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(registrationNotAllowedMessage)
        dest.writeInt(minimumPasswordLength)
        dest.writeInt(maximumPasswordLength)
        dest.writeString(registrationConfirmationScreenTitle)
        dest.writeString(registrationConfirmationMessage)
        dest.writeInt(minimumPasswordNumericCharacters)
        dest.writeInt(minimumPasswordSpecialCharacters)
        dest.writeInt(minimumPasswordUppercaseCharacters)
        dest.writeString(cpniPasswordLabel)
        failedLoginLockoutLimit.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeInt(if (requireAccountNumberOnPasswordReset) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<RegistrationParameters> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each read lines up with the
         * matching write in writeToParcel. The non-null assertions hold because every String
         * property is non-null when written.
         */
        override fun createFromParcel(source: Parcel) = RegistrationParameters(
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString()!!,
            if (source.readInt() == 0) null else source.readInt(),
            source.readString()!!,
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            if (source.readInt() != 0) source.readInt() else null,
            source.readInt() != 0
        )
        /**
         * Creates an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<RegistrationParameters>(size)
    }
}
