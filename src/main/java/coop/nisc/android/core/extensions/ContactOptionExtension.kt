/*
 * Expands contact options into ServiceOrderTypeVerifier entries. For each option whose form action
 * is CREATE_SERVICE_ORDER, every account adds one verifier per service location, unless that
 * form's excludedProviders holds the account's provider. A null option list or a null account list
 * yields an empty list.
 */
package coop.nisc.android.core.extensions

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ContactOption
import coop.nisc.android.core.pojo.contactus.FormAction
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier

fun <T : Account> Iterable<ContactOption>?.getServiceOrderVerifiers(accounts: Iterable<T>?) = arrayListOf<ServiceOrderTypeVerifier>().apply {
    this@getServiceOrderVerifiers?.forEach { contactOption ->
        contactOption.contactUsFormSettings?.apply form@{
            if (action == FormAction.CREATE_SERVICE_ORDER) {
                accounts?.forEach {
                    val locs = it.detail.servLocs
                    // Example: one matching form and two non-excluded accounts with 3 and 2
                    // locations give 5 verifiers; a second matching option adds another 5.
                    if (locs.isNotEmpty() && !excludedProviders.contains(it.summary.id.provider)) {
                        locs.forEach begin@{ loc ->
                            add(ServiceOrderTypeVerifier().apply {
                                account = it.summary.id.acctNbr.toString()
                                serviceLocation = loc.serviceLocationId.serviceLocation
                                service = it.summary.service
                                functionCode = function
                                type = this@form.soTypeCd
                            })
                        }
                    }
                }
            }
        }
    }
}
