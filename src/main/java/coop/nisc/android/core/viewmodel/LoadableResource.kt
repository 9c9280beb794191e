/*
 * Wraps a result together with its load state: loading carries nothing, success carries a result
 * that may be null, and error carries the throwable. Each factory fills only the fields that match
 * its status.
 */
package coop.nisc.android.core.viewmodel

class LoadableResource<out T>(
    val status: Status,
    val result: T? = null,
    val throwable: Throwable? = null) {

    enum class Status { SUCCESS, LOADING, ERROR }

    companion object {

        @JvmStatic
        fun <T> error(throwable: Throwable) : LoadableResource<T> {
            return LoadableResource(
                Status.ERROR,
                throwable = throwable)
        }

        @JvmStatic
        fun <T> success(result: T?) : LoadableResource<T> {
            return LoadableResource(
                Status.SUCCESS,
                result)
        }

        @JvmStatic
        fun <T> loading() : LoadableResource<T> {
            return LoadableResource(Status.LOADING)
        }
    }
}
