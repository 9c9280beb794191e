/*
 * Holds the data for the communication-issues screens in separate LiveData fields: pending and
 * past trouble tickets, their TMS counterparts, and subscriber report codes grouped by a String
 * key. Each setter replaces its whole value through setValue, so it must be called on the main
 * thread.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicket
import coop.nisc.android.core.pojo.trouble.TroubleTicket

/**
 * View model for track communication issues
 */
class TrackCommunicationIssuesViewModel : AbstractViewModel() {
    /**
     * Each field is null until its setter runs. The list is stored as given, so later changes to
     * it are seen by observers without a new notification.
     */
    val pendingIssues = MutableLiveData<ArrayList<TroubleTicket>>()
    val pastIssues = MutableLiveData<ArrayList<TroubleTicket>>()
    
    // TMS trouble tickets
    val pendingTmsIssues = MutableLiveData<ArrayList<TmsTroubleTicket>>()
    val pastTmsIssues = MutableLiveData<ArrayList<TmsTroubleTicket>>()
    
    // Subscriber report codes
    val subscriberReportCds = MutableLiveData<Map<String, List<SubscriberReportCd>>>()
    
    fun setPendingIssues(issues: ArrayList<TroubleTicket>) {
        pendingIssues.value = issues
    }
    
    fun setPastIssues(issues: ArrayList<TroubleTicket>) {
        pastIssues.value = issues
    }
    
    fun setPendingTmsIssues(issues: ArrayList<TmsTroubleTicket>) {
        pendingTmsIssues.value = issues
    }
    
    fun setPastTmsIssues(issues: ArrayList<TmsTroubleTicket>) {
        pastTmsIssues.value = issues
    }
    
    fun setSubscriberReportCds(cds: Map<String, List<SubscriberReportCd>>) {
        subscriberReportCds.value = cds
    }
}
