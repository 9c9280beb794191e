package coop.nisc.android.core.viewmodel

import androidx.lifecycle.Observer

/**
 * Routes each LoadableResource update to the callback for its status.
 */
class LoadableResourceObserver<T>(
    val success: (data: T) -> Unit,
    val error: (throwable: Throwable?) -> Unit,
    val loading: () -> Unit) : Observer<LoadableResource<T>> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: LoadableResource<T>?) {
        // A null value matches no branch, so no callback runs.
        when(value?.status) {
            // The cast is unchecked because result is nullable; with a nullable T a null result
            // can reach success.
            LoadableResource.Status.SUCCESS -> success.invoke(value.result as T)
            LoadableResource.Status.ERROR -> error.invoke(value.throwable)
            LoadableResource.Status.LOADING -> loading.invoke()
        }
    }
}
