/*
 * Loads the signed-in user's customers, then the hint questions of one chosen customer; it tracks
 * edits to those questions and sends them back on save. Loads run on the IO dispatcher, and
 * results are published as LoadableResource values on the main thread. getHintQuestions keeps
 * copies of the loaded items as originalHintQuestions. updateQuestion and updateAnswer change the
 * displayed items in place, and save first writes them into hintQuestionData through
 * buildSaveData. Both loaders do nothing once their LiveData holds a value, so reset must run
 * before the questions of another customer can be loaded.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.hintquestions.CustomerNameAndNumber
import coop.nisc.android.core.pojo.hintquestions.HintQuestion
import coop.nisc.android.core.pojo.hintquestions.HintQuestions
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.provider.UserProfileProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilHintQuestion
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HintQuestionViewModel : AbstractViewModel() {

	/**
	 * Never cleared here, so customers are fetched at most once for each view model.
	 */
	val liveCustomers = MutableLiveData<LoadableResource<ArrayList<CustomerNameAndNumber>>>()
	/**
	 * Edited in place by updateQuestion and updateAnswer; reset sets it to null.
	 */
	var modifiedHintQuestions = MutableLiveData<LoadableResource<ArrayList<HintQuestion>>>()
	/**
	 * Index-aligned with the displayed list; used by permitSave and to decide whether a masked
	 * answer is kept.
	 */
	private var originalHintQuestions = ArrayList<HintQuestion>()
	val saveResponseData = SingleLiveEvent<LoadableResource<GenericStatus>>()
	/**
	 * Set when a question load starts; the IO work reads this field rather than its parameter.
	 */
	var selectedCustomer: String = ""
	/**
	 * The loaded server object: it supplies the id-to-text ref map, and buildSaveData overwrites
	 * its questions and answers before it is sent.
	 */
	private var hintQuestionData: HintQuestions? = null
	/**
	 * Kept so reset can cancel a load that is still running, and a late result cannot refill the
	 * list.
	 */
	private var hintQuestionsJob: Job? = null

	@Inject
	lateinit var userProfileProvider: UserProfileProvider

	@Inject
	lateinit var accountRetrievalModel: AccountRetrievalModel

	/**
	 * Loading is set on the caller's thread before the launch, so a second call made meanwhile
	 * returns at the guard.
	 */
	fun getCustomerList() {
		if (liveCustomers.value != null) {
			// Already loaded, so don't fetch again.
			return
		}

		liveCustomers.value = LoadableResource.loading()

		viewModelScope.launch(Dispatchers.IO) {
			try {
				val userAccounts = accountRetrievalModel.getAccounts(false, false, false, null, null)
				val customerList: ArrayList<CustomerNameAndNumber> = getCustomerList(userAccounts.accounts)

				// An empty list is thrown so the catch publishes an error state, not a success
				// with nothing to pick.
				if (customerList.isEmpty()) {
					val exception = DataProviderException("Empty customer list", ResultCode.ERROR)
					Logger.e(HintQuestionViewModel::class.java, "No customers found in Web or Room", exception)
					throw exception
				}

				withContext(Dispatchers.Main) {
					liveCustomers.value = LoadableResource.success(customerList)
				}
			} catch (exception: Exception) {
				withContext(Dispatchers.Main) {
					liveCustomers.value = LoadableResource.error(exception)
				}
			}
		}
	}

	/**
	 * The LinkedHashSet keeps first-seen order and collapses entries equal under
	 * CustomerNameAndNumber's equals, so two accounts of one customer give one entry; null
	 * accounts give an empty list.
	 */
	private fun getCustomerList(accounts: ArrayList<Account>?): ArrayList<CustomerNameAndNumber> {
		val set: MutableSet<CustomerNameAndNumber> = LinkedHashSet()

		if (accounts != null) {
			for (account in accounts) {
				val customerName = account.detail.custName
				val customerNumber = account.summary.id.custNbr

				set.add(CustomerNameAndNumber(customerName, customerNumber))
			}
		}

		val list = ArrayList<CustomerNameAndNumber>()
		list.addAll(set);
		return list
	}

	fun getHintQuestions(customer: String, systemOfRecord: SystemOfRecord, requiredNumberOfHintQuestions: Int) {
		if (modifiedHintQuestions.value != null) {
			// Already loaded, so don't fetch again.
			return
		}

		selectedCustomer = customer

		modifiedHintQuestions.value = LoadableResource.loading()

		hintQuestionsJob = viewModelScope.launch(Dispatchers.IO) {
			try {
				val loadedHintQuestionData = userProfileProvider.getSecretHintQuestions(selectedCustomer, systemOfRecord)
				// A missing or non-ArrayList result falls back to an empty list, so
				// availableQuestions is never null here.
				val availableQuestions: ArrayList<String> = loadedHintQuestionData?.availableQuestions?.filterNotNull() as? ArrayList<String> ?: ArrayList()
				// With no server questions, 3 required questions give ["", "", ""], so there are
				// still three blank slots to fill.
				if (availableQuestions.isNullOrEmpty()) {
					for (index in 0 until requiredNumberOfHintQuestions) {
						availableQuestions?.add("")
					}
				}
				val hintQuestionsToDisplay: ArrayList<HintQuestion> = UtilHintQuestion.buildQuestionsToDisplay(availableQuestions, loadedHintQuestionData?.hintQuestionRefMap
						?: LinkedHashMap(), requiredNumberOfHintQuestions)
				// Copied before publishing, so later in-place edits to the displayed items leave
				// the originals unchanged.
				val copiedHintQuestions = ArrayList(hintQuestionsToDisplay.map { it.copy() })

				// All three fields are set together, so the data, the originals and the shown list
				// match.
				withContext(Dispatchers.Main) {
					hintQuestionData = loadedHintQuestionData
					originalHintQuestions = copiedHintQuestions
					modifiedHintQuestions.value = LoadableResource.success(hintQuestionsToDisplay)
				}
			} catch (exception: Exception) {
				withContext(Dispatchers.Main) {
					modifiedHintQuestions.value = LoadableResource.error(exception)
				}
			}
		}
	}

	/**
	 * Returns the question texts of the ref map in map order; the list is empty before a load.
	 */
	fun getAllQuestions(): ArrayList<String> {
		val allQuestions = ArrayList<String>()
		hintQuestionData?.hintQuestionRefMap?.let {
			allQuestions.addAll(it.values)
		}
		return allQuestions
	}

	/**
	 * Finds the id by matching the text against the ref map values; with no match the id stays
	 * NOTHING_SELECTED. newQuestion must be non-null once questions are loaded. For example, if
	 * slot 0 was loaded as "Q2" with a masked answer and the user picks another question and then
	 * Q2 again, the masked answer comes back.
	 */
	fun updateQuestion(viewPosition: Int, newQuestion: String?) {
		var oldQuestion = UtilHintQuestion.NOTHING_SELECTED
		hintQuestionData?.hintQuestionRefMap?.let {
			for (entry in it) {
				if (newQuestion == entry.value) {
					oldQuestion = entry.key
					break
				}
			}
		}
		val questions = modifiedHintQuestions.value?.result
		if (questions != null) {
			val question: HintQuestion = questions[viewPosition]
			val originalQuestion: HintQuestion = originalHintQuestions[viewPosition]
			question.question = newQuestion!!
			question.id = oldQuestion
			// A masked answer is kept only when the original question had the same id and a masked answer;
			// in every other case the answer is cleared.
			if (originalQuestion.id == oldQuestion && originalQuestion.answer == UtilHintQuestion.MASKED_ANSWER) {
				question.answer = UtilHintQuestion.MASKED_ANSWER
			} else {
				question.answer = ""
			}
		}
	}

	/**
	 * Does nothing before questions are loaded; viewPosition must be within the list.
	 */
	fun updateAnswer(viewPosition: Int, answer: String) {
		val questions = modifiedHintQuestions.value?.result
		if (questions != null) {
			questions[viewPosition].answer = answer
		}
	}

	/**
	 * buildSaveData runs on the caller's thread before the launch, so the duplicate check and the
	 * request both see the current edits.
	 */
	fun save() {
		buildSaveData()
		saveResponseData.value = LoadableResource.loading()

		viewModelScope.launch(Dispatchers.IO) {
			try {
				if (duplicateQuestions()) {
					throw DataProviderException("Dupicate Questions", ResultCode.DUPLICATE_QUESTIONS)
				}

				val response: GenericStatus? = userProfileProvider.updateHintQuestions(hintQuestionData)

				withContext(Dispatchers.Main) {
					saveResponseData.value = LoadableResource.success(response)
				}
			} catch (exception: Exception) {
				withContext(Dispatchers.Main) {
					saveResponseData.value = LoadableResource.error(exception)
				}
			}
		}
	}

	/**
	 * Slots with nothing selected become "" so positions are kept. Only new, non-empty answers are
	 * stored, keyed by id. For example, (Q1,"blue"), (nothing,""), (Q3,masked) give ["Q1","","Q3"]
	 * and {Q1:"blue"}. Nothing is written when no list is loaded.
	 */
	private fun buildSaveData() {
		val questions = ArrayList<String>()
		val answers = LinkedHashMap<String, String>()
		modifiedHintQuestions.value?.result?.let {
			for (hintQuestion in it) {
				if (hintQuestion.id == UtilHintQuestion.NOTHING_SELECTED) {
					questions.add("")
				} else {
					questions.add(hintQuestion.id)
					if (hintQuestion.answer.isNotEmpty() && hintQuestion.answer != UtilHintQuestion.MASKED_ANSWER) {
						answers[hintQuestion.id] = hintQuestion.answer
					}
				}
			}
			hintQuestionData?.availableQuestions = questions
			hintQuestionData?.hintQuestionAnswerMap = answers
		}
	}

	fun isNewCustomer(customer: String): Boolean {
		return selectedCustomer != customer
	}

	fun permitSave(): Boolean {
		return UtilHintQuestion.permitSave(modifiedHintQuestions.value?.result, originalHintQuestions)
	}

	private fun duplicateQuestions(): Boolean {
		return UtilHintQuestion.duplicateQuestions(hintQuestionData?.availableQuestions)
	}

	/**
	 * Returns 0 before a load and after reset.
	 */
	fun getNumberOfQuestions(): Int {
		return originalHintQuestions.size
	}

	/**
	 * Clearing the value lets the next getHintQuestions get past its guard; hintQuestionData and
	 * selectedCustomer are left as they are.
	 */
	fun reset() {
		hintQuestionsJob?.cancel()
		modifiedHintQuestions.value = null
		originalHintQuestions.clear()
	}
}
