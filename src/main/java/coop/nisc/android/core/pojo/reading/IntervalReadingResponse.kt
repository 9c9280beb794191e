package coop.nisc.android.core.pojo.reading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Response object for a usage reading request
 */
@Parcelize
class IntervalReadingResponse(

    /**
     * The request object, never null.
     */
    val request: IntervalReadingRequest,

    /**
     * null if success. Otherwise, exception with reason.
     */
    val exception: Exception?

) : Parcelable
