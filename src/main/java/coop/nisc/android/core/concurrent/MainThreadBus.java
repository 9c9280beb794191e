/*
 * Lets any thread post events while subscribers always run on the main thread; register and
 * unregister are inherited from Bus unchanged.
 */
package coop.nisc.android.core.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import javax.inject.Inject;

/**
 * Otto bus that always delivers on the main thread: events posted from a background thread are
 * handed to the main looper and posted from there, so subscribers can touch views.
 */
public class MainThreadBus extends Bus {
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Inject
    public MainThreadBus() {
        // ANY turns off Otto's thread check, so register and unregister also work off the main
        // thread.
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        // On the main thread, delivery finishes before post returns; from any other thread, post
        // returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
