package coop.nisc.android.core.extensions

import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend functions take their continuation as a trailing parameter, so it goes after args.
 */
fun Method.invokeSuspend(obj: Any?, args: Array<Any?>, completion: Continuation<Any?>): Any? {
    val invokeResult = (invoke(obj, *args, completion))

    // Report to coroutine debug probes only when the call really suspended.
    if (invokeResult == COROUTINE_SUSPENDED) {
        // The probe is internal to the standard library, so it is reached through its JVM class.
        Class.forName("kotlin.coroutines.jvm.internal.DebugProbesKt")
            .getMethod("probeCoroutineSuspended", Continuation::class.java)
            .invoke(null, completion)
    }

    return invokeResult
}
