/*
 * Unwraps the incoming element to a JSON object, then lets the supplied Gson map it, either
 * directly onto EventFilter or onto EventFilterChildren wrapped in a new EventFilter.
 */
package coop.nisc.android.core.server.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import coop.nisc.android.core.pojo.messenger.notification.EventFilter
import coop.nisc.android.core.pojo.messenger.notification.EventFilterChildren
import java.lang.reflect.Type

/**
 * Reads a subscription's event filter in the forms the messenger service sends it: a JSON object
 * holding rootNode, the root node object itself, or either of those encoded as a JSON string.
 * The given Gson must not have this adapter registered, or it would recurse.
 */
class EventFilterDeserializer(private val defaultGson: Gson) : JsonDeserializer<EventFilter> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): EventFilter? {
        if (json == null || json.isJsonNull) {
            return null
        }
        // Only one level of string encoding is unwrapped. For example, a string holding
        // {"rootNode":{...}} parses to an object and takes the first branch below, but a string
        // whose text is itself a JSON string does not.
        val element = if (json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            val text = json.asString
            if (text.isBlank()) return null
            JsonParser.parseString(text)
        } else {
            json
        }
        // Arrays, numbers and booleans reach this throw, as does a string whose text decodes to
        // anything but an object.
        if (!element.isJsonObject) {
            throw JsonParseException("Unexpected event filter: $element")
        }
        val jsonObject = element.asJsonObject
        // The key decides the shape. With rootNode, the object maps straight onto EventFilter;
        // otherwise the whole object is mapped as EventFilterChildren and wrapped.
        return if (jsonObject.has(ROOT_NODE)) {
            defaultGson.fromJson(jsonObject, EventFilter::class.java)
        } else {
            EventFilter(defaultGson.fromJson(jsonObject, EventFilterChildren::class.java))
        }
    }

    private companion object {
        const val ROOT_NODE = "rootNode"
    }
}
