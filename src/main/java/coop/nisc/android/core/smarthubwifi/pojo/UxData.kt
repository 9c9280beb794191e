/*
 * Holds one set of connection settings and carries it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the eighteen constructor values in the
 * same order, because a parcel has no field names and is read back strictly by position. The
 * Boolean flags travel as ints and are turned back into Booleans on read. The alerts property is
 * not part of the parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class UxData(val acsUrl: String,
             val acsUser: String,
             val acsPass: String,
             val piEnabled: Boolean,
             val piInterval: Long,
             val piTime: String,
             val connReqUrl: String,
             val connReqUser: String,
             val connReqPass: String,
             val natDetected: Boolean,
             val stunEnabled: Boolean,
             val stunServerAddr: String,
             val stunServerPort: Long,
             val stunMaxKeepAlive: String,
             val stunMinKeepAlive: String,
             val udpConnReqAddr: String,
             val stunUser: String,
             val stunPass: String) : Parcelable {

    /**
     * Not written by writeToParcel, so an instance rebuilt by createFromParcel keeps the initial
     * null here.
     */
    var alerts: Any? = null
        private set

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(acsUrl)
        dest.writeString(acsUser)
        dest.writeString(acsPass)
        // A Parcel write here stores the Boolean as an int: 1 for true, 0 for false;
        // createFromParcel treats any nonzero int as true.
        dest.writeInt(if(piEnabled) 1 else 0)
        dest.writeLong(piInterval)
        dest.writeString(piTime)
        dest.writeString(connReqUrl)
        dest.writeString(connReqUser)
        dest.writeString(connReqPass)
        dest.writeInt(if(natDetected) 1 else 0)
        dest.writeInt(if(stunEnabled) 1 else 0)
        dest.writeString(stunServerAddr)
        dest.writeLong(stunServerPort)
        dest.writeString(stunMaxKeepAlive)
        dest.writeString(stunMinKeepAlive)
        dest.writeString(udpConnReqAddr)
        dest.writeString(stunUser)
        dest.writeString(stunPass)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UxData> = object : Parcelable.Creator<UxData> {
            // Reads in exactly the write order: three strings, an int flag, a long, four strings,
            // two int flags, a string, a long, then five strings. Each string goes through !!, so
            // a null string in the parcel throws a NullPointerException instead of building the
            // object.
            override fun createFromParcel(parcel: Parcel): UxData {
                return UxData(parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UxData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
