/*
 * Drives the last step of account registration or credential recovery. It shows spinners of
 * security questions and, when needed, new hint questions, checks the typed answers and submits
 * them through AccountViewModel. onCreate reads the Registration and mode from the arguments or
 * from saved state. onActivityCreated then either downloads RegistrationParameters or calls
 * initialize directly, and initialize builds the spinners, the buttons and the observer that turns
 * the submission result into RegistrationListener calls. A QuestionListener on each spinner
 * rebuilds its sibling spinners when the selection changes, so a question chosen in one spinner is
 * not offered in the others. buildInputType shapes each answer field and refills answers kept in
 * the saved-state bundles.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson

import coop.nisc.android.core.R
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.concurrent.task.registration.GetRegistrationSettingsTask
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.listener.registration.ButtonListener
import coop.nisc.android.core.listener.registration.RegistrationListener
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.registration.AvailableSecurityFields
import coop.nisc.android.core.pojo.registration.Question
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.pojo.registration.RegistrationQuestionType
import coop.nisc.android.core.pojo.registration.RegistrationStatus
import coop.nisc.android.core.pojo.registration.RegistrationSubmission
import coop.nisc.android.core.pojo.registration.SecurityField
import coop.nisc.android.core.pojo.registration.SecurityFieldVerification
import coop.nisc.android.core.pojo.registration.SimpleRegistrationSubmission
import coop.nisc.android.core.pojo.registration.StaticSecurityQuestions
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.pojo.utility.RegistrationParameters
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.RegistrationProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.RegistrationNotAllowedFragment
import coop.nisc.android.core.ui.adapter.RegistrationAdapter
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.SecurityQuestionSpinner
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilInputValidation
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilUI
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern

import javax.inject.Inject

/**
 * Open so a subclass can override the two register actions and the protected hooks that decide
 * question counts, question options and hint prompting.
 */
open class RegistrationReviewFragment : BaseFragment() {
    /******* DEPENDENCIES  */
    @Inject
    lateinit var app: Application

    /**
     * Field-injected by the member injector; its providerPreferences receive the user's email
     * after a successful registration.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager
    /**
     * This field and the three below come from the SmartHubToothpick injector in onCreate rather
     * than from field injection, so they can be used only from onCreate onward.
     */
    protected lateinit var prefs: SharedPreferences
    private lateinit var serviceProviderContext: ServiceProviderContext
    protected lateinit var registrationProvider: RegistrationProvider
    private lateinit var gson: Gson
    /**
     * Both listeners are the attached activity itself, cast in onAttach.
     */
    lateinit var buttonListener: ButtonListener
    protected lateinit var registrationListener: RegistrationListener

    // Views
    private lateinit var cancelButton: Button
    /**
     * Both buttons are created in code by addButtons, and only when an activity is attached;
     * initialize and doOldCredentialsRegisterAction rely on that having happened.
     */
    private lateinit var continueButton: Button
    /**
     * These two tables are handed by buildQuestionSpinner to each new spinner, chosen by whether
     * the spinner is a SECURITY or a HINT question.
     */
    private lateinit var securityQuestionsTable: LinearLayout
    private lateinit var securityQuestionsTitle: TextView
    private lateinit var hintQuestionsTable: LinearLayout
    private lateinit var hintQuestionsSectionTitleTextView: TextView
    /**
     * Hidden once an old-credentials submission starts.
     */
    private lateinit var questionsContainer: LinearLayout
    /**
     * Assigned in setupObserver; doRegisterAction and doOldCredentialsRegisterAction need that
     * assignment to have run first.
     */
    private lateinit var accountViewModel: AccountViewModel

    // Optional data
    protected var registrationParameters: RegistrationParameters? = null
    /**
     * Taken from the registration in onCreate; it supplies the account's supported security
     * fields, its current hint questions and the full map from hint-question name to text.
     */
    private lateinit var availableSecurityFields: AvailableSecurityFields

    // Non-injected data
    private var securityQuestionSpinners: MutableList<SecurityQuestionSpinner> = ArrayList()
    /**
     * One spinner per required security question and one per new hint question, in display order;
     * verification, rebuilding and state saving all walk these lists.
     */
    private var hintQuestionSpinners: MutableList<SecurityQuestionSpinner> = ArrayList()

    // Saved state
    private lateinit var registration: Registration
    /**
     * Both bundles map a question name to the typed answer. onSaveInstanceState fills them from
     * the spinners, and buildInputType reads them back to refill inputs after recreation.
     */
    private lateinit var enteredSecurityQuestionAnswers: Bundle
    private lateinit var enteredHintQuestionAnswers: Bundle
    /**
     * A blank value means a fresh registration; any other value sends initialize down the
     * old-credentials path.
     */
    private var oldUsername = ""
    /**
     * Worked out in initialize and not saved, so it is recomputed on every initialize.
     */
    private var numberOfHintQuestionsToPrompt = 0
    /**
     * This is both the number of security spinners built and the minimum number of answers
     * verifySecurityQuestions must accept.
     */
    @JvmField
    var numberOfSecurityQuestionsRequired = 0
    /**
     * Set by initialize, by the download callback or by restoring state; onSaveInstanceState
     * checks isInitialized because none of these may have run yet.
     */
    lateinit var configuredSecurityQuestionOptions: List<String>
    /**
     * In the code shown here, this flag only chooses the continue button's label.
     */
    private var isRecoveringCredentials = false

    /**
     * A new fragment reads its Registration, old username and recovery flag from the arguments and
     * takes RegistrationParameters from coopDetail. A restored fragment reads all of that, plus
     * the typed answers and question settings, from saved state, so the parameters are not fetched
     * again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val injector = SmartHubToothpick.getInjector()
        prefs =
            injector.getInstance(SharedPreferences::class.java)
        serviceProviderContext =
            injector.getInstance(ServiceProviderContext::class.java)
        registrationProvider =
            injector.getInstance(RegistrationProvider::class.java)
        gson = injector.getInstance(Gson::class.java)
        // Empty bundles are created before the branch so a new fragment starts with no stored
        // answers; the restore path replaces them.
        enteredSecurityQuestionAnswers = Bundle()
        enteredHintQuestionAnswers = Bundle()
        if (savedInstanceState == null) {
            // Processing arguments for newly created fragment.
            arguments?.let {
                // newInstance always puts a Registration in the arguments, so the non-null
                // assertion holds for fragments built there.
                registration = it.getParcelable(REGISTRATION)!!
                oldUsername = it.getString(OLD_USERNAME, "") ?: ""
                isRecoveringCredentials = it.getBoolean(RECOVERY_MODE, false)
            }
            availableSecurityFields = registration.availableSecurityFields
            // This can still be null; onActivityCreated then downloads the parameters before
            // initializing.
            registrationParameters = coopDetail.registrationParameters
        } else {
            // Restoring state for pre-existing fragment.
            registration = savedInstanceState.getParcelable(REGISTRATION)!!
            oldUsername = savedInstanceState.getString(OLD_USERNAME, "") ?: ""
            isRecoveringCredentials = savedInstanceState.getBoolean(RECOVERY_MODE, false)
            availableSecurityFields = registration.availableSecurityFields
            registrationParameters = savedInstanceState.getParcelable(
                REGISTRATION_PARAMETERS
            )
            enteredSecurityQuestionAnswers = savedInstanceState.getBundle(
                ENTERED_SECURITY_QUESTION_ANSWERS
            )!!
            enteredHintQuestionAnswers = savedInstanceState.getBundle(
                ENTERED_HINT_QUESTION_ANSWERS
            )!!
            numberOfSecurityQuestionsRequired = savedInstanceState.getInt(
                NUMBER_OF_SECURITY_QUESTIONS_REQUIRED
            )
            // A missing list is restored as empty, which leaves no security question options.
            configuredSecurityQuestionOptions =
                (savedInstanceState.getStringArrayList(CONFIGURED_SECURITY_QUESTION_OPTIONS)
                    ?: ArrayList())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The activity must implement both interfaces; a failed cast is rethrown with a message
        // that names the activity.
        try {
            buttonListener = activity as ButtonListener
            registrationListener = activity as RegistrationListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ButtonListener and RegisterListener")
        }
    }

    /**
     * initialize needs the view from onCreateView. It runs here only when the parameters are
     * already known; otherwise the download callback in getRegistrationParameters runs it.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (registrationParameters == null) {
            getRegistrationParameters(gson)
        } else {
            initialize()
        }
    }

    /**
     * Answers are merged from the live spinners into the two bundles before those bundles are
     * stored. The bundles are never cleared, so answers from earlier saves stay, and a later
     * spinner with the same question name overwrites an earlier one.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(REGISTRATION, registration)
        outState.putString(OLD_USERNAME, oldUsername)
        outState.putBoolean(RECOVERY_MODE, isRecoveringCredentials)
        outState.putParcelable(
            REGISTRATION_PARAMETERS,
            registrationParameters
        )
        populateBundleWithAnswers(
            enteredSecurityQuestionAnswers,
            securityQuestionSpinners
        )
        populateBundleWithAnswers(
            enteredHintQuestionAnswers,
            hintQuestionSpinners
        )
        outState.putInt(
            NUMBER_OF_SECURITY_QUESTIONS_REQUIRED,
            numberOfSecurityQuestionsRequired
        )
        if (::configuredSecurityQuestionOptions.isInitialized) {
            outState.putStringArrayList(
                CONFIGURED_SECURITY_QUESTION_OPTIONS,
                ArrayList(configuredSecurityQuestionOptions)
            )
        }
        outState.putBundle(
            ENTERED_SECURITY_QUESTION_ANSWERS,
            enteredSecurityQuestionAnswers
        )
        outState.putBundle(ENTERED_HINT_QUESTION_ANSWERS, enteredHintQuestionAnswers)
        // Lets onCreateView show the same progress, content or message view after recreation.
        outState.putInt(CURRENT_VIEW_ID, loadingIndicator.currentViewId)
        super.onSaveInstanceState(outState)
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("welcome", "register")
    }

    private fun trackRegisterClicked() {
        trackButtonClickWithPageData("Continue Button Clicked")
    }

    /**
     * The order of steps matters. setupObserver assigns accountViewModel before any submission,
     * and addButtons creates both buttons before their click listeners are set and before
     * doOldCredentialsRegisterAction hides the continue button.
     */
    fun initialize() {
        val isRegistering = oldUsername.isBlank()
        numberOfSecurityQuestionsRequired = getNumberOfSecurityQuestionsRequired()
        configuredSecurityQuestionOptions =
            getConfiguredSecurityQuestionOptions()
        val layoutToAddButtons: LinearLayout
        var pendingOldCredentials: SimpleRegistrationSubmission? = null
        val scrollView =
            view!!.findViewById<View>(R.id.hint_questions_container) as LinearLayout
        // New hint spinners are needed for the gap between the prompt count and the questions the
        // account already has: a prompt of 3 with 1 existing question gives 2 spinners, and a
        // negative gap is clamped to 0.
        if (promptUserToSelectNewHintQuestions()!!) {
            val numQuestions =
                (registrationParameters?.numberOfHintQuestionsToPrompt ?: 0) - availableSecurityFields!!.hintQuestions.size
            scrollView.visibility = View.VISIBLE
            numberOfHintQuestionsToPrompt = if (numQuestions > 0) numQuestions else 0
            hintQuestionsSectionTitleTextView =
                view!!.findViewById<View>(
                    R.id.registration_hint_questions_section_title
                ) as TextView
            setHintQuestionsSectionTitle()
        } else {
            // When there is no hint prompt and an old username is present, the old credentials are
            // submitted as soon as the observer is ready, without waiting for the continue button.
            if (!isRegistering) {
                val email = registration!!.emailAddress
                val password = registration!!.password
                val hintQuestions = registration!!.hintAnswerMap
                pendingOldCredentials =
                    SimpleRegistrationSubmission(
                        email,
                        oldUsername,
                        password,
                        hintQuestions
                    )
            } else {
                scrollView.visibility = View.GONE
            }
        }
        // A fresh registration shows security spinners; the old-credentials path shows only hint
        // spinners and hides the security section's title.
        if (isRegistering) {
            setupSecurityChecks()
        } else {
            setupHintQuestionList()
            securityQuestionsTitle.visibility = View.GONE
        }
        // The buttons go under the hint table whenever the hint container is shown and under the
        // security table otherwise, so they follow the last visible section.
        layoutToAddButtons = if (scrollView.visibility == View.GONE) {
            view!!.findViewById<View>(R.id.security_questions) as LinearLayout
        } else {
            view!!.findViewById<View>(R.id.hint_questions) as LinearLayout
        }
        addButtons(layoutToAddButtons)

        // create objects needed to register the user.
        val securityFieldAnswerMap = HashMap<SecurityField, String>()
        val existingHintQuestionsAnswerMap = HashMap<String, String>()
        val newlyCompletedHintQuestionAnswerMap = HashMap<String, String>()
        val registrationSubmission =
            getRegistrationSubmission(
                securityFieldAnswerMap,
                existingHintQuestionsAnswerMap,
                newlyCompletedHintQuestionAnswerMap
            )
        setupObserver(registrationSubmission)
        pendingOldCredentials?.let { doOldCredentialsRegisterAction(it) }
        // Every press reruns verification. The full submission goes out only when enough security
        // answers are accepted and, when prompting, every new hint answer is filled in. If that
        // fails and an old username is present, the hint answers are checked alone and the old
        // credentials are sent instead.
        continueButton!!.setOnClickListener { v: View? ->
            securityFieldAnswerMap.clear()
            existingHintQuestionsAnswerMap.clear()
            newlyCompletedHintQuestionAnswerMap.clear()
            UtilUI.hideKeyboard(context, view)
            val verifiedNewHintQuestions =
                verifyNewHintQuestions(newlyCompletedHintQuestionAnswerMap)
            // With no hint prompt this is true whatever verifiedNewHintQuestions returned; with a
            // prompt it equals that result.
            val questionsPassedOrNotNeeded =
                !(promptUserToSelectNewHintQuestions()!! && !verifiedNewHintQuestions)
            val bothVerificationsPassed =
                (verifySecurityQuestions(
                    securityFieldAnswerMap,
                    existingHintQuestionsAnswerMap
                )
                        && questionsPassedOrNotNeeded)
            if (bothVerificationsPassed) {
                trackRegisterClicked()
                doRegisterAction(registrationSubmission)
            } else if (!oldUsername.isBlank()) {
                // verifyHintQuestions copies the hint answers into registration.hintAnswerMap, so
                // the submission below carries them.
                if (verifyHintQuestions()) {
                    trackRegisterClicked()
                    val email = registration!!.emailAddress
                    val oldUsername = oldUsername
                    val password = registration!!.password
                    val hintQuestions = registration!!.hintAnswerMap
                    doOldCredentialsRegisterAction(
                        SimpleRegistrationSubmission(
                            email,
                            oldUsername,
                            password,
                            hintQuestions
                        )
                    )
                }
            }
        }
        // The activity is finished only while the fragment is attached.
        cancelButton!!.setOnClickListener { v: View? ->
            if (activity != null) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Converts dp to pixels with the display metrics: 40 above, 15 below and 8 at the sides. The
     * cancel and continue buttons sit in a centred horizontal row with a 48 dp spacer between
     * them, and the row is appended to the given layout. Without an activity nothing is created,
     * and the buttons stay uninitialized.
     */
    fun addButtons(layoutToAddButtons: LinearLayout) {
        val layoutParams = TableRow.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val activity = activity
        if (activity != null) {
            val buttonMarginTop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, activity.resources.displayMetrics
            ).toInt()
            val buttonMarginBottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15f, activity.resources.displayMetrics
            ).toInt()
            val buttonMarginX = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, activity.resources.displayMetrics
            ).toInt()
            val context: Context = activity
            cancelButton = Button(context)
            continueButton = Button(context)
            createButtons(
                cancelButton!!,
                continueButton!!
            )
            val cancelButtonDivider = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48f, activity.resources.displayMetrics
            ).toInt()
            val buttonDivider = LinearLayout(context)
            buttonDivider.layoutParams = TableRow.LayoutParams(cancelButtonDivider, 0)
            val buttonHolder = LinearLayout(context)
            buttonHolder.layoutParams = layoutParams
            buttonHolder.setPadding(
                buttonMarginX,
                buttonMarginTop,
                buttonMarginX,
                buttonMarginBottom
            )
            buttonHolder.gravity = Gravity.CENTER_HORIZONTAL
            buttonHolder.orientation = LinearLayout.HORIZONTAL
            buttonHolder.addView(cancelButton)
            buttonHolder.addView(buttonDivider)
            buttonHolder.addView(continueButton)
            layoutToAddButtons.addView(buttonHolder)
        }
    }

    /**
     * Inflates the layout and caches the views. A saved view id is applied at once, so the loading
     * indicator comes back showing what it showed before recreation.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_registration_review, container, false)
        loadingIndicator =
            rootView.findViewById(R.id.registration_review_loading_indicator)
        savedInstanceState?.let {
            loadingIndicator.showView(savedInstanceState.getInt(CURRENT_VIEW_ID))
        }
        securityQuestionsTitle =
            rootView.findViewById(R.id.registration_security_questions_section_title)
        questionsContainer = rootView.findViewById(R.id.questions_container)
        securityQuestionsTable =
            rootView.findViewById(R.id.security_questions)
        hintQuestionsTable =
            rootView.findViewById(R.id.hint_questions)
        return rootView
    }

    /**
     * Copies the account number, last name, email, system of record and password from the
     * registration. The three answer maps are attached here while still empty and are filled only
     * when continue is pressed.
     */
    private fun getRegistrationSubmission(
        securityFieldAnswerMap: HashMap<SecurityField, String>,
        existingHintQuestionAnswerMap: HashMap<String, String>,
        newlyCompletedHintQuestionAnswerMap: HashMap<String, String>
    ): RegistrationSubmission {
        val registrationSubmission = RegistrationSubmission()
        registrationSubmission.account = registration!!.accountNumber
        registrationSubmission.lastName = registration!!.lastName
        registrationSubmission.email = registration!!.emailAddress
        registrationSubmission.systemOfRecord = registration!!.systemOfRecord
        registrationSubmission.password = registration!!.password
        registrationSubmission.securityFieldVerification =
            SecurityFieldVerification(
                securityFieldAnswerMap,
                existingHintQuestionAnswerMap
            )
        registrationSubmission.hintAnswerMap = newlyCompletedHintQuestionAnswerMap
        return registrationSubmission
    }

    /**
     * The observer is tied to the fragment's lifecycle and takes three callbacks: result, error
     * and loading. Progress is shown at once if the view model is still loading, for example after
     * recreation during a request.
     */
    private fun setupObserver(registrationSubmission: RegistrationSubmission) {
        accountViewModel =
            ViewModelProviders.of(this).get(AccountViewModel::class.java)
        showProgressViewIfLoading()
        accountViewModel.accountAddedEvent.observe(this, LoadableResourceObserver(
            { status ->
                showContentViewIfDoneLoading()
                status?.let {
                    // Kotlin's enum valueOf throws IllegalArgumentException for a name that is not
                    // a RegistrationStatus constant.
                    val registrationStatus = RegistrationStatus.valueOf(status)
                    val errorMessage: String? = when (registrationStatus) {
                        // Both REGISTERED variants reload the accounts and report success. Their
                        // empty message sends control to the email save below instead of
                        // registerFailed.
                        RegistrationStatus.REGISTERED -> {
                            // re-download accounts and update user on what next steps to take.
                            accountViewModel.getAccounts(true)
                            registrationListener.registerSuccessful(registrationSubmission)
                            ""
                        }
                        RegistrationStatus.REGISTERED_TEMP_PASSWORD -> {
                            // re-download accounts and update user on what next steps to take.
                            accountViewModel.getAccounts(true)
                            registrationListener.registerSuccessful(registrationSubmission)
                            ""
                        }
                        RegistrationStatus.REGISTERED_DIFFERENT_EMAIL -> {
                            getString(R.string.registration_exception_msg_registration_already_registered)
                        }
                        RegistrationStatus.NOT_REGISTERED_EMAIL_IN_USE -> {
                            getString(R.string.registration_dialog_previously_registered_prompt)
                        }
                        // A locked account is reported with the same message as an account that
                        // was not found.
                        RegistrationStatus.ACCOUNT_NOT_FOUND, RegistrationStatus.ACCOUNT_LOCKED -> {
                            getString(R.string.registration_dialog_msg_registration_account_not_found)
                        }
                        RegistrationStatus.NOT_REGISTERED -> {
                            getString(R.string.registration_dialog_msg_registration_not_registered)
                        }
                        else -> {
                            getString(R.string.registering_dialog_msg_default_error)
                        }
                    }
                    // A non-empty message becomes a DataProviderException with ResultCode.MESSAGE.
                    // On success, the registration's email is stored under both "last_used_email"
                    // and "email".
                    if ((errorMessage!!.isNotEmpty())) {
                        registrationListener.registerFailed(
                            DataProviderException(
                                errorMessage,
                                ResultCode.MESSAGE
                            )
                        )
                    } else {
                        val editor = preferenceManager.providerPreferences.edit()
                        editor.putString(
                            "last_used_email",
                            registration!!.emailAddress
                        )
                            .putString(
                                "email",
                                registration!!.emailAddress
                            ).apply()
                    }
                }
            },
            { throwable ->
                showContentViewIfDoneLoading()
                // Every error is logged and tracked, but only a DataProviderException is passed to
                // registerFailed; any other throwable reaches no listener.
                throwable?.let {
                    Logger.e(
                        RegistrationReviewFragment::class.java,
                        throwable.message ?: "",
                        throwable
                    )
                    trackEventWithPageData("registerFailed")
                    if (throwable is DataProviderException) {
                        registrationListener.registerFailed(throwable)
                    }
                }
            },
            {
                // Loading callback, which keeps the progress view up while the request runs.
                loadingIndicator.showProgressView()
            }
        ))
    }

    /**
     * The progress view is shown before the request, so it appears even before the observer's
     * loading callback fires.
     */
    open fun doRegisterAction(registrationSubmission: RegistrationSubmission) {
        loadingIndicator.showProgressView()
        accountViewModel!!.add(registrationSubmission)
    }

    /**
     * Besides submitting, this hides the continue button and the questions container; nothing in
     * this class makes them visible again.
     */
    open fun doOldCredentialsRegisterAction(registrationSubmission: SimpleRegistrationSubmission) {
        loadingIndicator.showProgressView()
        accountViewModel!!.addOldCredentials(registrationSubmission)
        continueButton!!.visibility = View.GONE
        questionsContainer!!.visibility = View.GONE
    }

    private fun displayMessage(message: String) {
        this.showMessageView(null, message, false)
    }

    /**
     * If fewer usable questions exist than are required, RegistrationNotAllowedFragment is added
     * without a container and no security spinners are built. For example, 2 required with only
     * [SSN] usable gives that result.
     */
    private fun setupSecurityChecks() {
        if (securityQuestionSpinners.isEmpty()) {
            // An empty list is swapped for a presized empty one; existing spinners are kept.
            securityQuestionSpinners = ArrayList(numberOfSecurityQuestionsRequired)
        }
        val questions = buildSecurityQuestionList(configuredSecurityQuestionOptions)
        val listSize = questions.size
        if (listSize < numberOfSecurityQuestionsRequired) {
            val fragment: Fragment = RegistrationNotAllowedFragment()
            fragmentManager!!.beginTransaction()
                .add(fragment, RegistrationNotAllowedFragment::class.java.name)
                .commit()
        } else {
            for (i in 0 until numberOfSecurityQuestionsRequired) {
                val spinnerToAdd: SecurityQuestionSpinner
                // When SSN is required, the first spinner offers only SSN and the others offer the
                // full list; rebuildQuestionSpinners skips that first spinner to match.
                spinnerToAdd = if (i == 0) {
                    if (registrationParameters?.isSsnRequired == true) {
                        val requiredSsn = buildSecurityQuestionList(listOf("SSN"))
                        buildQuestionSpinner(
                            requiredSsn,
                            RegistrationQuestionType.SECURITY
                        )
                    } else {
                        buildQuestionSpinner(
                            questions,
                            RegistrationQuestionType.SECURITY
                        )
                    }
                } else {
                    buildQuestionSpinner(
                        questions,
                        RegistrationQuestionType.SECURITY
                    )
                }
                securityQuestionSpinners.add(spinnerToAdd)
            }
        }
        // During registration, new hint spinners are added here as well, under the hint table.
        if (promptUserToSelectNewHintQuestions()!!) {
            setupHintQuestionList()
        }
    }

    /**
     * Each spinner starts with every hint question the account has not answered yet; later
     * rebuilds remove what sibling spinners have selected.
     */
    private fun setupHintQuestionList() {
        if (hintQuestionSpinners.isEmpty()) {
            hintQuestionSpinners = ArrayList(numberOfHintQuestionsToPrompt)
        }
        val questionsAndTypes = availableSecurityFields!!.hintQuestionRefMap
        val questions = buildHintQuestionsList(questionsAndTypes)
        for (i in 0 until numberOfHintQuestionsToPrompt) {
            hintQuestionSpinners.add(
                buildQuestionSpinner(
                    questions,
                    RegistrationQuestionType.HINT
                )
            )
        }
    }

    /**
     * The quantity string is chosen by the number of hint spinners, so a count of 1 and a count of
     * 2 pick different plural forms.
     */
    private fun setHintQuestionsSectionTitle() {
        val numberTitle = resources.getQuantityString(
            R.plurals.registration_text_choose_security_questions_section,
            numberOfHintQuestionsToPrompt
        )
        hintQuestionsSectionTitleTextView!!.text = numberTitle
    }

    /**
     * Keeps, in input order, only the names the account can verify, then appends the account's
     * existing hint questions if "HINT" is listed. For example, ["SSN","PIN","HINT"] with fields
     * {SSN} and hint questions [Q1] gives SSN followed by Q1.
     */
    fun buildSecurityQuestionList(questions: List<String>): List<Question> {
        val securityFields: MutableList<Question> =
            ArrayList()
        for (name in questions) {
            if (isQuestionVerifiable(name)) {
                val question = StaticSecurityQuestions.getQuestion(name)
                var questionText = question.questionText
                // This is an identity comparison with the CPNI constant; its text is swapped for
                // the label from the parameters when that label is set.
                if (StaticSecurityQuestions.CPNI === question) {
                    questionText = getCpniPasswordLabel()
                }
                securityFields.add(
                    Question(
                        question.name,
                        questionText
                    )
                )
            }
        }
        if (questions.contains("HINT")) {
            val hintQuestions = availableSecurityFields!!.hintQuestions
            val hintQuestionsMap =
                availableSecurityFields!!.hintQuestionRefMap
            for (name in hintQuestions) {
                // The hint question's text is looked up by its name in hintQuestionRefMap.
                val questionText = hintQuestionsMap[name]
                securityFields.add(Question(name, questionText))
            }
        }
        return securityFields
    }

    /**
     * Keeps only the entries whose key is not among the account's current hint questions: a map of
     * A, B and C with B existing gives A and C. The order follows HashMap iteration, not the order
     * of the input map.
     */
    fun buildHintQuestionsList(questions: Map<String, String>): List<Question> {
        val hintQuestions =
            availableSecurityFields!!.hintQuestions
        val hintQuestionsMap: MutableMap<String, String> =
            HashMap()
        for ((key, value) in questions) {
            if (!hintQuestions.contains(key)) {
                hintQuestionsMap[key] = value
            }
        }
        val hintQuestionsList: MutableList<Question> =
            ArrayList()
        for ((key, value) in hintQuestionsMap) {
            hintQuestionsList.add(Question(key, value))
        }
        return hintQuestionsList
    }

    /**
     * True only when the name matches one of these ten names, ignoring case, and the matching
     * SecurityField is in the account's set. For example, "pin" with {PIN} is true, and "ZIP" with
     * only {BILLING_ZIP} is false. Names outside the ten are always false.
     */
    fun isQuestionVerifiable(type: String): Boolean {
        val securityFields =
            availableSecurityFields!!.securityFields!!
        return isSecurityField("SSN", type, securityFields, SecurityField.SSN)
                || isSecurityField("PIN", type, securityFields, SecurityField.PIN)
                || isSecurityField("BDAY", type, securityFields, SecurityField.BIRTHDAY)
                || isSecurityField("CPNI", type, securityFields, SecurityField.CPNI_PASSWORD)
                || isSecurityField("BILL", type, securityFields, SecurityField.BILL_AMOUNT)
                || isSecurityField("ZIP", type, securityFields, SecurityField.ZIP)
                || isSecurityField("BILLING_ZIP", type, securityFields, SecurityField.BILLING_ZIP)
                || isSecurityField("SERVICE_ADDRESS_ZIP", type, securityFields, SecurityField.SERVICE_ADDRESS_ZIP)
                || isSecurityField("BILLING_POSTAL_CODE", type, securityFields, SecurityField.BILLING_POSTAL_CODE)
                || isSecurityField(
            "SERVICE_ADDRESS_POSTAL_CODE",
            type,
            securityFields,
            SecurityField.SERVICE_ADDRESS_POSTAL_CODE
        )
    }

    private fun isSecurityField(
        securityQuestionName: String,
        type: String,
        securityFeilds: Set<SecurityField>,
        securityFeild: SecurityField
    ): Boolean {
        return securityQuestionName.equals(
            type,
            ignoreCase = true
        ) && securityFeilds.contains(securityFeild)
    }

    /**
     * The full option list is rebuilt from configuredSecurityQuestionOptions on each call, before
     * sibling selections are removed.
     */
    private fun rebuildSecurityQuestionSpinners() {
        val allQuestions = buildSecurityQuestionList(
            configuredSecurityQuestionOptions
        )
        rebuildQuestionSpinners(
            securityQuestionSpinners,
            allQuestions
        )
    }

    private fun rebuildHintQuestionSpinners() {
        val allQuestions = buildHintQuestionsList(availableSecurityFields!!.hintQuestionRefMap)
        rebuildQuestionSpinners(hintQuestionSpinners, allQuestions)
    }

    /**
     * Each spinner is offered all questions except those selected in the other spinners. With
     * [A,B,C,D] and selections A, B and C, the first spinner gets [A,D], the second [B,D] and the
     * third [C,D].
     */
    private fun rebuildQuestionSpinners(
        securityQuestionSpinners: List<SecurityQuestionSpinner>?,
        allQuestions: List<Question>
    ) {
        if (securityQuestionSpinners != null) {
            var i = 0
            val spinnerListSize = securityQuestionSpinners.size
            while (i < spinnerListSize) {
                val questionToCheck = securityQuestionSpinners[i]
                val questionsToExclude =
                    ArrayList<Question>()
                for (question in securityQuestionSpinners) {
                    if (questionToCheck != question) {
                        val selectedQuestion = question.selectedQuestion
                        if (selectedQuestion != null) {
                            questionsToExclude.add(selectedQuestion)
                        }
                    }
                }
                // When SSN is required, the first spinner stays fixed on SSN.
                if (i == 0) {
                    if (registrationParameters?.isSsnRequired == true) {
                        // The first spinner only offers SSN; no need to rebuild.
                    } else {
                        // Each spinner gets its own copy because alterSpinnerWithExcludedQuestions
                        // removes from the list in place; a shared list would lose questions
                        // removed for earlier spinners.
                        alterSpinnerWithExcludedQuestions(
                            questionToCheck,
                            questionsToExclude,
                            java.util.ArrayList(allQuestions)
                        )
                    }
                } else {
                    alterSpinnerWithExcludedQuestions(
                        questionToCheck,
                        questionsToExclude,
                        java.util.ArrayList(allQuestions)
                    )
                }
                i++
            }
        }
    }

    /**
     * The current selection is read before the adapter is swapped, then found again in the new
     * adapter and reselected there.
     */
    private fun alterSpinnerWithExcludedQuestions(
        question: SecurityQuestionSpinner,
        excludedQuestions: List<Question>,
        allQuestions: MutableList<Question>
    ) {
        val selectedQuestion = question.selectedQuestion
        allQuestions.removeAll(excludedQuestions)
        val adapter = RegistrationAdapter(activity, allQuestions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        question.setAdapter(adapter)
        if (selectedQuestion != null) {
            for (i in 0 until adapter.count) {
                if (selectedQuestion == adapter.getItem(i)) {
                    // The position tag is set before setSelection so that QuestionListener sees an
                    // unchanged position and does not start another rebuild. Passing reset as
                    // false keeps the input field the user is typing in.
                    question.spinner.setTag(R.id.position, i)
                    question.spinner.setSelection(i, false)
                    buildInputType(
                        question,
                        question.selectedQuestion,
                        false
                    )
                }
            }
        }
    }

    /**
     * Sets the input type and maximum length by question: BDAY and SSN are numeric with 4
     * characters, CPNI allows 30, ZIP variants are numeric with 5, postal codes allow 6 and
     * anything else is text with 50. The answer field is then refilled from any stored answer.
     */
    private fun buildInputType(
        spinner: SecurityQuestionSpinner,
        selectedQuestion: Question,
        reset: Boolean
    ) {
        val questionName = selectedQuestion.questionName
        if (reset) {
            // A reset creates a new input field; without it, the current field and its text are
            // kept.
            spinner.addEditText(activity)
        }
        if ("BDAY" == questionName || "SSN" == questionName) {
            spinner.setInputType(InputType.TYPE_CLASS_NUMBER)
            spinner.setMaxLength(4)
        } else if ("CPNI" == questionName) {
            spinner.setMaxLength(30)
        } else if ("ZIP" == questionName || "BILLING_ZIP" == questionName || "SERVICE_ADDRESS_ZIP" == questionName) {
            spinner.setInputType(InputType.TYPE_CLASS_NUMBER)
            spinner.setMaxLength(5)
        } else if ("POSTALCODE" == questionName
            || "BILLING_POSTAL_CODE" == questionName
            || "SERVICE_ADDRESS_POSTAL_CODE" == questionName
        ) {
            spinner.setMaxLength(6)
        } else {
            spinner.setMaxLength(50)
            spinner.setInputType(InputType.TYPE_CLASS_TEXT)
        }
        // Security answers are checked before hint answers, so if both bundles hold the same
        // question name, the security answer wins.
        if (enteredSecurityQuestionAnswers!!.containsKey(selectedQuestion.questionName)) {
            spinner.input.setText(
                enteredSecurityQuestionAnswers!!.getString(selectedQuestion.questionName)
            )
        } else if (enteredHintQuestionAnswers!!.containsKey(selectedQuestion.questionName)) {
            spinner.input.setText(
                enteredHintQuestionAnswers!!.getString(selectedQuestion.questionName)
            )
        }
    }

    /**
     * The adapter must be set before the listener is created, because the listener's init reads
     * selectedQuestion to build the input field.
     */
    private fun buildQuestionSpinner(
        questions: List<Question>,
        questionType: RegistrationQuestionType
    ): SecurityQuestionSpinner {
        val adapter = RegistrationAdapter(activity, questions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val tableLayout: LinearLayout =
            if (questionType === RegistrationQuestionType.SECURITY) {
                securityQuestionsTable
            } else {
                hintQuestionsTable
            }
        val questionSpinner = SecurityQuestionSpinner(activity, tableLayout)
        questionSpinner.setAdapter(adapter)
        questionSpinner.spinner.onItemSelectedListener =
            QuestionListener(questionSpinner, questionType)
        return questionSpinner
    }

    /**
     * Falls back to the static CPNI text when the parameters give no label or an empty one.
     */
    private fun getCpniPasswordLabel(): String {
        val cpniPasswordLabel = registrationParameters?.cpniPasswordLabel
        return if (cpniPasswordLabel == null || cpniPasswordLabel.length == 0) {
            StaticSecurityQuestions.CPNI.questionText
        } else {
            cpniPasswordLabel
        }
    }

    /**
     * Both buttons are 140 by 20 dp; the continue button reads "continue" in recovery mode and
     * "register" otherwise. Nothing is set when no activity is attached.
     */
    fun createButtons(cancelButton: Button, continueButton: Button) {
        val activity = activity
        if (activity != null) {
            val buttonHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, activity.resources.displayMetrics
            ).toInt()
            val buttonWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 140f, activity.resources.displayMetrics
            ).toInt()
            UtilPrimaryColors.setAsSecondaryButton(cancelButton)
            UtilPrimaryColors.setAsPrimaryButton(continueButton)
            cancelButton.width = buttonWidth
            cancelButton.height = buttonHeight
            cancelButton.text = activity.getString(R.string.registration_btn_cancel)
            continueButton.width = buttonWidth
            continueButton.height = buttonHeight
            if (!isRecoveringCredentials) {
                continueButton.setText(R.string.registration_btn_register)
            } else {
                continueButton.setText(R.string.registration_btn_continue)
            }
        }
    }

    /**
     * One listener per spinner; it remembers which group the spinner belongs to, so only that
     * group is rebuilt.
     */
    private inner class QuestionListener internal constructor(
        question: SecurityQuestionSpinner,
        questionType: RegistrationQuestionType
    ) :
        AdapterView.OnItemSelectedListener {
        private val question: SecurityQuestionSpinner
        private val registrationQuestionType: RegistrationQuestionType

        /**
         * The input field for the initial selection is built here, so every spinner from
         * buildQuestionSpinner has a field as soon as it is created.
         */
        init {
            this.question = question
            registrationQuestionType = questionType
            this@RegistrationReviewFragment.buildInputType(
                this.question,
                this.question.selectedQuestion,
                true
            )
        }

        override fun onItemSelected(
            parent: AdapterView<*>, view: View?,
            position: Int, l: Long
        ) {
            // A missing tag on the first callback, or a position that differs from the tag, counts
            // as a new selection; a rebuild sets the tag to match, which stops repeat rebuilds.
            val prevposition = parent.getTag(R.id.position)
            if (prevposition == null || prevposition as Int != position) {
                rebuildSpinners()
                buildInputType(
                    question,
                    parent.getItemAtPosition(position) as Question,
                    true
                )
                question.input.requestFocus()
            }
        }

        /**
         * Rebuilds only the spinner group of this listener's type.
         */
        private fun rebuildSpinners() {
            val hintType = RegistrationQuestionType.HINT
            val securityType = RegistrationQuestionType.SECURITY
            if (registrationQuestionType === hintType) {
                rebuildHintQuestionSpinners()
            } else if (registrationQuestionType === securityType) {
                rebuildSecurityQuestionSpinners()
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }

    /**
     * Counts the accepted answers. With 3 spinners and 2 required, one failure leaves 2, so no
     * errors are shown and the result is true; two failures leave 1, so errors appear on both
     * failed spinners and the result is false.
     */
    internal fun verifySecurityQuestions(
        securityFieldAnswerMap: MutableMap<SecurityField, String>,
        existingHintQuestionsAnswerMap: MutableMap<String, String>
    ): Boolean {
        var questionsPassedVerification = securityQuestionSpinners.size
        val errorMessagesByInvalidSpinners = HashMap<SecurityQuestionSpinner, String>()

        // check all input fields
        for (questionSpinner in securityQuestionSpinners) {
            val errorMessage = verifyQuestion(
                questionSpinner,
                securityFieldAnswerMap,
                existingHintQuestionsAnswerMap
            )
            // if error message is not blank, verification for the question failed
            if (errorMessage.isNotBlank()) {
                errorMessagesByInvalidSpinners[questionSpinner] = errorMessage
                questionsPassedVerification--
            }
        }

        // set error messages to each invalid spinner if the user has not answered the minimum number of security questions correctly
        for (questionSpinner in securityQuestionSpinners) {
            // Errors appear only when too few answers passed; otherwise every spinner's error is
            // cleared, including those of failed spinners.
            questionSpinner.setError(
                if (questionsPassedVerification < numberOfSecurityQuestionsRequired)
                    errorMessagesByInvalidSpinners[questionSpinner]
                else
                    null
            )
        }

        // compare how many questions have passed verification to the minimum number of questions required
        return questionsPassedVerification >= numberOfSecurityQuestionsRequired
    }

    /**
     * Each non-empty answer is stored under its question name. Because the required count equals
     * the number of hint spinners, every one of them must be answered.
     */
    internal fun verifyNewHintQuestions(
        hintQuestions: MutableMap<String, String>
    ): Boolean {
        var questionsPassedVerification = hintQuestionSpinners.size
        val errorMessagesByInvalidSpinners = HashMap<SecurityQuestionSpinner, String>()
        for (questionSpinner in hintQuestionSpinners) {
            val question = questionSpinner.selectedQuestion
            val userInput = questionSpinner.input.text.toString()
            if (!UtilString.isNullOrEmpty(userInput)) {
                hintQuestions[question.questionName] = userInput
            } else {
                errorMessagesByInvalidSpinners[questionSpinner] = "Please answer the question."
                questionsPassedVerification--
            }
        }

        for (questionSpinner in hintQuestionSpinners) {
            questionSpinner.setError(
                if (questionsPassedVerification < numberOfHintQuestionsToPrompt)
                    errorMessagesByInvalidSpinners[questionSpinner]
                else
                    null
            )
        }
        return questionsPassedVerification >= numberOfHintQuestionsToPrompt
    }

    /**
     * Picks a check by question name, ignoring case. Accepted answers are stored under their
     * SecurityField in securityFieldAnswerMap, and any other name is treated as an existing hint
     * question and stored by name. The returned message is blank when the answer is accepted.
     */
    fun verifyQuestion(
        spinner: SecurityQuestionSpinner,
        securityFieldAnswerMap: MutableMap<SecurityField, String>,
        existingHintQuestionsAnswerMap: MutableMap<String, String>
    ): String {
        val selectedQuestion = spinner.selectedQuestion
        var errorMessage = ""
        val questionName = selectedQuestion?.questionName ?: ""
        val userInput = spinner.input.text.toString()
        if ("SSN".equals(questionName, ignoreCase = true)) {
            // Exactly four digits: "1234" passes and "123" fails.
            if (Pattern.compile("^\\d{4}$").matcher(userInput).matches()) {
                securityFieldAnswerMap[SecurityField.SSN] = userInput
            } else {
                errorMessage = "Please enter the correct SSN."
            }
        } else if ("PIN".equals(questionName, ignoreCase = true)) {
            if (!UtilString.isNullOrEmpty(userInput)) {
                securityFieldAnswerMap[SecurityField.PIN] = userInput
            } else {
                errorMessage = "Please enter the correct pin."
            }
        } else if ("BDAY".equals(questionName, ignoreCase = true)) {
            // Two digits from 01 to 12 followed by two more digits: "0785" passes and "1385"
            // fails.
            if (Pattern.compile("^((0[1-9])|(1[0-2]))\\d{2}$").matcher(userInput).matches()) {
                securityFieldAnswerMap[SecurityField.BIRTHDAY] = userInput
            } else {
                errorMessage = "Please enter the correct birthday."
            }
        } else if ("CPNI".equals(questionName, ignoreCase = true)) {
            if (!UtilString.isNullOrEmpty(userInput)) {
                securityFieldAnswerMap[SecurityField.CPNI_PASSWORD] = userInput
            } else {
                errorMessage = "Please enter the correct ${getCpniPasswordLabel()}."
            }
        } else if ("BILL".equals(questionName, ignoreCase = true)) {
            if (!UtilString.isNullOrEmpty(userInput)) {
                // Everything except digits, '-' and '.' is stripped, so "$1,234.50" is stored as
                // "1234.50".
                val regex = Regex("[^\\d\\-\\.]")
                val amount = regex.replace(userInput, "")
                securityFieldAnswerMap[SecurityField.BILL_AMOUNT] = amount
            } else {
                errorMessage = "Please enter the proper recent bill amount."
            }
        } else if ("ZIP".equals(questionName, ignoreCase = true)) {
            if (UtilInputValidation.validateUsZip(userInput)) {
                securityFieldAnswerMap[SecurityField.ZIP] = userInput
            } else {
                errorMessage = "Please enter the correct zip code."
            }
        } else if ("POSTALCODE".equals(questionName, ignoreCase = true)) {
            // The input is uppercased with the default locale both before validation and for
            // storage.
            if (UtilInputValidation.validateCanadianZip(userInput.uppercase(Locale.getDefault()))) {
                securityFieldAnswerMap[SecurityField.POSTAL_CODE] = userInput.uppercase(
                    Locale.getDefault()
                )
            } else {
                errorMessage = "Please enter the correct postal code."
            }
        } else if ("BILLING_ZIP".equals(
                questionName,
                ignoreCase = true
            )
        ) {
            if (UtilInputValidation.validateUsZip(userInput)) {
                securityFieldAnswerMap[SecurityField.BILLING_ZIP] = userInput
            } else {
                errorMessage = "Please enter the correct billing zip code."
            }
        } else if ("BILLING_POSTAL_CODE".equals(
                questionName,
                ignoreCase = true
            )
        ) {
            if (UtilInputValidation.validateCanadianZip(userInput.uppercase(Locale.getDefault()))) {
                securityFieldAnswerMap[SecurityField.BILLING_POSTAL_CODE] = userInput.uppercase(
                    Locale.getDefault()
                )
            } else {
                errorMessage = "Please enter the correct billing postal code."
            }
        } else if ("SERVICE_ADDRESS_ZIP".equals(
                questionName,
                ignoreCase = true
            )
        ) {
            if (UtilInputValidation.validateUsZip(userInput)) {
                securityFieldAnswerMap[SecurityField.SERVICE_ADDRESS_ZIP] = userInput
            } else {
                errorMessage = "Please enter the correct service address zip code."
            }
        } else if ("SERVICE_ADDRESS_POSTAL_CODE".equals(
                questionName,
                ignoreCase = true
            )
        ) {
            if (UtilInputValidation.validateCanadianZip(userInput.uppercase(Locale.getDefault()))) {
                securityFieldAnswerMap[SecurityField.SERVICE_ADDRESS_POSTAL_CODE] = userInput.uppercase(
                    Locale.getDefault()
                )
            } else {
                errorMessage = "Please enter the correct service address postal code."
            }
        } else {
            // Any non-empty answer is accepted for a hint question; it is not checked here.
            if (!UtilString.isNullOrEmpty(userInput)) {
                existingHintQuestionsAnswerMap[questionName] = userInput
            } else {
                errorMessage = "Please enter the answer."
            }
        }
        return errorMessage
    }

    /**
     * Copies each non-blank hint answer into registration.hintAnswerMap, creating the map when it
     * is null. It stops at the first blank answer, marks that spinner with an error and returns
     * false. Spinners with no selected question are skipped.
     */
    private fun verifyHintQuestions(): Boolean {
        for (filledInSpinner in hintQuestionSpinners) {
            val question = filledInSpinner.selectedQuestion
            if (question != null) {
                val inputText = filledInSpinner.input.text.toString()
                if (inputText.isNotBlank()) {
                    if (null == registration!!.hintAnswerMap) {
                        registration!!.hintAnswerMap = HashMap()
                    }
                    registration!!.hintAnswerMap[question.questionName] = inputText
                } else {
                    filledInSpinner.setError(
                        getString(R.string.registration_validation_msg_invalid_hint_question_answer)
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * Determines if it is time to change an account's security questions.
     * @return True if the number of questions to prompt is covered by the configured questions, exceeds the
     * account's current questions and SSN is not required; otherwise, false.
     */
    protected open fun promptUserToSelectNewHintQuestions(): Boolean {
        // For example, 5 configured questions, 1 current and a prompt count of 3 gives true; a
        // prompt count of 6 gives false because it exceeds the configured questions.
        val configuredQuestionsCount = availableSecurityFields!!.hintQuestionRefMap.size
        val currentQuestionsCount =
            availableSecurityFields.hintQuestions.size
        val promptCount = registrationParameters?.numberOfHintQuestionsToPrompt ?: 0
        return promptCount <= configuredQuestionsCount && promptCount > currentQuestionsCount && registrationParameters?.isSsnRequired != true
    }

    /**
     * Zero when no parameters are loaded.
     */
    protected open fun getNumberOfSecurityQuestionsRequired(): Int {
        return registrationParameters?.numberOfSecurityQuestionsRequired ?: 0
    }

    /**
     * Reads the comma-separated question names from the parameters, or from the lost-credentials
     * list when asked. With no parameters the result is empty.
     */
    protected open fun getConfiguredSecurityQuestionOptions(
        useLostCredentials: Boolean = false
    ): MutableList<String> {
        if (registrationParameters != null) {
            // When SSN is required and only one question is needed, SSN is the only option.
            if (registrationParameters!!.isSsnRequired
                && getNumberOfSecurityQuestionsRequired() == 1
            ) {
                return arrayListOf("SSN")
            }
            val questionsList: MutableList<String> =
                LinkedList(
                    if (useLostCredentials) {
                        convertToList(
                            registrationParameters!!.lostCredentialsSecurityQuestions
                        )
                    } else {
                        convertToList(
                            registrationParameters!!.securityQuestions
                        )
                    }
                )
            // When SSN is required, SSN is moved to the front, or added there even if the list
            // lacks it: "PIN,SSN,BDAY" becomes [SSN, PIN, BDAY]. remove takes out only the first
            // "SSN".
            return if (registrationParameters!!.isSsnRequired) {
                val removedTypedSSN = "SSN"
                questionsList.remove(removedTypedSSN)
                val listWithSsnFirst: MutableList<String> =
                    LinkedList()
                listWithSsnFirst.add(removedTypedSSN)
                listWithSsnFirst.addAll(questionsList)
                listWithSsnFirst
            } else {
                questionsList
            }
        } else {
            return ArrayList()
        }
    }

    /**
     * With a null or empty domain no request is made, and initialize is not run from here.
     */
    private fun getRegistrationParameters(gson: Gson) {
        val domain = serviceProviderContext!!.currentDomain
        if (!UtilString.isNullOrEmpty(domain)) {
            object : GetRegistrationSettingsTask<RegistrationReviewFragment>(
                activity, this, prefs, gson,
                serviceProviderContext!!
            ) {
                override fun doAfterOnUiThread(
                    fragment: RegistrationReviewFragment,
                    result: CoopDetail?
                ) {
                    super.doAfterOnUiThread(fragment, result)
                    // A result that arrives while the fragment is not active and visible is
                    // ignored.
                    if (this@RegistrationReviewFragment.isActiveAndVisible) {
                        if (result != null && result.registrationParameters != null) {
                            registrationParameters = result.registrationParameters
                            // initialize recomputes these two values as well; it is called after
                            // parameters are stored.
                            numberOfSecurityQuestionsRequired = getNumberOfSecurityQuestionsRequired()
                            configuredSecurityQuestionOptions = getConfiguredSecurityQuestionOptions()
                            initialize()
                        } else if (this@RegistrationReviewFragment.activity != null && this@RegistrationReviewFragment.buttonListener === registrationListener) {
                            Logger.e(javaClass, "Unable to download the registration parameters.")
                            showMessageView(
                                null,
                                getString(R.string.generic_toast_msg_config_error),
                                true
                            )
                        }
                    }
                }
            }.execute(domain)
        }
    }

    /**
     * This pair switches the loading indicator by the view model's loading state; setupObserver
     * calls them on setup and in each result callback.
     */
    private fun showProgressViewIfLoading() {
        if (accountViewModel.isLoading) {
            loadingIndicator.showProgressView()
        }
    }

    private fun showContentViewIfDoneLoading() {
        if (!accountViewModel.isLoading) {
            loadingIndicator.showContentView()
        }
    }

    companion object {
        lateinit var loadingIndicator: ContentEmptyProgressView
        private const val CURRENT_VIEW_ID = "currentViewId"
        /**
         * These keys are shared by the arguments bundle and the saved-state bundle.
         */
        const val REGISTRATION = "registration"
        const val OLD_USERNAME = "oldUsername"
        private const val REGISTRATION_PARAMETERS = "registrationParameters"
        private const val ENTERED_SECURITY_QUESTION_ANSWERS =
            "enteredSecurityQuestionAnswers"
        private const val ENTERED_HINT_QUESTION_ANSWERS = "enteredHintQuestionAnswers"
        private const val NUMBER_OF_SECURITY_QUESTIONS_REQUIRED =
            "numberOfSecurityQuestionsRequired"
        private const val CONFIGURED_SECURITY_QUESTION_OPTIONS =
            "configuredSecurityQuestionOptions"
        const val RECOVERY_MODE = "recoveryMode"
        const val CREDENTIAL_RECOVERY = true

        /**
         * Rejects a null registration. The recovery flag is not put in the arguments, so fragments
         * built here start outside recovery mode.
         */
        fun newInstance(registration: Registration?, oldUsername: String = ""): RegistrationReviewFragment {
            if (registration == null) {
                throw IllegalArgumentException("parameter Registration must not be null")
            }
            val fragment = RegistrationReviewFragment()
            val bundle = Bundle()
            bundle.putParcelable(REGISTRATION, registration)
            bundle.putString(OLD_USERNAME, oldUsername)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Writes each spinner's current text under its selected question's name; a null list is
         * ignored.
         */
        private fun populateBundleWithAnswers(
            bundle: Bundle, spinners: List<SecurityQuestionSpinner>?
        ) {
            if (spinners != null) {
                for (spinner in spinners) {
                    val questionName = spinner.selectedQuestion.questionName
                    val answer = spinner.input.text.toString()
                    bundle.putString(questionName, answer)
                }
            }
        }

        /**
         * Splits on commas and drops blank entries: "A,,B" gives [A, B], and a null or empty
         * string gives an empty list.
         */
        @JvmStatic
        fun convertToList(csv: String?): List<String> {
            return if (csv == null || csv.isEmpty()) {
                ArrayList()
            } else {
                val list =
                    csv.split(",".toRegex()).filterNot { it.isBlank() }
                LinkedList(list)
            }
        }
    }
}
