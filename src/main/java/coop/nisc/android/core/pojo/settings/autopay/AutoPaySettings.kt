/*
 * Holds auto-pay screen and prompt content plus whether checks and cards are accepted, and can
 * travel through an Android Parcel. The prompt can be rendered as plain text with a balance filled
 * in. writeToParcel and Creator must agree on field order: two ContentInfo blocks, then the two
 * booleans as ints.
 */
package coop.nisc.android.core.pojo.settings.autopay

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.settings.ContentInfo
import coop.nisc.android.core.pojo.settings.RichContentType
import coop.nisc.android.core.pojo.settings.SmarthubSetting
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilHtml
import java.math.BigDecimal

data class AutoPaySettings(
    val screenText: ContentInfo = ContentInfo(RichContentType.TEXT, ""),
    val promptText: ContentInfo = ContentInfo(RichContentType.TEXT, ""),
    val checksAccepted: Boolean = false,
    val cardsAccepted: Boolean = false
) : SmarthubSetting(), Parcelable {

    /**
     * Strips HTML first, then replaces every [amount] with the formatted balance, so '<p>Pay
     * [amount] now</p>' becomes 'Pay ' plus formatCurrency's text plus ' now'; without the token
     * the balance is never formatted.
     */
    fun getFormattedPromptText(balanceDueAmt: BigDecimal): String {
        val plainText = UtilHtml.removeHtmlTags(promptText.content)
        if (plainText.contains("[amount]")) {
            val balanceAmt = UtilCurrency.formatCurrency(balanceDueAmt)!!
            return plainText.replace("[amount]", balanceAmt)
        }
        return plainText
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        screenText.writeToParcel(dest, flags)
        promptText.writeToParcel(dest, flags)
        // Booleans go out as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (checksAccepted) 1 else 0)
        dest.writeInt(if (cardsAccepted) 1 else 0)
    }

    class Creator : Parcelable.Creator<AutoPaySettings> {
        /**
         * Reads back in exactly the order writeToParcel wrote, with ContentInfo's own creator
         * consuming each content block.
         */
        override fun createFromParcel(parcel: Parcel) = AutoPaySettings(
            ContentInfo.CREATOR.createFromParcel(parcel),
            ContentInfo.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<AutoPaySettings>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPaySettings> = Creator()
    }
}
