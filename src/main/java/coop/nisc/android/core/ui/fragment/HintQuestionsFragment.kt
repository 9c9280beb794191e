/*
 * Shows the customer's hint questions and lets them be changed and saved. onCreate attaches
 * observers to three view-model streams and then requests the customer list. When customers
 * arrive, the telecom path runs if the configured systems include "SIS"; otherwise the utility
 * path loads questions using a stored email. Each loaded question becomes one inflated row holding
 * a question spinner and an answer field, and edits in either are pushed into the view model,
 * which then decides whether Save is enabled. Save results, successful or failed, come back
 * through their own observer and are reported with message views.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.hintquestions.CustomerNameAndNumber
import coop.nisc.android.core.pojo.hintquestions.HintQuestion
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.ui.widget.FloatingSpinner
import coop.nisc.android.core.util.UtilHintQuestion
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.HintQuestionViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

class HintQuestionsFragment : BaseFragment() {

    private lateinit var hintQuestionContainer: LinearLayout
    private lateinit var customerSpinner: FloatingSpinner
    private lateinit var disclaimerText: TextView
    private lateinit var headerText: TextView
    private lateinit var cancelButton: Button
    private lateinit var saveButton: Button

    /**
     * Lazy, so the provider is first used from onCreate via setupObservers; the view model is
     * scoped to this fragment.
     */
    private val hintQuestionsViewModel: HintQuestionViewModel by lazy {
        ViewModelProvider(this).get(HintQuestionViewModel::class.java)
    }

    /**
     * Replaced by the list delivered on liveCustomers; its size decides whether the customer
     * spinner is shown.
     */
    private var customers: ArrayList<CustomerNameAndNumber> = ArrayList()
    /**
     * Stays 1 unless the telecom path overwrites it from configuration, so utility requests and
     * the disclaimer plural use 1.
     */
    private var requiredNumHintQuestions = 1

    @Inject
    lateinit var preferenceManager: PreferenceManager

    // Counts spinner selection callbacks; the selections made while prepopulating
    // the question spinners are ignored.
    var rotationIndex = 0

    /**
     * Observers are attached, with the fragment as lifecycle owner, before the customer list is
     * requested; all later loading is driven from those observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupObservers()
        hintQuestionsViewModel.getCustomerList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.hint_questions, container, false)
        hintQuestionContainer = view.findViewById(R.id.hint_question_container)
        customerSpinner = view.findViewById(R.id.customer_spinner)
        disclaimerText = view.findViewById(R.id.disclaimer_text)
        headerText = view.findViewById(R.id.hint_question_header)
        cancelButton = view.findViewById(R.id.cancel_button)
        saveButton = view.findViewById(R.id.save_button)
        return view
    }

    /**
     * Cancel finishes the hosting activity without saving. Save only calls the view model, and its
     * outcome arrives on saveResponseData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelButton.setOnClickListener {
            activity?.finish()
        }
        saveButton.setOnClickListener {
            hintQuestionsViewModel.save()
        }

    }

    /**
     * With exactly one customer, its number is used directly. With several, the spinner is shown
     * and its current selection drives the first request, while later changes go through the
     * spinner listener. If no CustomerNameAndNumber is selected, no questions are requested.
     */
    private fun handleTelecom() {
        requiredNumHintQuestions = coopConfiguration.settings.hintQuestionsToPrompt
        var customer: CustomerNameAndNumber?
        if (customers.size == 1) {
            customer = customers[0]
        } else {
            setupSpinner()
            customer = customerSpinner.selectedItem as? CustomerNameAndNumber
        }
        customer?.let {
            getHintQuestions(it.customerNumber.toString(), SystemOfRecord.TELECOM)
        }
    }

    private fun handleUtility() {
        // A missing email becomes an empty string, so the utility request is still made.
        val email = preferenceManager.providerPreferences.getString("email", "")
        getHintQuestions(email ?: "", SystemOfRecord.UTILITY)
    }

    private fun getHintQuestions(customer: String, systemOfRecord: SystemOfRecord) {
        hintQuestionsViewModel.getHintQuestions(customer, systemOfRecord, requiredNumHintQuestions)
    }

    /**
     * One or zero displayed questions get the single-question disclaimer. More than one uses the
     * plural chosen by requiredNumHintQuestions, with that count spelled out in words. For
     * example, 3 displayed and 2 required picks the plural form for 2. The header plural always
     * follows the displayed count.
     */
    private fun updateText(numberOfQuestionsDisplayed: Int) {
        var disclaimerText = getString(R.string.hint_questions_single_displayed)
        if (numberOfQuestionsDisplayed > 1) {
            disclaimerText = resources.getQuantityString(
                R.plurals.hint_questions_multiple_displayed,
                requiredNumHintQuestions,
                UtilString.convertIntegerToTextEquivalent(requiredNumHintQuestions)
            )
        }

        val headerText = resources.getQuantityString(
            R.plurals.hint_questions_header,
            numberOfQuestionsDisplayed
        )
        // The prefix is needed because the local variables shadow the view fields of the same
        // names.
        this.disclaimerText.text = disclaimerText
        this.headerText.text = headerText
    }

    /**
     * The listener refetches only when the view model reports a different customer number. Before
     * the request, reset clears the view model's state and rotationIndex goes back to 0, so the
     * new rows' initial spinner selections are ignored again.
     */
    private fun setupSpinner() {
        customerSpinner.visibility = View.VISIBLE
        customerSpinner.setFloatingText(getString(R.string.hint_questions_spinner_header))
        customerSpinner.setFirstItemIsLabel(false)

        context?.let {
            val adapter = ArrayAdapter(it, R.layout.simple_list_item_no_padding, customers)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            customerSpinner.setAdapter(adapter)
        }

        customerSpinner.setListener(object : FloatingSpinner.FloatingSpinnerListener {
            override fun onItemSelected(pos: Int) {
                val customer = customerSpinner.selectedItem as? CustomerNameAndNumber
                customer?.let {
                    if (hintQuestionsViewModel.isNewCustomer(customer.customerNumber.toString())) {
                        hintQuestionsViewModel.reset()
                        rotationIndex = 0
                        getHintQuestions(customer.customerNumber.toString(), SystemOfRecord.TELECOM)
                    }
                }
            }
        })
    }

    private fun setupObservers() {
        hintQuestionsViewModel.liveCustomers.observe(this, LoadableResourceObserver({ data ->
            if (!data.isNullOrEmpty()) {
                customers = data
                if (coopConfiguration.availableSystems.contains("SIS")) {
                    handleTelecom()
                } else {
                    handleUtility()
                }
            } else {
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.account_text_unable_to_get_accounts),
                    true
                )
            }
        }, { error ->
            removeLoadingView()
            showMessageView(
                getString(R.string.generic_dialog_title_error),
                getString(R.string.account_text_unable_to_get_accounts),
                true
            )
        }, {
            showLoadingView()
        }))

        hintQuestionsViewModel.modifiedHintQuestions.observe(this, LoadableResourceObserver({ data ->
            data?.let {
                if (data.isEmpty()) {
                    handleErrorLoading()
                } else {
                    hintQuestionContainer.removeAllViews()
                    populateData(data)
                    saveButton.isEnabled = hintQuestionsViewModel.permitSave()
                }
            }
            removeLoadingView()
        }, { error ->
            removeLoadingView()
            handleErrorLoading()
        }, {
            showLoadingView()
        }))

        hintQuestionsViewModel.saveResponseData.observe(this, LoadableResourceObserver({ data ->
            removeLoadingView()
            showMessageView(
                getString(R.string.generic_dialog_title_success),
                resources.getQuantityString(
                    R.plurals.hint_question_save_successful,
                    hintQuestionsViewModel.getNumberOfQuestions()
                ),
                true
            )
        }, { error ->
            removeLoadingView()
            // A duplicate-questions result gets its own message and passes false as the third
            // argument, unlike every other message in this fragment. Any other error uses the
            // plural failure text based on the number of questions.
            if (error is DataProviderException &&
                error.resultCode == ResultCode.DUPLICATE_QUESTIONS
            ) {
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.hint_question_error_duplicate_quesitons),
                    false
                )
            } else {
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    resources.getQuantityString(
                        R.plurals.hint_question_save_unsuccessful,
                        hintQuestionsViewModel.getNumberOfQuestions()
                    ),
                    true
                )
            }
        }, {
            showLoadingView()
        }))
    }

    /**
     * Nothing is built if the fragment has no context. Each row captures its own index, question
     * and adapter, and all rows share rotationIndex.
     */
    private fun populateData(hintQuestions: ArrayList<HintQuestion>) {
        context?.let { context ->
            updateText(hintQuestions.size)

            for ((index, question) in hintQuestions.withIndex()) {
                val questionNumber = index + 1
                val inflatedView = LayoutInflater.from(context)
                    .inflate(R.layout.hint_question_entry, null)
                val viewHolder: FloatingSpinner = inflatedView.findViewById(R.id.question)
                viewHolder.setFloatingText(
                    resources.getQuantityString(
                        R.plurals.hint_question,
                        hintQuestions.size,
                        questionNumber.toString()
                    )
                )
                viewHolder.setFirstItemIsLabel(false)

                val hintQuestionStrings = ArrayList<String>()
                // Optional questions get the NOTHING_SELECTED entry first, which shifts their real
                // questions down one position. Required questions list only real questions.
                if (!question.required) {
                    hintQuestionStrings.add(UtilHintQuestion.NOTHING_SELECTED)
                }
                hintQuestionStrings.addAll(hintQuestionsViewModel.getAllQuestions())

                val adapter = ArrayAdapter(
                    context,
                    R.layout.simple_list_item_no_padding,
                    hintQuestionStrings
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                viewHolder.setAdapter(adapter)
                // The stored question is looked up by its text in this row's adapter, so the
                // lookup accounts for the optional placeholder entry.
                val modifiedIndex = adapter.getPosition(question.question)
                viewHolder.spinner.setSelection(modifiedIndex)

                val viewHolderTwo: FloatingEditText = inflatedView.findViewById(R.id.answer)
                // When the field gains focus and still shows the masked answer, it is cleared so
                // typing starts fresh instead of appending to the mask.
                viewHolderTwo.editText
                    .onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View, hasFocus: Boolean) {
                        if (v is EditText) {
                            if (hasFocus && v.getText()
                                    .toString() == UtilHintQuestion.MASKED_ANSWER
                            ) {
                                v.setText("")
                            }
                        }
                    }
                }
                viewHolderTwo.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Every text change writes this row's answer by index and rechecks whether
                        // saving is allowed.
                        hintQuestionsViewModel.updateAnswer(index, s.toString())
                        saveButton.isEnabled = hintQuestionsViewModel.permitSave()
                    }
                })

                viewHolderTwo.setHint(
                    resources.getQuantityString(
                        R.plurals.hint_question_answer,
                        hintQuestions.size,
                        questionNumber.toString()
                    )
                )

                // The first hintQuestions.size callbacks, counted across all rows, are treated as
                // prepopulation. With 3 rows, counts 1 to 3 only update the answer field. From
                // count 4 onward, the selection is stored in the view model and the answer field
                // loses focus.
                viewHolder.setListener(object : FloatingSpinner.FloatingSpinnerListener {
                    override fun onItemSelected(pos: Int) {
                        val selectedItem = adapter.getItem(pos)
                        rotationIndex++

                        if (rotationIndex > hintQuestions.size) {
                            hintQuestionsViewModel.updateQuestion(index, selectedItem)
                            viewHolderTwo.editText.clearFocus()
                        }

                        // The answer field is disabled while the placeholder is selected. On every
                        // selection it is reset to the question's loaded answer.
                        viewHolderTwo.setEnabled(selectedItem != UtilHintQuestion.NOTHING_SELECTED)
                        viewHolderTwo.setText(question.answer)
                    }
                })

                hintQuestionContainer.addView(inflatedView)
            }
        }
    }

    private fun handleErrorLoading() {
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(R.string.hint_question_error_retrieving_quesitons),
            true
        )
    }

    /**
     * The fragment reports no page name.
     */
    override fun getPageName(): Nothing? {
        return null
    }
}
