/*
 * Contract for storing items of type T: adding one or many with an optional Bundle of request
 * parameters, removing, clearing and updating.
 */
package coop.nisc.android.core.database.repository;

import android.os.Bundle;

public interface Repository<T> {
    void add(T model);
    void add(Iterable<T> models);
    void add(T model, Bundle bundle);
    void add(Iterable<T> models, Bundle bundle);
    void remove(T model);
    void remove(Iterable<T> models);
    void clear();
    void update(T billing);
}
