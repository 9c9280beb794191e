/*
 * Ties RxJava subscriptions to the resumed period of a fragment. onResume creates a fresh
 * CompositeDisposable and calls onCreateDisposables, where subclasses register through
 * addDisposable. onPause disposes them all and drops the container.
 */
package coop.nisc.android.core.ui.fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDisposableAwareFragment extends BaseFragment {

    private CompositeDisposable disposables;

    @Override
    public void onPause() {
        super.onPause();
        if (!disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The container exists before onCreateDisposables runs, so addDisposable calls made inside
        // it succeed.
        disposables = new CompositeDisposable();
        onCreateDisposables();
    }

    protected abstract void onCreateDisposables();

    protected void addDisposable(Disposable disposable) {
        if (disposables == null)
            throw new IllegalStateException("addDisposable cannot be called before onCreateDisposables");
        disposables.add(disposable);
    }

    /**
     * True only between onResume and the next onPause, while a container exists.
     */
    protected Boolean disposablesCreated() {
        return disposables != null;
    }

}
