/*
 * Callback that turns a server response into a T, with one path for an empty response and one for
 * a response body stream.
 */
package coop.nisc.android.core.server;

import java.io.InputStream;

public interface ResponseHandler<T> {

    T onEmptyResponse() throws Exception;

    T onSuccess(InputStream inputStream) throws Exception;

}
