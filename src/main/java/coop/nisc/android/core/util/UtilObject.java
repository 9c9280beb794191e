/*
 * Static helpers that take null as an ordinary input when defaulting, comparing, hashing and
 * checking values.
 */
package coop.nisc.android.core.util;

import java.util.Arrays;

public final class UtilObject {

    private UtilObject() {}

    /**
     * Returns pObject, or pDefault when pObject is null.
     */
    public static <T> T defaultIfNull(final T pObject, final T pDefault) {
        return pObject != null ? pObject : pDefault;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     */
    public static boolean equals(final Object pObject1, final Object pObject2) {
        // The same reference, including two nulls, is equal without calling equals.
        if (pObject1 == pObject2) {
            return true;
        }
        // Exactly one side is null here, since the case of both being null returned above.
        if (pObject1 == null || pObject2 == null) {
            return false;
        }
        return pObject1.equals(pObject2);
    }

    /**
     * Hash code combined over every value, nulls counting as 0.
     */
    public static int hash(final Object... pValues) {
        // Arrays.hashCode folds the values in order, so hash(a, b) and hash(b, a) usually differ.
        // A null array hashes to 0.
        return Arrays.hashCode(pValues);
    }

    /**
     * True when none of the objects is null.
     */
    public static boolean notNull(final Object... pObjects) {
        // A null array passed as the varargs counts as not all present, while an empty call,
        // notNull(), returns true.
        if (pObjects == null) {
            return false;
        }
        for (final Object object : pObjects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }
}
