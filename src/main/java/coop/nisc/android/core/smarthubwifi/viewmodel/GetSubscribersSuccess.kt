/*
 * Publishes a loaded subscriber list as a success resource on liveSubscribers, replacing the state
 * observers last saw.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.smarthubwifi.pojo.Subscriber
import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.getSubscribersSuccess(subscribers: List<Subscriber>) {
    liveSubscribers.value = LoadableResource.success(subscribers)
}
