/*
 * Drives the general inquiry contact flow. GeneralInquiryFragment reports the chosen contact
 * option. For outage ("oms") options, the accounts are narrowed to those able to report an outage,
 * and outage terms and conditions are loaded through a model controller subscription, shown in a
 * dialog, and then accepted or declined. Control then passes to SelectAccountForContactUsActivity.
 * Service location callbacks and Otto bus events swap a custom form, outage contact settings or
 * send confirmation fragment into the content container on the back stack. The selected option and
 * the loaded terms survive recreation through the saved state bundle.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NoOpSubscriber;
import coop.nisc.android.core.event.servicestatus.OutageContactSettingsCancelledEvent;
import coop.nisc.android.core.event.servicestatus.OutageContactSettingsCompletedEvent;
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier;
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment;
import coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment;
import coop.nisc.android.core.ui.fragment.CustomFormFragment;
import coop.nisc.android.core.ui.fragment.GeneralInquiryFragment;
import coop.nisc.android.core.ui.fragment.MessageDialogFragment;
import coop.nisc.android.core.ui.fragment.OutageContactSettingsFragment;
import coop.nisc.android.core.ui.fragment.SendContactConfirmationFragment;
import coop.nisc.android.core.util.FragmentTags;
import coop.nisc.android.core.util.InternalLinking.InternalLink;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilTermsAndConditions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GeneralInquiryActivity extends BaseDisposableAwareActivity implements GeneralInquiryFragment.ContactUsContext,
        ContactUsServiceLocationSelectionFragment.AccountListContext,
        SendContactConfirmationFragment.SubmissionCanceledListener,
        MessageDialogFragment.MessageDialogListener,
        FragmentManager.OnBackStackChangedListener,
        CustomFormFragment.SubmissionCanceledListener,
        TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {

    /**
     * These four fields are set by GeneralInquiryActivity$$MemberInjector before the activity is
     * used.
     */
    @Inject SharedPreferences sharedPreferences;
    @Inject PreferenceManager preferenceManager;
    @Inject UserProfileManager userProfileManager;
    @Inject TermsAndConditionsModelController termsAndConditionsModelController;

    private static final String ERROR_DIALOG_TAG = "errorDialogTag";
    /**
     * Read from the "noServiceLocations" preference in onCreate; when true, options that require a
     * service location are reported as unsupported.
     */
    private boolean noServiceLocs;
    /**
     * Comes from the configuration's "reportOutages" permission; without it, no "oms" option is
     * supported.
     */
    private boolean hasReportOutagePermission;
    private static final String SELECTED_CONTACT_OPTION = "selectedContactOption";
    private static final String TERMS_AND_CONDITIONS = "termsAndConditions";
    /**
     * Set when an option is chosen, cleared when the account list dialog is canceled, and saved
     * across recreation. Its type decides the outage-specific paths.
     */
    private ContactOption selectedContactOption;
    private String title;
    private AccountServiceMap accountServiceMap;
    /**
     * Stays null until the outage terms have been loaded once. A null value makes an outage
     * selection request them, while a loaded value is reused for later selections.
     */
    private TermsAndConditionsSettings termsAndConditionsSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences sharedPreferences = inject(SharedPreferences.class);
        final ConfigurationManager configurationManager = inject(ConfigurationManager.class);
        // These values are read once per creation, and isOptionSupported uses them for every
        // option it checks.
        hasReportOutagePermission = configurationManager.hasPermission("reportOutages");
        noServiceLocs = sharedPreferences.getBoolean("noServiceLocations", false);

        setContentView(R.layout.activity_singlepane_empty);

        // Only the two saved fields are restored here. The fragment manager restores
        // GeneralInquiryFragment itself, so the fragment is added only on first creation.
        if (savedInstanceState != null) {
            selectedContactOption = savedInstanceState.getParcelable(SELECTED_CONTACT_OPTION);
            termsAndConditionsSettings = savedInstanceState.getParcelable(TERMS_AND_CONDITIONS);
        } else {
            GeneralInquiryFragment generalInquiryFragment = GeneralInquiryFragment.Companion.create();
            replaceFragment(R.id.root_container, generalInquiryFragment, "fragment", false);
        }

        /* Reattach this activity as listener of a restored T&C dialog */
        final TermsAndConditionsDialogFragment termsAndConditionsDialogFragment = (TermsAndConditionsDialogFragment) getSupportFragmentManager().findFragmentByTag("TermsAndConditionsDialogFragment");
        // The lookup uses the same "TermsAndConditionsDialogFragment" tag that
        // createOutageTermsAndConditionsDialogPopup shows the dialog under.
        if(termsAndConditionsDialogFragment != null){
            termsAndConditionsDialogFragment.setOnTermsAndConditionsButtonClickedListener(this);
        }

        title = getString(R.string.contact_title_general_inquiry);
        setTitle(title);
        setProgressDialogMsg(getString(R.string.generic_dialog_msg_loading));
        // Registering this activity lets onBackStackChanged restore the title whenever the back
        // stack becomes empty.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /***
     * Store variables that need to persist in SavedInstanceState
     * @param outState bundle used to keep variables
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SELECTED_CONTACT_OPTION, selectedContactOption);
        outState.putParcelable(TERMS_AND_CONDITIONS, termsAndConditionsSettings);
    }

    @Override
    public void onContactOptionSelected(final ContactOption contactOption,
                                        final List<? extends Account> accounts, ArrayList<ServiceOrderTypeVerifier> serviceOrderTypeVerifiers) {
        // The "oms" check here ignores case, while isOptionSupported, getServiceTypesToDisplay and
        // onCreateDisposables compare the type exactly.
        selectedContactOption = contactOption;
        // The incoming list is copied into an ArrayList<Account> because the account map and the
        // outage filter take that type.
        final ArrayList<Account> allAccountsForSelectedUtility = new ArrayList<>(accounts);
        if (selectedContactOption != null && "oms".equalsIgnoreCase(selectedContactOption.getType())) {
            final ArrayList<Account> accountsThatCanReportAnOutageForSelectedUtility = UtilAccount.getAccountsThatCanReportAnOutage(
                    allAccountsForSelectedUtility, getCoopSettings());
            accountServiceMap = new AccountServiceMap(accountsThatCanReportAnOutageForSelectedUtility);
            // There are three outcomes. With no terms loaded yet, they are fetched and
            // TermsAndConditionsSettingsSubscriber continues the flow. With terms that must be
            // shown, the dialog waits for accept or decline. Otherwise the flow goes straight on.
            if (termsAndConditionsSettings == null) {
                addTermsAndConditionsDisposable();
            } else if (termsAndConditionsSettings.shouldDisplayTerms()) {
                createOutageTermsAndConditionsDialogPopup();
            } else {
                continueContactUsWorkflow();
            }
        } else {
            accountServiceMap = new AccountServiceMap(allAccountsForSelectedUtility);
            continueContactUsWorkflow();
        }
    }

    @Override
    public void showLoadingIndicator() {
        showLoading();
    }

    @Override
    public void removeLoadingIndicator() {
        removeLoading();
    }

    /**
     * The listener is set before show(), so accept and decline reach onAcceptBtnClicked and
     * onDeclineBtnClicked.
     */
    void createOutageTermsAndConditionsDialogPopup() {
        final TermsAndConditionsDialogFragment termsAndConditionsDialogFragment = TermsAndConditionsDialogFragment.newInstance(termsAndConditionsSettings);
        termsAndConditionsDialogFragment.setOnTermsAndConditionsButtonClickedListener(this);
        termsAndConditionsDialogFragment.show(getSupportFragmentManager(), "TermsAndConditionsDialogFragment");
    }

    void continueContactUsWorkflow() {
        final InternalLink internalLink = getIntent().getParcelableExtra("internalLink");
        // FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities above an existing
        // SelectAccountForContactUsActivity in the task and bring it forward, instead of stacking
        // another one. The internalLink from this activity's intent is forwarded unchanged.
        startActivity(new Intent(this, SelectAccountForContactUsActivity.class)
                .putExtra("coop.nisc.android.core.ContactOption", selectedContactOption)
                .putExtra("coop.nisc.android.core.Title", title)
                .putExtra("coop.nisc.android.core.AccountServiceMap", accountServiceMap)
                .putExtra("internalLink", internalLink)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public boolean isOptionSupported(final ContactOption option, final List<? extends Account> accounts) {
        final ArrayList<Account> accountArrayList = new ArrayList<>();
        accountArrayList.addAll(accounts);
        // The accounts are copied into an ArrayList, the outage service list is taken from coop
        // settings, and the work is delegated to the static rules below.
        return isOptionSupported(option, accountArrayList, getCoopSettings().getServicesToReportOutagesOnList(),hasReportOutagePermission, noServiceLocs);
    }

    /**
     * An option is unsupported in three cases: it is an "oms" option and either the permission is
     * missing or no account can report an outage; it is hidden from contact us or has an empty
     * title; or it requires a service location while the user has none. For example, a visible
     * "Billing" option that requires a service location, with noServiceLocs true, returns false.
     */
    public static boolean isOptionSupported(final ContactOption option, final List<Account> accounts, final List<String> servicesToReportOutagesOnList, boolean hasReportOutagePermission, boolean noServiceLocs) {

        boolean canReportAnOutage = false;
        // The loop stops at the first account that can report. An empty list leaves the flag
        // false, so "oms" options are unsupported when there are no accounts.
        for (Account account : accounts) {
            if (UtilAccount.canAccountReportOutage(account, servicesToReportOutagesOnList)) {
                canReportAnOutage = true;
                break;
            }
        }

        boolean isSupported = true;

        if ("oms".equals(option.getType())
                && (!hasReportOutagePermission || !canReportAnOutage)) {
            isSupported = false;
        }

        // No branch sets the flag back to true, so a false from the outage check stays false even
        // when this visibility check passes.
        if (option.showOnContactUs() && !UtilString.isNullOrEmpty(option.getTitle())) {

            if (option.requiresServiceLocation() && noServiceLocs) {
                isSupported = false;
            }
        } else isSupported = false;
        return isSupported;
    }

    @Override
    public void handleNoOptions() {
        // The last argument is used as the message dialog's tag.
        showMessage(getString(R.string.generic_dialog_title_error), getString(R.string.contact_dialog_msg_no_contact_options), true, false, "GeneralInquiryActivity");
    }

    @Override
    public void serviceLocationSelected(Account account, ServiceLocation serviceLocation, ArrayList<RegisteredContact> registeredContacts, boolean isOnlyServiceLoc) {
        /* Remove the ContactUsServiceLocationSelectionFragment */
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String contactUsAccountSelectionFragmentTag = "ContactUsServiceLocationSelectionFragment";
        Fragment contactUsFragment = fragmentManager.findFragmentByTag(contactUsAccountSelectionFragmentTag);

        // When the location selection fragment is still present, the latest back stack entry is
        // popped if there is one, and the fragment is also removed directly. Either way it no
        // longer shows under the next fragment.
        if (contactUsFragment != null)
        {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }

            fragmentManager
                    .beginTransaction()
                    .remove(contactUsFragment)
                    .commit();
        }

        final Fragment confirmationFragment;
        final String tagToUse;
        // Custom form options are checked first, then outage contact settings, and everything else
        // gets the plain send confirmation. selectedContactOption must be non-null here because
        // its type is read without a check.
        if ("customFormType".equals(selectedContactOption.getType())) {
            confirmationFragment = CustomFormFragment.create(selectedContactOption, account, serviceLocation, false);
            tagToUse = "CustomFormFragment";
        } else if (showOutageContactSettings(registeredContacts)) {
            // The stored "email" preference is passed on, and an empty string is used when it is
            // absent.
            String accountEmail = sharedPreferences.getString("email", "");
            confirmationFragment = OutageContactSettingsFragment.Companion.newInstance(accountEmail, account, serviceLocation, registeredContacts);
            tagToUse = OutageContactSettingsFragment.Companion.getTAG();
        } else {
            confirmationFragment = SendContactConfirmationFragment.Companion.newInstance(selectedContactOption, account, serviceLocation, false, "", false);
            tagToUse = FragmentTags.Companion.getSEND_CONTACT_CONFIRMATION();
        }

        /* Add the chosen fragment */
        fragmentManager
                .beginTransaction()
                .addToBackStack(tagToUse)
                .replace(R.id.content_container, confirmationFragment, tagToUse)
                .commit();
    }

    /**
     * Returns false when there are no registered contacts and the coop does not allow entering a
     * new callback number. Otherwise it returns true only for an "oms" option whose configuration
     * lists "OMS" or allows a new number. For example, with no contacts, entry allowed and type
     * "oms", the result is true even without "OMS".
     */
    private boolean showOutageContactSettings(ArrayList<RegisteredContact> registeredContacts) {
        boolean allowEntryOfNewNumber = getCoopSettings().getEnterOutageCallbackNumber();

        if (registeredContacts.isEmpty() && !allowEntryOfNewNumber) {
            return false;
        } else {
            List<String> availableSystems = getCoopConfiguration().getAvailableSystems();
            return "oms".equals(selectedContactOption.getType()) && (availableSystems.contains("OMS") || allowEntryOfNewNumber);
        }
    }

    @Override
    public void accountListDialogCanceled() {
        // With the option cleared, onCreateDisposables no longer requests terms and
        // getServiceTypesToDisplay returns an empty list.
        selectedContactOption = null;
    }

    /**
     * {@inheritDoc}
     *
     * @return either the list of service types that should be displayed on the service location selection fragment OR an empty list
     *          when the selected option is not an outage report.
     */
    @Override
    public List<String> getServiceTypesToDisplay() {
        // When the option is an outage report, the service types come from the coop's usage
        // display list. If settings are null, electric is used alone.
        if (selectedContactOption != null && "oms".equals(selectedContactOption.getType())) {
            if (getCoopSettings() != null) {
                return getCoopSettings().getServicesToDisplayForUsage();
            }
            return Collections.singletonList(Account.Companion.getSERVICE_TYPE_ELECTRIC());
        }
        return Collections.emptyList();
    }

    @Override
    public void onSubmissionCanceled() {
        closeContactConfirmationFragment();
    }

    @Override
    public void messageDialogDismissed(String tag) {
        // Only these three dialog tags clear every back stack entry. Others, such as
        // ERROR_DIALOG_TAG, leave the fragments in place.
        if("SUCCESS_DIALOG_TAG".equals(tag) || "successDialog".equals(tag) ||
                "neededDateErrorDialog".equals(tag)) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onBackStackChanged() {
        // Once every pushed fragment is gone, the action bar gets the general inquiry title back.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            resetActionBar(title);
        }
    }

    private void closeContactConfirmationFragment() {
        // The title is reset before every back stack entry is popped, which returns the screen to
        // the state it had before the first back-stack transaction.
        resetActionBar(title);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * Receives the Otto bus event sent when outage contact settings are completed. It takes the
     * location selection fragment down in the same way serviceLocationSelected does. It then shows
     * the send confirmation using the event's account, location and one-time callback choices.
     */
    @Subscribe
    public void onOutageContactSettingsCompletedEvent(final OutageContactSettingsCompletedEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String contactUsAccountSelectionFragmentTag = "ContactUsServiceLocationSelectionFragment";
        Fragment contactUsFragment = fragmentManager.findFragmentByTag(contactUsAccountSelectionFragmentTag);

        if (contactUsFragment != null)
        {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }

            fragmentManager
                    .beginTransaction()
                    .remove(contactUsFragment)
                    .commit();
        }

        SendContactConfirmationFragment confirmationFragment = SendContactConfirmationFragment.Companion.newInstance(selectedContactOption, event.getAccount(), event.getLocation(), event.getStoreOneTimeCallback(), event.getOneTimeCallBackNumber(), false);
        final String tag = FragmentTags.Companion.getSEND_CONTACT_CONFIRMATION();

        /* Add the SendContactConfirmationFragment */
        fragmentManager
                .beginTransaction()
                .addToBackStack(tag)
                .replace(R.id.content_container, confirmationFragment, tag)
                .commit();
    }

    @Subscribe
    public void onOutageContactSettingsCancelledEvent(final OutageContactSettingsCancelledEvent event) {
        // Canceling outage contact settings returns to the start, the same as a canceled
        // submission.
        closeContactConfirmationFragment();
    }

    void createFailureDialog() {
        final String errorMessage = getString(R.string.contact_message_dialog_error_message);
        final String errorTitle = getString(R.string.contact_message_dialog_error_title);

        // finishActivityOnDismiss(true) closes the activity when the user dismisses this error.
        final MessageDialogFragment messageDialogFragment =
                new MessageDialogFragment.Builder(errorTitle, errorMessage)
                        .finishActivityOnDismiss(true)
                        .build();

        messageDialogFragment.show(getSupportFragmentManager(), ERROR_DIALOG_TAG);
    }

    @Override
    public void onAcceptBtnClicked(final List<TermsAndConditionsSettings> acceptedTCSettingsList) {
        // The dialog is dismissed before the acceptance is stored and the flow moves on to account
        // selection.
        dismissTermsDialog();

        // Acceptance of the terms is recorded through the preference manager and the user profile
        // manager.
        UtilTermsAndConditions.acceptTerms(acceptedTCSettingsList, preferenceManager, userProfileManager);
        continueContactUsWorkflow();
    }

    @Override
    public void onDeclineBtnClicked(final List<TermsAndConditionsSettings> acceptedTCSettingsList) {
        dismissTermsDialog();
        // Declining the outage terms closes the activity without continuing to account selection.
        finish();
    }

    /* Dismisses the T&C dialog if it is showing */
    private void dismissTermsDialog() {
        final TermsAndConditionsDialogFragment tcDialog = (TermsAndConditionsDialogFragment) getSupportFragmentManager().findFragmentByTag("TermsAndConditionsDialogFragment");
        if (tcDialog != null) {
            tcDialog.dismiss();
        }
    }

    @Override
    protected void onCreateDisposables() {
        // When the base class asks for disposables, the terms are requested again only if an "oms"
        // option is chosen and no terms are held. This covers recreation after a selection whose
        // terms had not yet arrived.
        if (termsAndConditionsSettings == null && selectedContactOption != null && "oms".equals(selectedContactOption.getType())) {
            addTermsAndConditionsDisposable();
        }
    }

    private void addTermsAndConditionsDisposable() {
        // The OUTAGE terms request is added as a disposable, so the base class can dispose of the
        // subscription.
        final TermsAndConditionsModelController.Parameters param = new TermsAndConditionsModelController.Parameters(TermsAndConditionsTypes.OUTAGE);
        addDisposable(termsAndConditionsModelController.getFlowable(param)
                .subscribeWith(new TermsAndConditionsSettingsSubscriber()));
    }

    private class TermsAndConditionsSettingsSubscriber extends NoOpSubscriber<TermsAndConditionsSettings> {

        @Override
        public void onNext(TermsAndConditionsSettings tcSettingsObj) {
            // The result is cached before the decision so that later outage selections skip the
            // request. A null result continues without a dialog.
            termsAndConditionsSettings = tcSettingsObj;
            if (tcSettingsObj != null && tcSettingsObj.shouldDisplayTerms()) {
                createOutageTermsAndConditionsDialogPopup();
            } else {
                 continueContactUsWorkflow();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // A DataProviderException with a 404 result shows the invalid-auth dialog and stops.
            // Any other DataProviderException may supply its own message, with the outage terms
            // error as the fallback. Every other error shows that default message.
            int errorStringRes = R.string.terms_error_outage_report;
            if (throwable instanceof DataProviderException) {
                DataProviderException dataProviderException = (DataProviderException) throwable;
                if (dataProviderException.getResultCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    showInvalidAuthDialog();
                    return;
                }
                errorStringRes = dataProviderException.getErrorStringRes(errorStringRes);
            }
            showMessageDialog(getString(R.string.generic_dialog_title_error), getString(errorStringRes), false, ERROR_DIALOG_TAG);
        }
    }
}
