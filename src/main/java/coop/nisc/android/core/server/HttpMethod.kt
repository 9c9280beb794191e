/*
 * The nine HTTP request methods as enum constants.
 */
package coop.nisc.android.core.server

enum class HttpMethod {
    GET, PUT, POST, DELETE, PATCH, HEAD, OPTIONS, TRACE, CONNECT
}
