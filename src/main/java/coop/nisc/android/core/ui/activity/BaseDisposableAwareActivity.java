/*
 * Keeps Rx subscriptions alive only while the activity is resumed. onResume makes a fresh
 * CompositeDisposable and then calls onCreateDisposables, where the subclass subscribes and passes
 * each Disposable to addDisposable. onPause disposes them all at once.
 */
package coop.nisc.android.core.ui.activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Ties subscriptions to the resumed state. A new CompositeDisposable is made each time onResume
 * runs and is disposed in onPause.
 */
public abstract class BaseDisposableAwareActivity extends BaseActivity {

    private CompositeDisposable disposables;

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling it after disposal makes addDisposable reject calls made while paused.
        if (!disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Made before onCreateDisposables runs, so addDisposable has a container to add to.
        disposables = new CompositeDisposable();
        onCreateDisposables();
    }

    /**
     * Subscribe here; call addDisposable with each subscription made.
     */
    protected abstract void onCreateDisposables();

    /**
     * Only valid between onResume and onPause. Anything added then is disposed at the next
     * onPause.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null)
            throw new IllegalStateException("addDisposable cannot be called before onCreateDisposables");
        disposables.add(disposable);
    }
}
