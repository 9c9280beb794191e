/*
 * Turns a caught exception into a thrown one. DataProviderException is converted with
 * toDisplayableException, and any other unexpected exception is logged and wrapped with
 * defaultMsg. The Nothing return type means no path returns normally.
 */
package coop.nisc.android.core.extensions

import androidx.annotation.StringRes

import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.DisplayableException

import java.util.concurrent.CancellationException

fun Exception.handleCoroutineException(clazz: Class<*>, @StringRes defaultMsg: Int, unexpectedErrorMsg: String, finishOnDismiss: Boolean): Nothing = when (this) {
    is CancellationException, is DisplayableException -> throw this
    is DataProviderException -> throw toDisplayableException(defaultMsg, finishOnDismiss)
    else -> {
        Logger.e(clazz, unexpectedErrorMsg, this)
        throw DisplayableException(defaultMsg, this)
    }
}
