/*
 * Holds the state for choosing a form within one form group and exposes it as a read-only
 * StateFlow backed by a single MutableStateFlow. Construction starts a coroutine that loads
 * pre-fill data and then the group's forms. Callers then ask for a form's submission eligibility,
 * reset the selection, and acknowledge errors once shown. Every change goes through update with
 * copy, so each emission is a whole new ProgramManagementState. Instances come from the nested
 * Factory, which takes the repository and rules from the injector.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.domain.programmanagement.GetFormsForGroupRule
import coop.nisc.android.core.domain.programmanagement.GetPreFillDataRule
import coop.nisc.android.core.domain.programmanagement.GetPreFilledFormUrlRule
import coop.nisc.android.core.pojo.FormPreFillData
import coop.nisc.android.core.pojo.ProgramManagementForm
import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.pojo.exceptions.FormSelectScreenInitException
import coop.nisc.android.core.pojo.exceptions.FormSubmissionEligibilityLoadingException
import coop.nisc.android.core.repository.programmanagement.ProgramManagementRepository
import coop.nisc.android.core.server.response.DataProviderException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProgramManagementViewModel(
    private val formGroup: ProgramManagementFormGroup,
    private val customerId: Long,
    private val accountId: Long,
    private val servLocNum: String,
    private val programManagementRepository: ProgramManagementRepository,
    private val getFormsForGroupRule: GetFormsForGroupRule,
    private val getPreFillDataRule: GetPreFillDataRule,
    private val getPreFilledFormUrlRule: GetPreFilledFormUrlRule
) : ViewModel() {

    /**
     * Only this class writes to this flow; readers get the read-only view below.
     */
    private val mutableState = MutableStateFlow(ProgramManagementState())

    val state: StateFlow<ProgramManagementState> = mutableState.asStateFlow()

    /**
     * Set by the init coroutine and read by getFormUrlWithPreFilledData; it stays null until that
     * coroutine has assigned it.
     */
    private var preFillData: FormPreFillData? = null

    init {
        viewModelScope.launch {
            mutableState.update {
                it.copy(loading = true)
            }

            // This call is awaited before the forms request, so the two loads run one after the
            // other. Because it sits outside the try, the catch below does not handle exceptions
            // from it.
            preFillData = getPreFillDataRule(
                customerId.toString(),
                accountId.toString(),
                servLocNum
            )

            try {
                val forms = getFormsForGroupRule(formGroup.name, customerId, accountId, servLocNum)
                // A null forms result becomes an empty list and a null screenText becomes an empty
                // description, so these state fields never hold null.
                mutableState.update {
                    it.copy(
                        loading = false,
                        programManagementForms = forms ?: emptyList(),
                        programDescription = formGroup.screenText ?: "",
                        noFormsText = formGroup.noAvailableFormsMessage
                    )
                }
            } catch (exception: FormSelectScreenInitException) {
                // On failure the description keeps its empty default, but noFormsText is still set
                // so the no-forms message can appear alongside the error.
                mutableState.update {
                    it.copy(
                        loading = false,
                        error = exception,
                        noFormsText = formGroup.noAvailableFormsMessage
                    )
                }
            }
        }
    }

    /**
     * Returns the launched Job. It records the chosen form and clears any earlier eligibility
     * first, so a result for a previously chosen form never shows against this one while loading.
     */
    fun getFormSubmissionEligibility(form: ProgramManagementForm) = viewModelScope.launch {
        mutableState.update {
            it.copy(
                loading = true,
                selectedForm = form,
                selectedFormSubmissionEligibility = null
            )
        }

        try {
            val eligibility = programManagementRepository.getFormSubmissionEligibility(
                form.id, accountId.toString(), servLocNum
            )

            mutableState.update {
                it.copy(
                    loading = false,
                    selectedFormSubmissionEligibility = eligibility
                )
            }
        } catch (exception: DataProviderException) {
            // The message resource comes from the provider exception's getErrorStringRes, given
            // the generic contact-us string. selectedForm stays set and eligibility stays null
            // after this path.
            val thrown = FormSubmissionEligibilityLoadingException(
                exception.getErrorStringRes(R.string.generic_dialog_msg_contact_us),
                "An error occurred getting eligibility data.",
                exception
            )
            mutableState.update {
                it.copy(
                    loading = false,
                    error = thrown
                )
            }
        }
    }

    /**
     * Clears only the selection and its eligibility; loading and error keep their current values.
     */
    fun resetSelectedForm() {
        mutableState.update {
            it.copy(
                selectedForm = null,
                selectedFormSubmissionEligibility = null
            )
        }
    }

    /**
     * If this is called before the init coroutine has stored the pre-fill data, the rule receives
     * null.
     */
    fun getFormUrlWithPreFilledData(formUrl: String): String {
        return getPreFilledFormUrlRule(formUrl, preFillData)
    }

    /**
     * Clearing the error after it is displayed stops later emissions from carrying the same error
     * again.
     */
    fun errorShown() {
        mutableState.update {
            it.copy(
                error = null
            )
        }
    }

    fun descriptionExpansionChanged(expanded: Boolean) {
        mutableState.update {
            it.copy(
                isDescriptionExpanded = expanded
            )
        }
    }

    /**
     * Reads the current snapshot directly instead of collecting the flow.
     */
    fun getDescriptionExpanded() = state.value.isDescriptionExpanded

    class Factory(
        private val programGroup: ProgramManagementFormGroup,
        private val customerNumber: Long,
        private val accountNumber: Long,
        private val serviceLocationNumber: String
    ) : ViewModelProvider.Factory {

        /**
         * Resolved once, when the factory is constructed, not on each create call.
         */
        val injector: Injector = SmartHubToothpick.getInjector()

        /**
         * modelClass is ignored: this factory always builds a ProgramManagementViewModel and casts
         * it to T, so it must only be asked for that type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProgramManagementViewModel(
                programGroup,
                customerNumber,
                accountNumber,
                serviceLocationNumber,
                injector.getInstance(ProgramManagementRepository::class.java),
                injector.getInstance(GetFormsForGroupRule::class.java),
                injector.getInstance(GetPreFillDataRule::class.java),
                injector.getInstance(GetPreFilledFormUrlRule::class.java)
            ) as T
        }
    }

}
