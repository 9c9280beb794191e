/*
 * Adapts a Parser to the ResponseHandler contract that RestClient.processResponse drives. A
 * missing body yields the stored defaultEmpty, and a body stream is parsed into T by either a
 * Class or a TypeToken. Class constructors set only clazz and TypeToken constructors set only
 * typeToken. The shorter constructors pass null for defaultEmpty and defaultSuccess.
 */
package coop.nisc.android.core.server;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.server.consumer.Parser;

import java.io.InputStream;

public class SimpleResponseHandler<T> implements ResponseHandler<T> {

    private Class<T> clazz;
    private TypeToken<T> typeToken;
    private final Parser parser;
    private final T defaultEmpty;
    private final T defaultSuccess;

    public SimpleResponseHandler(Class<T> clazz, Parser parser) {
        this(clazz, parser, null);
    }

    public SimpleResponseHandler(Class<T> clazz, Parser parser, T defaultEmpty) {
        this(clazz, parser, defaultEmpty, null);
    }

    public SimpleResponseHandler(Class<T> clazz, Parser parser, T defaultEmpty, T defaultSuccess) {
        this.clazz = clazz;
        this.parser = parser;
        this.defaultEmpty = defaultEmpty;
        this.defaultSuccess = defaultSuccess;
    }

    public SimpleResponseHandler(TypeToken<T> typeToken, Parser parser) {
        this(typeToken, parser, null);
    }

    public SimpleResponseHandler(TypeToken<T> typeToken, Parser parser, T defaultEmpty) {
        this(typeToken, parser, defaultEmpty, null);
    }

    public SimpleResponseHandler(TypeToken<T> typeToken, Parser parser, T defaultEmpty, T defaultSuccess) {
        this.typeToken = typeToken;
        this.parser = parser;
        this.defaultEmpty = defaultEmpty;
        this.defaultSuccess = defaultSuccess;
    }

    @Override
    public T onEmptyResponse() throws Exception {
        return this.defaultEmpty;
    }

    @Override
    public T onSuccess(InputStream stream) throws Exception {
        // clazz is checked before typeToken, and defaultSuccess is passed to the parser. If both
        // are null, as when a constructor is given a null class or token, defaultSuccess is
        // returned without reading the stream.
        if (clazz != null) {
            return parser.parse(stream, clazz, defaultSuccess);
        }
        else if (typeToken != null) {
            return parser.parse(stream, typeToken, defaultSuccess);
        }

        return defaultSuccess;
    }
}
