/*
 * Holds an ordered list of query name/value pairs in two parallel lists; index i of names pairs
 * with index i of values, and a name may repeat. Instances come from the Builder, which validates
 * and edits, or from of(Map). The public methods of an instance only read, iterate or copy into a
 * new Builder through newBuilder. Lookups are linear scans. equals and hashCode compare both lists
 * in order, so the same pairs in another order are not equal.
 */
package coop.nisc.android.core.server;

import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

public class QueryParameters implements Iterable<QueryParameters.Entry>{

    /**
     * Must stay the same length as values, because every accessor reads both lists at one index.
     */
    List<String> names;
    List<String> values;

    private QueryParameters(List<String> names,  List<String> values) {
        this.names = names;
        this.values = values;
    }

    /**
     * Uses the builder's own lists, not copies, so later calls on the same builder also change
     * instances already built from it.
     */
    QueryParameters(Builder builder) {
        this.names = builder.names;
        this.values = builder.values;
    }

    public int size() {
        return names.size();
    }

    public String name(int index) {
        // The explicit check makes a bad index throw with both the index and the size in the
        // message.
        throwIfOutOfBounds(names, index);
        return names.get(index);
    }

    public String value(int index) {
        throwIfOutOfBounds(values, index);
        return values.get(index);
    }

    private static void throwIfOutOfBounds(List list, int index) {
        if (index < 0 || index >= list.size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + list.size());
        }
    }

    public List<String> names() {
        return Collections.unmodifiableList(names);
    }

    /**
     * Returns every value stored under exactly this name, in insertion order; a null or empty name
     * gives an empty list. For pairs (a,1), (b,2), (a,3), asking for "a" gives [1, 3]. The list is
     * only allocated once a match is found.
     */
    public List<String> values(String name) {
        if (UtilString.isNullOrEmpty(name)) {
            return Collections.emptyList();
        }

        List<String> result = null;
        for (int i = 0; i < size(); i++) {
            if (name(i).equals(name)) {
                if (result == null) result = new ArrayList<>(1);
                result.add(value(i));
            }
        }

        return result != null ? Collections.unmodifiableList(result) : Collections.<String>emptyList();
    }

    /**
     * Copies both lists into a fresh builder, so edits made on it leave this instance unchanged.
     */
    public Builder newBuilder() {
        Builder result = new Builder();
        result.names.addAll(names);
        result.values.addAll(values);

        return result;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    @Override public String toString() {
        StringBuilder result = new StringBuilder();
        // Pairs (a,1) and (b,2) give "a: 1\nb: 2\n"; an empty instance gives "".
        for (int i = 0, size = size(); i < size; i++) {
            result.append(name(i))
                    .append(": ")
                    .append(value(i))
                    .append("\n");
        }
        return result.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass means an instance of a subclass is never equal to a plain
        // QueryParameters.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        QueryParameters that = (QueryParameters) o;

        return Objects.equals(names, that.names) && Objects.equals(values, that.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(names, values);
    }

    /**
     * Returns query parameters built from the given map by copying its entries.
     */
    public static QueryParameters of(Map<String, String> queryParameters) {
        if (queryParameters == null) {
            throw new IllegalArgumentException("[queryParameters] cannot be null");
        }

        if (queryParameters.isEmpty()) {
            return new QueryParameters(new ArrayList<String>(), new ArrayList<String>());
        }

        List<String> names = new ArrayList<>(queryParameters.size());
        List<String> values = new ArrayList<>(queryParameters.size());

        // Order follows the map's iteration order, so a HashMap gives no fixed order while a
        // LinkedHashMap keeps insertion order. Entries skip the Builder's checks, so null keys or
        // values are copied as they are.
        for(Map.Entry<String,String> q : queryParameters.entrySet()){
            names.add(q.getKey());
            values.add(q.getValue());
        }

        return new QueryParameters(names, values);
    }


    /**
     * Builder for {@link QueryParameters}
     */
    public static final class Builder{
        final List<String> names;
        final List<String> values;

        public Builder() {
            this.names = new ArrayList<>();
            this.values = new ArrayList<>();
        }

        public Builder(int initialCapacity) {
            this.names = new ArrayList<>(initialCapacity);
            this.values = new ArrayList<>(initialCapacity);
        }

        /**
         * Appends without replacing, so adding "a" twice keeps both pairs.
         */
        public Builder add(String name, String value) throws DataProviderException {
            checkNameAndValue(name, value);
            names.add(name);
            values.add(value);
            return this;
        }

        public Builder removeAll(String name) {
            if (name == null) throw new IllegalArgumentException("[name] == null");

            // Removing index i shifts the next pair into slot i, so i-- makes the loop check that
            // slot again; names [a, a, b] with "a" removed end as [b].
            for (int i = 0; i < names.size(); i++) {
                if (name.equals(names.get(i))) {
                    names.remove(i);
                    values.remove(i);
                    i--;
                }
            }

            return this;
        }

        /**
         * Validation runs first, so a bad pair throws before existing entries are removed. On
         * success a single pair for the name is left, appended at the end.
         */
        public Builder set(String name, String value) throws DataProviderException {
            checkNameAndValue(name, value);
            removeAll(name);
            add(name, value);
            return this;
        }

        private static void checkNameAndValue(String name, String value) throws DataProviderException {
            // An empty value is accepted; only a null value is rejected. All three failures carry
            // code 42.
            if (name == null) throw new DataProviderException("[name] is null", 42);
            if(name.isEmpty()) throw new DataProviderException("[name] is empty", 42);
            if (value == null) throw new DataProviderException("[value] is null", 42);
        }

        public QueryParameters build() {
            return new QueryParameters(this);
        }
    }

    @Override
    public Iterator<Entry> iterator() {
        return new SimpleIterator();
    }

    private class SimpleIterator implements Iterator<Entry>{

        /**
         * Holds the index of the last entry returned; -1 means none yet, so next reads
         * currentPosition + 1.
         */
        int currentPosition = -1;

        @Override
        public boolean hasNext() {
            return (currentPosition + 1) < size();
        }

        @Override
        public Entry next() {
            try{
                Entry next = new Entry(name(currentPosition + 1), value(currentPosition + 1));
                // The position moves only after a successful read, so a next call that fails
                // leaves the iterator where it was.
                currentPosition++;
                return next;
            }
            catch(IndexOutOfBoundsException e){
                // Turns the index failure into the exception the Iterator contract calls for once
                // the iterator is exhausted.
                throw new NoSuchElementException();
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Use newBuilder() to modify query parameters.");
        }
    }

    public static class Entry {

        private final String key;

        private final String value;

        /**
         * Holds one name/value pair in final fields and is read-only after construction.
         */
        Entry(String key, String value){
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
