/*
 * Ties RxJava subscriptions to the resumed period of an empty-view list fragment. onResume creates
 * a fresh CompositeDisposable and then calls onCreateDisposables, where subclasses register
 * through addDisposable. onPause disposes everything added and drops the container.
 */
package coop.nisc.android.core.ui.fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDisposableAwareEmptyListViewFragment extends EmptyViewListFragment{

    private CompositeDisposable disposables;

    @Override
    public void onPause() {
        super.onPause();
        if (!disposables.isDisposed()) {
            disposables.dispose();
            // Nulling the container makes addDisposable throw until the next onResume creates a
            // new one.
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

    protected void addDisposable(Disposable disposable) {
        if (disposables == null)
            throw new IllegalStateException("addDisposable cannot be called before onCreateDisposables");
        disposables.add(disposable);
    }
}
