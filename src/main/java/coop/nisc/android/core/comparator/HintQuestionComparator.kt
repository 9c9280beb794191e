/*
 * Compares two ids without keeping any state, so one instance can serve any number of sorts.
 */
package coop.nisc.android.core.comparator

import java.util.Comparator

/**
 * Orders hint question ids: answered (non-empty) ids first, blank slots last. Two numeric ids
 * compare by value, so "2" comes before "10"; other ids compare as text.
 */
class HintQuestionComparator : Comparator<String> {

    override fun compare(lhs: String, rhs: String): Int {
        if (lhs.isEmpty() || rhs.isEmpty()) {
            // Each length is capped at 0 or 1: "" against "5" gives 1 - 0 = 1, so the empty id
            // sorts after the other one; two empty ids give 0.
            return rhs.length.coerceAtMost(1) - lhs.length.coerceAtMost(1)
        }
        val lhsNumber = lhs.toLongOrNull()
        val rhsNumber = rhs.toLongOrNull()
        if (lhsNumber != null && rhsNumber != null) {
            return lhsNumber.compareTo(rhsNumber)
        }
        return lhs.compareTo(rhs)
    }
}
