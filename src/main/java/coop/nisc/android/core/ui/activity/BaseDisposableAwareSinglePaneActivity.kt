package coop.nisc.android.core.ui.activity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * This activity manages a [CompositeDisposable], cleaning up on the designated lifecycle callbacks.
 *
 * Override [.onCreateDisposables] to add [Disposable]s to the [CompositeDisposable] instance. If any
 * disposables are created outside of that method, be sure to call [.addDisposable] with the created instances.
 * If none are added, this method should still be properly implemented for clarity.
 */
abstract class BaseDisposableAwareSinglePaneActivity : BaseSinglePaneActivity() {

    /**
     * A composite disposable instance kept track of by the activity. If not initialized, it should stay `null`
     * so that we can assume that all items that could be added to it were, in fact, added already.
     */
    private var disposables: CompositeDisposable? = null

    override fun onPause() {
        super.onPause()
        // Throws if onPause runs without an earlier onResume, because disposables would still be
        // null.
        if (!disposables!!.isDisposed) {
            disposables!!.dispose()
            // Reset to null so addDisposable fails loudly between pause and the next resume.
            disposables = null
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh composite each resume, because a disposed CompositeDisposable rejects and
        // disposes anything later added.
        disposables = CompositeDisposable()
        // Runs after the composite exists, so addDisposable may be called from inside
        // onCreateDisposables.
        onCreateDisposables()
    }

    /**
     * Instantiate disposables here.
     *
     * For performing work after a disposable completes, see [Observable.doAfterNext]
     * and friends (e.g. [Single.doAfterSuccess]).
     *
     * While calling this method, this class manages a [CompositeDisposable], which is made available
     * to you. To introduce a disposable that was created outside of this method, delegate to [.addDisposable].
     */
    protected abstract fun onCreateDisposables()

    /**
     * Call this method to add an existing disposable to the activity's [CompositeDisposable].
     *
     * For convenience, this method can be called while [.onCreateDisposables] is being processed.
     *
     * @param disposable The disposable to add to the set for disposal.
     */
    protected fun addDisposable(disposable: Disposable) {
        // Only valid between onResume and onPause; outside that window there is nowhere to track
        // the disposable.
        if (disposables == null) {
            throw IllegalStateException("addDisposable cannot be called before onCreateDisposables")
        }
        disposables!!.add(disposable)
    }
}
