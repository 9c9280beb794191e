/*
 * Keeps current and past service request lists in separate LiveData fields that stay null until
 * their setter runs. Each setter replaces its list through setValue, so it must run on the main
 * thread.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import coop.nisc.android.core.pojo.contactus.ServiceRequest

/**
 * View model for track service requests
 */
class TrackServiceRequestViewModel : AbstractViewModel() {
    val currentServiceRequests = MutableLiveData<ArrayList<ServiceRequest>>()
    val pastServiceRequests = MutableLiveData<ArrayList<ServiceRequest>>()
    
    fun setCurrentServiceRequests(requests: ArrayList<ServiceRequest>) {
        currentServiceRequests.value = requests
    }
    
    fun setPastServiceRequests(requests: ArrayList<ServiceRequest>) {
        pastServiceRequests.value = requests
    }
}
