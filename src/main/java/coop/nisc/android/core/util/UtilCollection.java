/*
 * Null-tolerant collection helpers that treat null as empty. They convert varargs, delimited
 * strings and collections into new lists, remove nulls in place, and test equality ignoring order
 * while respecting duplicate counts. toArrayList builds on isNullOrEmpty, and toCollection relies
 * on UtilString.isNullOrEmpty for its delimiter and target checks.
 */
package coop.nisc.android.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

public final class UtilCollection {
    private UtilCollection() {}

    public static boolean isNullOrEmpty(final Collection pCol) {
        return pCol == null || pCol.isEmpty();
    }

    @SuppressWarnings({ "rawtypes" })
	public static boolean isNullOrEmpty(final Map pMap) {
        return pMap == null || pMap.isEmpty();
    }

    /**
     * A null varargs array yields an empty list rather than null; values are boxed in their
     * original order.
     */
    public static ArrayList<Integer> asList(int...pList) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (pList != null) {
            for (final int item : pList) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    /**
     * Removes every null entry from the given collection itself and returns that same instance;
     * only a null argument returns null.
     */
    public static <T, E extends Collection<T>> E  removeNulls(final E aCol) {
        if (aCol == null) {
            return null;
        }
        aCol.removeAll(Collections.singleton(null));
        return aCol;
    }

    /**
     * Compares as multisets using equals: order is ignored, but each element must appear the same
     * number of times in both.
     */
    public static <T> boolean areCollectionsEqual(Collection<T> pCollection1, Collection<T> pCollection2) {
        if (pCollection1 == pCollection2) {
            return true;
        }
        if (pCollection1 == null || pCollection2 == null) {
            return false;
        }
        if (pCollection1.size() != pCollection2.size()) {
            return false;
        }
        if (pCollection1.isEmpty() && pCollection2.isEmpty()) {
            return true;
        }
        // Working copy of the second collection. Each matched element is removed so it cannot
        // match twice. For example, [a, a, b] against [a, b, b] fails when the second a finds no
        // partner.
        Collection<T> compareAgainst = new LinkedList<T>(pCollection2);
        for (T item : pCollection1) {
            if (!compareAgainst.contains(item)) {
                return false;
            } else {
                compareAgainst.remove(item);
            }
        }
        return true;
    }

    /**
     * Always returns a new ArrayList, empty for null or empty input, so adding to or removing from
     * it never changes the argument.
     */
    public static <T> ArrayList<T> toArrayList(Collection<T> pCollection) {
        if (isNullOrEmpty(pCollection)) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(pCollection);
        }
    }
    
    /**
     * The delimiter is a regular expression handed to String.split, which drops trailing empty
     * pieces, so "a,b,," with "," gives [a, b]. A null or empty delimiter returns a one-element
     * list holding targetString, even when it is null. An empty target with a delimiter returns an
     * empty list.
     */
    public static Collection<String> toCollection(String targetString, String delimiter) {
        Collection<String> rv = new ArrayList<String>();
        
        if (UtilString.isNullOrEmpty(delimiter)) {
            rv.add(targetString);
        } else {
            if (!UtilString.isNullOrEmpty(targetString)) {
                rv.addAll(Arrays.asList(targetString.split(delimiter)));
            }
        }
        
        return rv;
    }
}
