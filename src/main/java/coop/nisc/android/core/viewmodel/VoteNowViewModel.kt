/*
 * Loads data for a vote-now screen from a repository and a provider. Each public method starts a
 * coroutine on the IO dispatcher in viewModelScope. It posts loading, makes its call, then posts
 * success or an error to its own LiveData. Every post switches to the main dispatcher because
 * LiveData's value setter must run there. getMemberName asks for every member's annual meeting at
 * once and keeps only those eligible to vote.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.database.repository.MemberInformationRepository
import coop.nisc.android.core.pojo.account.AnnualMeeting
import coop.nisc.android.core.pojo.userprofile.MemberInformation
import coop.nisc.android.core.server.provider.VoteNowProvider
import coop.nisc.android.core.util.UtilAccount
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class VoteNowViewModel : AbstractViewModel() {
    val liveGetMemberInformation = SingleLiveEvent<LoadableResource<List<MemberInformation>>>()
    val liveAddMemberInformation = SingleLiveEvent<LoadableResource<Unit>>()
    /**
     * Unlike the other results, this is plain MutableLiveData, so the last map stays held, and
     * getMemberName's load-once check reads it.
     */
    val liveGetMemberName = MutableLiveData<LoadableResource<HashMap<String, String>>>()
    val liveGetVoteNowToken = SingleLiveEvent<LoadableResource<String>>()

    @Inject
    lateinit var repository: MemberInformationRepository

    @Inject
    lateinit var provider: VoteNowProvider

    fun addMemberInformation(memberInformations: List<MemberInformation>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    // withContext waits until loading is posted, so observers always see loading
                    // before the later success or error.
                    liveAddMemberInformation.value = LoadableResource.loading()
                }

                // Any exception from the repository is posted as an error instead of crashing the
                // coroutine.
                repository.add(memberInformations)

                withContext(Dispatchers.Main) {
                    liveAddMemberInformation.value = LoadableResource.success(Unit)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    liveAddMemberInformation.value = LoadableResource.error(e)
                }
            }
        }
    }

    fun getMemberInformation() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    liveGetMemberInformation.value = LoadableResource.loading()
                }

                val memberInformations = repository.getMemberInformation()

                withContext(Dispatchers.Main) {
                    liveGetMemberInformation.value = LoadableResource.success(memberInformations)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    liveGetMemberInformation.value = LoadableResource.error(e)
                }
            }
        }
    }

    fun getMemberName() {
        viewModelScope.launch(Dispatchers.IO) {
            // Member names are loaded only once; a failed load is tried again on the next call
            if (liveGetMemberName.value != null
                && liveGetMemberName.value?.status != LoadableResource.Status.ERROR) return@launch

            withContext(Dispatchers.Main) {
                liveGetMemberName.value = LoadableResource.loading()
            }

            // Holds one pending request per member; awaitAll later returns results in this list's
            // order.
            val deferredList: MutableList<Deferred<AnnualMeeting>> = ArrayList()
            val memberNameMap: HashMap<String, String> = HashMap()

            // Under supervisorScope a failed request does not cancel its siblings or this
            // coroutine; its exception is rethrown by awaitAll and caught below.
            supervisorScope {
                // A repository failure here is caught below too and posted as an error result.
                try {
                    val memberInformations = repository.getMemberInformation()
                    for (member in memberInformations) {
                        // Members whose memberId is "0" are sent no request and never appear in
                        // the map.
                        if (member.memberId != "0") {
                            deferredList.add(async { provider.getMemberAnnualMeeting(member) })
                        }
                    }

                    // If any request fails, no partial map is posted; the whole load ends as an
                    // error.
                    val response = deferredList.awaitAll()
                    for (annualMeeting in response) {
                        if (UtilAccount.eligibleToVote(annualMeeting)) {
                            // Keyed by memberNumber, so if two eligible meetings share a number,
                            // the later one in list order keeps its customerName.
                            memberNameMap[annualMeeting.memberNumber] = annualMeeting.customerName
                        }
                    }

                    withContext(Dispatchers.Main) {
                        liveGetMemberName.value = LoadableResource.success(memberNameMap)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        liveGetMemberName.value = LoadableResource.error(e)
                    }
                }
            }
        }
    }

    fun getVoteNowToken(memberId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    liveGetVoteNowToken.value = LoadableResource.loading()
                }

                // The token is asked for the given memberId; a failing call is posted as an error
                // below.
                val token = provider.getVoteNowToken(memberId)

                withContext(Dispatchers.Main) {
                    liveGetVoteNowToken.value = LoadableResource.success(token)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    liveGetVoteNowToken.value = LoadableResource.error(e)
                }
            }
        }
    }
}
