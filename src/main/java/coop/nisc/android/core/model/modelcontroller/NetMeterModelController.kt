/*
 * For one account email, loads the meters from NetMeterModel and hands them to
 * DatabaseIntervalReadingProvider.markNetMeters, returning nothing. invokeModel wraps both steps
 * in runBlocking, so the calling thread waits until the load and the marking have finished.
 * Parameters carries only the email, is Parcelable, and is compared and hashed by that string.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.NetMeterModel
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

class NetMeterModelController @Inject constructor(private val model: NetMeterModel, private val provider: DatabaseIntervalReadingProvider) : BaseModelController<NetMeterModelController.Parameters, Unit>() {

    class Parameters(email: String) : BaseModelController.Parameters() {
        internal val email: String = email

        override fun doEquals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            val that = other as Parameters
            if (email != that.email) return false
            return true
        }

        override fun doHashCode(): Int {
            return email.hashCode()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A null string read from the parcel becomes an empty email, so the field is never null.
         */
        constructor(parcel: Parcel) : this(parcel.readString() ?: "")

        companion object CREATOR : Parcelable.Creator<Parameters> {
            override fun createFromParcel(parcel: Parcel): Parameters {
                return Parameters(parcel)
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * InterruptedException is declared because runBlocking can be interrupted while it waits on
     * the calling thread.
     */
    @Throws(InterruptedException::class)
    override fun invokeModel(parameters: Parameters) = runBlocking {
        // toList turns the result of getMeters into a List before it is passed to markNetMeters.
        val meters = model.getMeters(parameters.email).toList()
        provider.markNetMeters(meters)
        // This explicit return makes the runBlocking block yield Unit, which matches the
        // controller's result type.
        return@runBlocking
    }

}
