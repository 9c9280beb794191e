/*
 * Keeps billing address contact info in observable live data, which the setter replaces whole on
 * each call.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import coop.nisc.android.core.pojo.billingaddress.ContactInfo

class UpdateBillingAddressDetailsViewModel : AbstractViewModel() {

    val contactInfo: MutableLiveData<ContactInfo> = MutableLiveData()

    fun setContactInfo(contactInfo: ContactInfo){
        // Setting value must happen on the main thread, and active observers then receive the new
        // contact.
        this.contactInfo.value = contactInfo
    }
}
