/*
 * Wraps the injected Gson in generic parse helpers for strings and streams, typed either by a
 * Class or by a TypeToken.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.util.UtilGson;
import coop.nisc.android.core.util.UtilObject;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class Parser {
    private final Gson gson;

    @Inject
    public Parser(Gson gson) {
        this.gson = gson;
    }

    /**
     * Returns Gson's result unchanged, so this may be null.
     */
    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(InputStream json, Class<T> type) throws IOException {
        // Passing null as the default means a null parse stays null.
        return parse(json, type, null);
    }

    public <T> T parse(InputStream json, Class<T> type, T defaultValue) throws IOException {
        return UtilObject.defaultIfNull(gson.fromJson(UtilGson.toJsonReader(json), type),
                defaultValue);
    }

    /**
     * The TypeToken form carries generic types, such as a List of some element type, which a Class
     * cannot express.
     */
    public <T> T parse(InputStream json, TypeToken<T> typeToken) throws IOException {
        return parse(json, typeToken, null);
    }

    public <T> T parse(InputStream json, TypeToken<T> typeToken, T defaultValue) throws IOException {
        return UtilObject.defaultIfNull(gson.fromJson(UtilGson.toJsonReader(json), typeToken.getType()),
                defaultValue);
    }
}
