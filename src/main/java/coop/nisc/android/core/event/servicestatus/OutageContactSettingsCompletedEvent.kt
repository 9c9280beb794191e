/*
 * Event carrying an account and a service location. The callback number defaults to null and
 * storeOneTimeCallback defaults to false, so callers using named arguments may omit both.
 */
package coop.nisc.android.core.event.servicestatus

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation

class OutageContactSettingsCompletedEvent(val oneTimeCallBackNumber: String? = null,
                                          val storeOneTimeCallback: Boolean = false,
                                          val account: Account,
                                          val location: ServiceLocation)
