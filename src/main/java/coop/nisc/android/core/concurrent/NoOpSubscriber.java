/*
 * Subscriber that only logs each completion, error and value at info level and otherwise ignores
 * them; being a ResourceSubscriber, it can be disposed.
 */
package coop.nisc.android.core.concurrent;

import coop.nisc.android.core.log.impl.Logger;

import io.reactivex.subscribers.ResourceSubscriber;

public class NoOpSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onComplete() {

        Logger.i(getClass(), "Flowable has completed.");
    }

    @Override
    public void onError(Throwable t) {

        Logger.i(getClass(), "An error occured.", t);
    }

    @Override
    public void onNext(T result) {

        Logger.i(getClass(), "Received result in onNext()");
    }
}
