/*
 * Base for repositories that routes each single-item add, and each add without a Bundle, into
 * add(Iterable, Bundle), which subclasses implement.
 */
package coop.nisc.android.core.database.repository;

import android.os.Bundle;

import java.util.Collections;

public abstract class AbstractRepository<T> implements Repository<T> {
    @Override
    public void add(T item) {
        add(Collections.singleton(item));
    }

    @Override
    public void add(Iterable<T> items) {
        // An empty Bundle stands in for no request parameters, so this path never hands
        // implementations a null Bundle.
        add(items, new Bundle(0));
    }

    @Override
    public void add(T item, Bundle requestParams) {
        add(Collections.singleton(item), requestParams);
    }

    @Override
    public void remove(T item) {
        remove(Collections.singleton(item));
    }

    @Override
    public void clear() { }

    @Override
    public void remove(Iterable<T> model) { }

    @Override
    public void update(T first) { }
}
