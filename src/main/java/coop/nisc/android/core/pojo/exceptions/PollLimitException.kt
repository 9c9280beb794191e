/*
 * Plain exception that carries only the message given by the caller.
 */
package coop.nisc.android.core.pojo.exceptions

class PollLimitException(msg: String) : Exception(msg)
