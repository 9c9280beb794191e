/*
 * Exception carrying a message, an optional cause and an optional string resource id.
 */
package coop.nisc.android.core.pojo.exceptions

class FormSelectScreenInitException(msg: String, cause: Throwable? = null, val errorStringRes: Int? = null) : Exception(msg, cause)
