/*
 * Returns per-customer account lists ordered by customer number. Sorting happens before groupBy,
 * which keeps encounter order, so each list stays in account-number order.
 */
package coop.nisc.android.core.extensions

import coop.nisc.android.core.pojo.account.Account

fun <T : Account> List<T>.sortedAndGroupedByCustomerThenAccount(): List<List<T>> =
    this
        .sortedBy { account -> account.summary.id.acctNbr }
        .groupBy { account -> account.summary.id.custNbr }
        .toSortedMap()
        .values
        .toList()
