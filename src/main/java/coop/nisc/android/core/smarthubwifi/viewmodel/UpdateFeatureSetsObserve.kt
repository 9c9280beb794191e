/*
 * Stores the observer from getLazyLiveUpdateObserver, then attaches it with observeForever,
 * without a lifecycle owner, to cpeId's poll data.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

internal fun WIFISetupViewModel.updateFeatureSetsObserve(cpeId: String) {
    liveUpdateObserver = getLazyLiveUpdateObserver(cpeId)
    wifiPollManager.getPollData(cpeId).observeForever(liveUpdateObserver!!)
}
