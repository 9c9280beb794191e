/*
 * Request body of analytics events, assembled through the nested Builder. Gson's SerializedName
 * maps the fields to snake_case keys, and events keeps its own name. The builder collects the user
 * id, timestamp, ads flag, user properties and events in any order, and build() copies them into
 * one EventData. Every event starts with engagement_time_msec set before the caller's parameters
 * are applied.
 */
package coop.nisc.android.core.pojo.analytics

import android.os.Bundle
import com.google.gson.annotations.SerializedName
import coop.nisc.android.core.log.impl.Logger

class EventData(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("user_properties")
    val userProperties: Bundle?,
    @SerializedName("non_personalized_ads")
    val nonPersonalizedAds: Boolean?,
    @SerializedName("timestamp_micros")
    val eventTimestamp: Long?,
    val events: List<Event>,
) {

    class Builder(
        val clientId: String
    ) {

        companion object {
            /**
             * Value sent as engagement_time_msec, so its unit is milliseconds.
             */
            private const val SOME_TIME_IN_MILLIS = 1L
            /**
             * The warning uses a literal 25 rather than this constant, so the two must be changed
             * together.
             */
            private const val EVENT_COUNT_LIMIT = 25
        }

        private var userId: String? = null

        protected var eventTimestamp: Long? = null

        protected var nonPersonalizedAds: Boolean? = null

        protected var userProperties: Bundle? = null

        protected val events: ArrayList<Event> = ArrayList()

        fun setUserId(id: String?): Builder {
            userId = id
            return this
        }

        fun setEventTimestamp(timestamp: Long): Builder {
            eventTimestamp = timestamp
            return this
        }

        fun setNonPersonalizedAds(nonPersonalizedAds: Boolean): Builder {
            this.nonPersonalizedAds = nonPersonalizedAds
            return this
        }

        fun setUserProperties(build: UserPropertiesBuilder.() -> Unit): Builder {
            val builder = UserPropertiesBuilder().apply(build)
            // An empty bundle becomes null, so a call that sets nothing clears any earlier
            // properties instead of keeping an empty bundle.
            userProperties = if (!builder.bundle.isEmpty) {
                builder.bundle
            } else {
                null
            }
            return this
        }

        fun addEvent(
            eventName: String,
            build: EventParametersBuilder.() -> Unit
        ): Builder {
            // The check is equality, so it warns only when the 26th event is added. The event is
            // appended anyway, and later adds do not warn again.
            if (events.size == EVENT_COUNT_LIMIT) {
                Logger.w(EventData::class.java, "Only 25 events can be reported in one request")
            }
            events.add(
                Event(
                    eventName,
                    EventParametersBuilder().apply {
                        // This default is set before the caller's block runs. A caller's
                        // param("engagement_time_msec", x) therefore replaces the value 1 in the
                        // Bundle.
                        param("engagement_time_msec", SOME_TIME_IN_MILLIS)
                    }.apply(build).bundle
                )
            )
            return this
        }

        /**
         * Hands over the builder's own events list, so events added after build() also show up in
         * the built object.
         */
        fun build(): EventData {
            return EventData(
                clientId,
                userId,
                userProperties,
                nonPersonalizedAds,
                eventTimestamp,
                events,
            )
        }

    }
}
