/*
 * Runs a subclass's blocking invokeModel call on the io scheduler and shares its result through a
 * Flowable that is cached per Parameters value, with results delivered on the Android main thread.
 * getFlowable either hands back a cached Flowable, removing it, or builds a shared deferred
 * Flowable. That Flowable gets a processor, caches it under the parameters, feeds it the model's
 * value or error, and drops the entry once a subscriber terminates. Each entry records its
 * creation time, and removeIfExpired discards entries older than getCacheTimeout before isCached
 * or removeFromCache read the map.
 */
package coop.nisc.android.core.concurrent.task;

import android.os.Parcelable;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.processors.AsyncProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.reactivestreams.Publisher;

/**
 * ParametersT is the cache key type, so its doEquals and doHashCode decide which calls share one
 * entry. ReturnT is the single value invokeModel produces.
 */
public abstract class BaseModelController<ParametersT extends BaseModelController.Parameters, ReturnT> {
    private static final int DEFAULT_CACHE_TIMEOUT = 600000; // 10 Minutes.
    /**
     * Subclasses return this from getCacheTimeout to keep entries until they are removed. Any
     * non-positive value has the same effect.
     */
    protected static final int NO_CACHE_TIMEOUT = -1;
    /**
     * A ConcurrentHashMap is used because the deferred work writes entries on an io thread, while
     * doAfterTerminate removes them on the main thread.
     */
    private final Map<ParametersT, CachableValue<Flowable<ReturnT>>> cache;

    public BaseModelController() {
        cache = new ConcurrentHashMap<ParametersT, CachableValue<Flowable<ReturnT>>>();
    }

    /**
     * Pairs a cached value with the wall-clock millisecond time from getCurrentTime.
     * removeIfExpired measures age from that time.
     */
    private static final class CachableValue<ValueT> {
        private final ValueT value;
        private final long creationTime;

        CachableValue(final ValueT value, final long creationTime) {
            this.value = value;
            this.creationTime = creationTime;
        }

        public ValueT getValue() {
            return value;
        }

        public long getCreationTime() {
            return creationTime;
        }
    }

    /**
     * equals and hashCode are final and routed to the abstract doEquals and doHashCode, so every
     * subclass must define both consistently to work as a map key.
     */
    public static abstract class Parameters implements Parcelable {
        @Override
        public final boolean equals(Object parameters) {
            return doEquals(parameters);
        }

        @Override
        public final int hashCode() {
            return doHashCode();
        }

        protected abstract boolean doEquals(Object parameters);

        protected abstract int doHashCode();
    }

    /**
     * The schedulers are applied here as well, so a Flowable returned later from the cache still
     * subscribes on io and delivers on the main thread. An existing entry for equal parameters is
     * replaced and its timestamp reset.
     */
    protected final void cache(final ParametersT parameters, final Flowable<ReturnT> response) {
        cache.put(parameters, new CachableValue<Flowable<ReturnT>>(response.compose(applySchedulers()), getCurrentTime()));
    }

    /**
     * Returns null when there is no entry or the entry has just expired. Otherwise the entry is
     * taken out, so each cached Flowable is handed to at most one caller.
     */
    protected final Flowable<ReturnT> removeFromCache(final ParametersT parameters) {
        if (removeIfExpired(parameters)) {
            return null;
        }
        final CachableValue<Flowable<ReturnT>> r = cache.remove(parameters);
        if (r == null) {
            return null;
        } else {
            return r.getValue();
        }
    }

    /**
     * Has the side effect of discarding an expired entry before checking the map.
     */
    protected final boolean isCached(final ParametersT parameters) {
        return !removeIfExpired(parameters) && cache.containsKey(parameters);
    }

    /**
     * Returns true only when an entry existed and this call removed it for being too old. Missing
     * entries and non-expiring timeouts both give false.
     */
    private boolean removeIfExpired(final ParametersT parameters) {
        if (!cache.containsKey(parameters)) {
            // Not cached.
            return false;
        }
        final int cacheTimeout = getCacheTimeout();
        if (cacheTimeout == NO_CACHE_TIMEOUT) {
            // No timeout is set.
            return false;
        }
        if (cacheTimeout <= 0) {
            // Non-positive timeouts never expire.
            return false;
        }

        final CachableValue<Flowable<ReturnT>> r = cache.get(parameters);
        if (r == null) {
            // Not cached.
            return false;
        }

        // Worked example: with a timeout of 600000, an entry created at 1000 is kept at 600999
        // (age 599999), but at 601000 its age is 600000, so it is removed.
        if (getCurrentTime() - r.getCreationTime() < cacheTimeout) {
            // Value is still cached and not expired.
            return false;
        }

        // Value has expired.
        cache.remove(parameters);
        return true;
    }

    private static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Work runs on the io scheduler, and emissions are delivered on the Android main thread.
     */
    private FlowableTransformer<ReturnT, ReturnT> applySchedulers() {
        return new FlowableTransformer<ReturnT, ReturnT>() {
            @Override
            public Publisher<ReturnT> apply(Flowable<ReturnT> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * By default an AsyncProcessor is used, which emits only the last value plus completion,
     * including to subscribers that arrive after it finished. Override this to change what late
     * subscribers see.
     */
    protected FlowableProcessor<ReturnT> getProcessor() {
        return AsyncProcessor.create();
    }

    /**
     * Returns the cached Flowable when one exists and has not expired. Otherwise it builds one
     * that starts the model call immediately.
     */
    public Flowable<ReturnT> getFlowable(final ParametersT parameters) {

        if(isCached(parameters)) {
            return removeFromCache(parameters);
        }else {
            return Flowable.defer(new Callable<Flowable<ReturnT>>() {
                @Override
                public Flowable<ReturnT> call() {
                    final FlowableProcessor<ReturnT> returnSubject = getProcessor();
                    // The processor is cached before invokeModel runs, so a getFlowable call made
                    // while the model is still working finds it and shares the same result.
                    cache(parameters, returnSubject);
                    try {
                        returnSubject.onNext(invokeModel(parameters));
                        returnSubject.onComplete();
                        return returnSubject;
                    } catch (Exception e) {
                        // A failure from invokeModel is delivered to subscribers as onError
                        // instead of being thrown out of the deferred callable.
                        returnSubject.onError(e);
                        return returnSubject;
                    }
                }
            }).compose(applySchedulers()).publish().autoConnect(0).doAfterTerminate(new Action() {
                @Override
                public void run() throws Exception {
                    removeFromCache(parameters);
                }
            });
        }

    }

    /**
     * Cache lifetime in milliseconds. Subclasses override it, and a value of zero or less disables
     * expiry.
     */
    protected int getCacheTimeout() {
        return DEFAULT_CACHE_TIMEOUT;
    }

    /**
     * Called on an io thread. Any exception thrown becomes the Flowable's error.
     */
    protected abstract ReturnT invokeModel(ParametersT parameters) throws Exception;
}
