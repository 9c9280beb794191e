package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.server.provider.ContactProvider
import coop.nisc.android.core.util.UtilString

import kotlin.jvm.internal.Ref

/**
 * Posts the entered information to the appropriate endpoint.
 */
internal suspend fun SendContactConfirmationFragment.submitReport(reportSucceeded: Ref.BooleanRef) {
    // Let's inject the dependency once
    val injector = SmartHubToothpick.getInjector()

    var additionalComments = comments!!.text.toString()

    if (imagePath != null) {
        val contactProvider = injector.getInstance(ContactProvider::class.java)

        // The upload runs only when an image path is set; an empty or null uri adds nothing to the
        // comments.
        val uri = contactProvider.uploadImage(imagePath!!)
        if (!UtilString.isNullOrEmpty(uri)) {
            additionalComments += " $uri"
        }
    }
    // Send latitude and longitude only when the switch is on AND the location was received.
    if (sendGPSCoordsSw.isChecked && locationReceived) {
        additionalComments += " " + getLatitudeAndLongitudeFromLocation()
    }

    // Any other or null type leaves reportSucceeded at its prior value.
    if (contactOption?.type == "oms") {
        reportSucceeded.element = submitOutageReport(additionalComments, injector)
    } else if (contactOption?.type == "contactTracking") {
        reportSucceeded.element = submitContactTracking(additionalComments, injector)
    }
}
