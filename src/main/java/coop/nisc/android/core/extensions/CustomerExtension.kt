/*
 * Maps any Iterable of Customer to their id strings, in iteration order.
 */
package coop.nisc.android.core.extensions

import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer

fun <T : Iterable<Customer>> T.getCustomerIds(): List<String> = map { it.id }.toList()
