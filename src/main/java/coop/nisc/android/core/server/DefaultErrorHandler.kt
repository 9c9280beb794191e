package coop.nisc.android.core.server

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer

/**
 * Passes [NullPointerException]s and [IllegalArgumentException]s, also when
 * wrapped in an [UndeliverableException], to the current thread's
 * [Thread.UncaughtExceptionHandler]. Everything else is ignored.
 */
class DefaultErrorHandler : Consumer<Throwable?> {
    override fun accept(e: Throwable?) {
        if (e is UndeliverableException) {
            // Unwraps one level and re-dispatches; a null cause would throw here.
            accept(e.cause!!)
        } else if (e is NullPointerException || e is IllegalArgumentException) {
            val currentThread = Thread.currentThread()
            // Forwarding to the uncaught handler lets programming errors crash instead of being
            // dropped.
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e)
        }
    }

}
