/*
 * Gates delivery through one pending flag that setValue raises and the first delivery clears, so a
 * value is handed out once per set.
 */
package coop.nisc.android.core.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] whose value is delivered once: after an observer has received a value, it is not delivered
 * again (for example when the screen is recreated), until a new value is set.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, which dispatches to active observers at once.
        // Raised after the call, that dispatch would find the flag still false.
        pending.set(true)
        super.setValue(value)
    }
}
