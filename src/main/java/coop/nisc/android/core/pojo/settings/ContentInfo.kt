/*
 * Holds one piece of displayable content tagged as plain text or HTML, and flattens it into a
 * Parcel as the type's enum name followed by the content string; the nested Creator reads both
 * strings back in that same order.
 */
package coop.nisc.android.core.pojo.settings

import android.os.Parcel
import android.os.Parcelable

data class ContentInfo(
    val type: RichContentType = RichContentType.TEXT,
    val content: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContentInfo> {
        override fun createFromParcel(parcel: Parcel): ContentInfo {
            // valueOf throws if the stored name matches no RichContentType constant.
            return ContentInfo(
                RichContentType.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ContentInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(content)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ContentInfo> = Creator()
    }
}
