/*
 * Ties RxJava subscriptions to the resumed period of a list fragment. Each onResume makes a new
 * CompositeDisposable and calls onCreateDisposables so subclasses can register through
 * addDisposable, and onPause disposes them and drops the container.
 */
package coop.nisc.android.core.ui.fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDisposableAwareListFragment extends BaseListFragment{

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
        disposables = new CompositeDisposable();
        onCreateDisposables();
    }

    protected abstract void onCreateDisposables();

    /**
     * Throws before the first resume and after a pause, because the container is null then.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null)
            throw new IllegalStateException("addDisposable cannot be called before onCreateDisposables");
        disposables.add(disposable);
    }
}
