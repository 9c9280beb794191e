/*
 * Loads a customer's contact and billing-address record, lets the screen edit a working copy, and
 * submits the original and edited versions together as one change request. init starts a single
 * fetch, which runs on the IO dispatcher and publishes two separately built copies of the matching
 * account's entry into newData and oldData. updateData edits the object held in newData in place,
 * so oldData stays the unedited baseline. saveContactInfo needs both values loaded and reports
 * loading, success or error through saveResponse.
 */
package coop.nisc.android.core.viewmodel

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.pojo.UpdateContactInfo
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.billingaddress.ContactInfo
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.provider.UpdateAddressProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateBillingAddressViewModel : ViewModel() {

    /**
     * Holds the editable copy; updateData changes its object's fields without setting a new value,
     * so observers are not notified of those edits.
     */
    var newData = MutableLiveData<LoadableResource<ContactInfo>>()
    /**
     * Holds the unchanged original that is sent alongside the edited copy in the save payload.
     */
    var oldData = MutableLiveData<LoadableResource<ContactInfo>>()
    var saveResponse = SingleLiveEvent<LoadableResource<GenericStatus>>()

    private var updateAddressProvider: UpdateAddressProvider
    private val sharedPreferences: SharedPreferences

    /**
     * Both dependencies are fetched from the injector at construction, so the injector must be
     * ready before this ViewModel is created.
     */
    init {
        val injector = SmartHubToothpick.getInjector()
        updateAddressProvider = injector.getInstance(UpdateAddressProvider::class.java)
        sharedPreferences = injector.getInstance(SharedPreferences::class.java)
    }

    fun init(account: Account?) {
        // Any non-null value (loading, loaded or failed) means a fetch already started, so repeat
        // calls do not refetch. A null account does nothing.
        if (newData.value != null) return
        account?.let { getContactInfo(account) }
    }

    private fun getContactInfo(account: Account) {
        // The request runs on IO. Each LiveData write switches to Main because setting a value
        // must happen on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                newData.value = LoadableResource.loading()
            }

            try {
                val result = updateAddressProvider.getContactInfo(account.summary.id.custNbr.toString())
                withContext(Dispatchers.Main) {
                    // getContactInfoByAccount is called once per LiveData, so each holds its own
                    // ContactInfo instance. If no entry matches, both hold a success with a null
                    // result, and saveContactInfo and updateData then return early.
                    newData.value = LoadableResource.success(getContactInfoByAccount(result, account))
                    oldData.value = LoadableResource.success(getContactInfoByAccount(result, account))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // On failure only newData receives the error; oldData stays unset.
                    newData.value = LoadableResource.error(e)
                }
            }
        }
    }

    fun saveContactInfo(comments: String, effectiveDate: Long, seasonalFromDate: Long?, seasonalToDate: Long?) {
        // Returns silently while either value is missing, for example during loading, after an
        // error, or when no account matched.
        if (newData.value?.result == null || oldData.value?.result == null) return
        val newContactInfo = newData.value?.result!!
        val oldContactInfo = oldData.value?.result!!
        // The payload is built before launching, so it captures newData as it is at call time. A
        // missing registered email is sent as an empty string.
        val payload = UpdateContactInfo(
            newContactInfo.custNbr.toString(),
            newContactInfo.acctNbr.toString(),
            oldContactInfo,
            newContactInfo,
            comments,
            sharedPreferences.getRegisteredEmail() ?: "",
            "MOBL",
            effectiveDate,
            seasonalFromDate,
            seasonalToDate
        )

        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                saveResponse.value = LoadableResource.loading()
            }

            try {
                val result = updateAddressProvider.saveContactInfo(payload)
                withContext(Dispatchers.Main) {
                    saveResponse.value = LoadableResource.success(result)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    saveResponse.value = LoadableResource.error(e)
                }
            }
        }
    }

    /**
     * Returns a ContactInfo built from the first entry whose acctNbr equals the selected
     * account's, or null if either argument is null or nothing matches. For example, entries with
     * acctNbr 5 and 7 and a selected account with 7 yield one built from the second entry.
     */
    @VisibleForTesting
    internal fun getContactInfoByAccount(contactInfoList: ArrayList<ContactInfo>?, selectedAccount: Account?): ContactInfo? {
        contactInfoList?.let {
            selectedAccount?.let {
                for (contactInfo in contactInfoList) {
                    if (contactInfo.acctNbr == selectedAccount.summary.id.acctNbr) {
                        return ContactInfo(contactInfo)
                    }
                }
            }
        }

        return null
    }

    fun updateData(
        addr1: String,
        addr2: String,
        addr3:
        String,
        city: String,
        state: String,
        zip: String,
        plus4: String,
        seasonalStart: Long?,
        seasonalEnd: Long?,
        homePhone: String,
        mobilePhone: String,
        businessPhone: String,
        employerName: String,
        maritalStatus: String?,
        additionalFirstName: String,
        additionalMiddleName: String,
        additionalLastName: String
    ) {
        // Does nothing until contact info has loaded.
        val obj = newData.value?.result ?: return
        obj.addr1 = addr1
        obj.addr2 = addr2
        obj.addr3 = addr3
        obj.city = city
        obj.state = state
        obj.zip = zip
        obj.plus4 = plus4
        obj.seasonalAddressStartTimestamp = seasonalStart
        obj.seasonalAddressEndTimestamp = seasonalEnd

        // A 10-digit number is split into a 3-digit area code and the rest; an empty one clears both
        if (homePhone.length == 10) {
            // For example, "1234567890" becomes area code "123" and number "4567890". Any other
            // non-empty length, such as seven digits, leaves both stored fields as they were.
            obj.homeAc = homePhone.substring(0, 3)
            obj.homePhn = homePhone.substring(3)
        } else if (homePhone.isEmpty()) {
            obj.homeAc = ""
            obj.homePhn = ""
        }

        if (mobilePhone.length == 10) {
            obj.mobAc = mobilePhone.substring(0, 3)
            obj.mobPhn = mobilePhone.substring(3)
        } else if (mobilePhone.isEmpty()) {
            obj.mobAc = ""
            obj.mobPhn = ""
        }

        if (businessPhone.length == 10) {
            obj.busAc = businessPhone.substring(0, 3)
            obj.busPhn = businessPhone.substring(3)
        } else if (businessPhone.isEmpty()) {
            obj.busAc = ""
            obj.busPhn = ""
        }

        obj.employer = employerName
        // A null marital status is stored as an empty string.
        obj.maritalStat = maritalStatus ?: ""
        obj.addlFname = additionalFirstName
        obj.addlMname = additionalMiddleName
        obj.addlLname = additionalLastName
    }
}
