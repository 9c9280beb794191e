/*
 * Parses a notifications-management JSON stream into MobileManageNotificationsData. The Gson it
 * uses decodes EventFilter values through EventFilterDeserializer. That Gson is built once in
 * init, so every call shares one configuration.
 */
package coop.nisc.android.core.server.consumer

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import coop.nisc.android.core.pojo.messenger.notification.EventFilter
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.server.adapter.EventFilterDeserializer
import coop.nisc.android.core.util.UtilGson

import java.io.IOException
import java.io.InputStream

import javax.inject.Inject

class GsonMobileManageNotificationsDataConsumer @Inject constructor(
        val context: Context,
        val builder: GsonBuilder) : MobileManageNotificationsDataConsumer {

    private val gson: Gson

    @Throws(IOException::class)
    override fun getMobileMessengerData(json: InputStream): MobileManageNotificationsData {
        // The stream is wrapped with UtilGson.toJsonReader and is not closed here.
        return gson.fromJson(UtilGson.toJsonReader(json), MobileManageNotificationsData::class.java)
    }

    init {
        // The deserializer gets a Gson built before its own registration.
        val defaultGson = builder.create()
        // registerTypeAdapter changes the injected builder itself, so the builder keeps the
        // EventFilter adapter after construction.
        gson = builder.registerTypeAdapter(EventFilter::class.java, EventFilterDeserializer(defaultGson)).create()
    }
}
