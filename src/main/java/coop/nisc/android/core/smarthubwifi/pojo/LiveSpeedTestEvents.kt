/*
 * Groups five SingleLiveEvent channels for a live speed test. These are device and home download
 * and upload speeds as LoadableResource<Double>, plus a status as LoadableResource<Unit>. Each
 * defaults to a new instance, so these channels are not shared between objects.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.SingleLiveEvent

class LiveSpeedTestEvents (
    val liveDeviceDownloadSpeed: SingleLiveEvent<LoadableResource<Double>> = SingleLiveEvent(),
    val liveDeviceUploadSpeed: SingleLiveEvent<LoadableResource<Double>> = SingleLiveEvent(),
    val liveHomeDownloadSpeed: SingleLiveEvent<LoadableResource<Double>> = SingleLiveEvent(),
    val liveHomeUploadSpeed: SingleLiveEvent<LoadableResource<Double>> = SingleLiveEvent(),
    val liveSpeedTestStatus: SingleLiveEvent<LoadableResource<Unit>> = SingleLiveEvent()
)
