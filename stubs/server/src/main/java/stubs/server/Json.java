/*
 * Builds and reads Gson trees for the stub server's routes: obj, arr and of wrap plain Java
 * values, and the readers give null, 0, false or a fresh empty JsonArray for a missing object,
 * field or JSON null, so calls chain without null checks. That fresh array is not attached to the
 * object, which is why callers add it back after filling it. filter, first and removeIf see only
 * object items; removeIf walks backwards so a removal never skips the next item.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Small JSON helpers for the local replacement of the co-op's web services (see {@link StubServer}).
 */
final class Json {

    private Json() {
    }

    /** An object from name, value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            object.add((String) pairs[i], of(pairs[i + 1]));
        }
        return object;
    }

    static JsonArray arr(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(of(value));
        }
        return array;
    }

    static JsonArray arr(Iterable<? extends JsonElement> values) {
        JsonArray array = new JsonArray();
        for (JsonElement value : values) {
            array.add(value);
        }
        return array;
    }

    static JsonElement of(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return new JsonPrimitive(value.toString());
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static String str(JsonObject object, String name, String fallback) {
        String value = str(object, name);
        return value == null ? fallback : value;
    }

    static long lng(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? 0L : value.getAsLong();
    }

    static double dbl(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? 0d : value.getAsDouble();
    }

    static boolean bool(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static JsonObject objAt(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    static JsonArray arrAt(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            if (element.isJsonObject()) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject object : objects(array)) {
            if (test.test(object)) {
                list.add(object);
            }
        }
        return list;
    }

    static JsonObject first(JsonArray array, Predicate<JsonObject> test) {
        for (JsonObject object : objects(array)) {
            if (test.test(object)) {
                return object;
            }
        }
        return null;
    }

    static boolean is(JsonObject object, String name, String value) {
        String actual = str(object, name);
        return actual != null && value != null && actual.equalsIgnoreCase(value);
    }

    /** Copies the given fields of one object into another (fields absent from the source are left alone). */
    static void copyFields(JsonObject from, JsonObject to, String... names) {
        for (String name : names) {
            if (from.has(name)) {
                to.add(name, from.get(name).deepCopy());
            }
        }
    }

    /**
     * A copy of an object with only the named fields (those it has): what the app's class of that
     * JSON reads, without the store's own bookkeeping fields.
     */
    static JsonObject pick(JsonObject from, String... names) {
        JsonObject picked = new JsonObject();
        for (String name : names) {
            if (from != null && from.has(name)) {
                picked.add(name, from.get(name).deepCopy());
            }
        }
        return picked;
    }

    /** Removes the array items that pass the test; returns how many went. */
    static int removeIf(JsonArray array, Predicate<JsonObject> test) {
        int removed = 0;
        for (int i = array.size() - 1; i >= 0; i--) {
            JsonElement element = array.get(i);
            if (element.isJsonObject() && test.test(element.getAsJsonObject())) {
                array.remove(i);
                removed++;
            }
        }
        return removed;
    }
}
