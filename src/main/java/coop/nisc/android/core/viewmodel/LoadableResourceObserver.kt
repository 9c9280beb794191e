package coop.nisc.android.core.viewmodel

import androidx.lifecycle.Observer

/**
 * Routes each LoadableResource update to the callback for its status.
 */
class LoadableResourceObserver<T>(
    val onSuccess: (data: T) -> Unit,
    val onError: (throwable: Throwable?) -> Unit,
    val onLoading: () -> Unit) : Observer<LoadableResource<T>?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: LoadableResource<T>?) {
        // A null value runs no callback.
        when(value?.status) {
            // The cast is unchecked because result is nullable; with a nullable T a null result
            // can reach onSuccess.
            LoadableResource.Status.SUCCESS -> onSuccess.invoke(value.result as T)
            LoadableResource.Status.ERROR -> onError.invoke(value.throwable)
            LoadableResource.Status.LOADING -> onLoading.invoke()
            null -> {}
        }
    }
}
