/*
 * Holds the co-op's settings as private fields with getters, plus a hand-written parcel format
 * that lists every field twice: once in the Parcel constructor and once in writeToParcel. The two
 * must stay in step, because a parcel holds no names. Booleans go as ints 1 or 0, BigDecimals and
 * the map and set fields through Java serialization, nullable enums by name, and nested settings
 * as parcelables. The transient fields skip Gson but are in the parcel, so values set after
 * parsing survive a trip between screens. Setters exist only for the card brand flags and the
 * transient values.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.account.AccountServiceLocationDropdownFormat;
import coop.nisc.android.core.pojo.analytics.MobileAnalyticsSettings;
import coop.nisc.android.core.pojo.bill.BudgetProgram;
import coop.nisc.android.core.pojo.bill.PaperBillsPrompt;
import coop.nisc.android.core.pojo.bill.RoundUpSettings;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.usage.BidgelySettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The co-op's feature flags and texts, read from the "configurations" object of its configuration.
 * Gson fills the plain fields by name; CoopSettingsDeserializer then fills the transient ones
 * (parsed from comma-separated strings) and the accepted card flags. The whole object also
 * travels as a Parcelable, so the Parcel constructor must read in writeToParcel's order.
 */
public class CoopSettings implements Parcelable {

    /**
     * How often the co-op's custom prompt is shown to a user.
     */
    public enum CustomPromptFrequency {
        /**
         * Parcelled by constant name through readEnum. A name that matches no constant here makes
         * Enum.valueOf throw instead of giving null.
         */
        EVERY_LOGIN,
        FIRST_LOGIN,
        NUMBER_OF_DAYS
    }

    /**
     * The four brand flags are the only Gson-filled fields with setters, so they alone can be
     * changed after parsing without going through a parcel.
     */
    private boolean acceptAmexCreditCard;
    private boolean acceptDiscoverCreditCard;
    private boolean acceptMasterCardCreditCard;
    private boolean acceptVisaCreditCard;
    private boolean acceptCheckPayment;
    /**
     * A flag for cards as a whole. Nothing here combines it with the four brand flags, so each
     * getter answers for its own field only.
     */
    private boolean acceptCreditCard;
    private boolean allowCCPaymentOnPrepaid;
    private boolean allowCheckPaymentOnPrepaid;
    private boolean allowOnlyBalancePaidInFull;
    private boolean allowPayBill;
    private boolean allowScheduledPayments;
    private boolean allowStoringAccountInfo;
    private boolean useCardCode;
    /**
     * Primitive int: a value left out of the configuration reads as 0, which is also what a fresh
     * instance holds.
     */
    private int maxDaysAdvanceSchedule;
    /**
     * BigDecimal keeps amounts exact, so a fee of 1.10 stays 1.10 rather than a nearby binary
     * fraction. Each amount may be null when not configured, and null passes through the parcel as
     * null.
     */
    private BigDecimal convenienceFee;
    private BigDecimal nsfChargeAmount;
    /**
     * Minimum and maximum pairs for each payment method, with separate pairs for prepaid accounts.
     * The class stores them as given and never checks that a minimum is below its maximum.
     */
    private BigDecimal ccPaymentMin;
    private BigDecimal ccPaymentMax;
    private BigDecimal checkPaymentMin;
    private BigDecimal checkPaymentMax;
    private BigDecimal prepaidCCPaymentMin;
    private BigDecimal prepaidCCPaymentMax;
    private BigDecimal prepaidCheckPaymentMin;
    private BigDecimal prepaidCheckPaymentMax;
    /**
     * Texts shown as given. Any of them may be null, and null goes through the parcel unchanged.
     */
    private String payBillOfflineReason;
    private String scheduledPaymentDescription;
    private String scheduledPaymentBeyondDueDateWarning;
    private boolean enableReconnects;
    private String customReconnectMessage;
    private String telecomUnknownReconnectFeeMessage;
    private String updateMyAutoPayAccountsContactTrackingReasonForCommunication;
    private String updateMyAutoPayAccountsContactTrackingReasonForPower;
    private boolean showRecurringPayments;
    private boolean showStoredPaymentAccountsScreen;
    private String storedPaymentAccountsScreenText;
    private boolean showPaymentHistory;
    private boolean showBillingHistory;
    private boolean usePdfImageServer;
    private boolean allowPaymentExtensions;
    private boolean showPaymentExtensions;
    private String paymentExtensionsTac;
    private boolean showPayByCashScreen;
    private String payByCashScreenDescription;
    private String payByCashIncommConvenienceFeeDisclosure;
    private String payByCashIncommTermsAndConditions;
    private boolean showBudgetBillingScreen;
    private String budgetBillingScreenTitle;
    private String budgetBillingScreenDescription;
    /**
     * Nullable enum: the parcel carries its name or a null string, and the reader turns the name
     * back with valueOf.
     */
    private BudgetProgram defaultBudgetProgram;
    private boolean enableFixedBudgetBillingProgram;
    private String fixedBudgetBillingProgramName;
    private String fixedBudgetBillingProgramDescription;
    private boolean enableVariableBudgetBillingProgram;
    private String variableBudgetBillingProgramName;
    private String variableBudgetBillingProgramDescription;
    private boolean enableMixedBudgetBillingProgram;
    private String mixedBudgetBillingProgramName;
    private String mixedBudgetBillingProgramDescription;
    private boolean showPrepaidAccounts;
    private boolean allowUpdatesToPrepaidNoticeBal;
    private BigDecimal minimumNotificationBalance;
    /**
     * Nested settings objects go through writeParcelable, which records their class, so the reader
     * must pass their class loader to rebuild them. Null is written and read back as null.
     */
    private RoundUpSettings mobileRoundupSettings;
    private boolean showUpdatePrintedBills;
    private PaperBillsPrompt paperBillsPrompt;
    /**
     * Boxed Integer, so a month count left out stays null instead of becoming 0. writeValue and
     * readValue keep that difference through the parcel.
     */
    private Integer paperBillsPromptMonths;
    private String paperBillsCustomMessage;
    private boolean enableCustomPrompt;
    private CustomPromptFrequency customPromptFrequency;
    /**
     * Primitive int, 0 when absent. Nothing in this class relates it to customPromptFrequency.
     */
    private int customPromptDays;
    private String customPromptTitle;
    private String mobileCustomPromptText;
    private int mobileCustomPromptVersion;
    private boolean showManageAccounts;
    private boolean allowUnsubscribe;
    private boolean showManageAdditionalUsers;
    private boolean showUpdateUserPass;
    private boolean showUpdateHintQuestions;
    /**
     * A count kept as a primitive int, so 0 when the configuration leaves it out.
     */
    private int hintQuestionsToPrompt;
    private boolean twoFactorEnabled;
    private boolean smsEnabled;
    private boolean twilioSmsEnabled;
    private String openMarketSMSReplyNumber;
    private String tollFreeNumber;
    private boolean showUpdateContactInfo;
    private boolean allowSeasonalAddressChange;
    private boolean showAdditionalContactsOnFile;
    private String additionalContactsOnFileTitle;
    private String additionalContactsOnFileUpdateMode;
    private String verifiedContactsOnFileTitle;
    private boolean showAddPhoneContact;
    private boolean showPlaceOnDoNotCallList;
    private boolean allowHomePhoneChange;
    private boolean allowMobilePhoneChange;
    private boolean allowBusinessPhoneChange;
    private boolean allowEmployerNameChange;
    private boolean allowMaritalStatusChange;
    private boolean allowAdditionalNameChange;
    private boolean ivrEnabledForConsumers;
    private boolean ivrEnabledForNormalAccounts;
    private boolean ivrEnabledForBudgetAccounts;
    private boolean ivrEnabledForPrepaidAccounts;
    private boolean ivrEnabledForAnnualAccounts;
    /**
     * Notification flags and labels: each boolean is false and each label null when the
     * configuration leaves it out.
     */
    private boolean showNotifications;
    private boolean enableCondensedNotifications;
    private boolean forceCondensedNotifications;
    private String labelToDisplayForCondensedMode;
    private String labelToDisplayForAdvancedMode;
    private String condensedModeConfirmationText;
    private String advancedModeConfirmationText;
    /**
     * A number of days as a primitive int, 0 when absent.
     */
    private int paymentReminderDefaultDays;
    private boolean showUsageExplorer;
    private boolean includeCostOnGraph;
    private String costDisclaimer;
    private String costIntervalDisclaimer;
    /**
     * Kept as the single strings the configuration holds. Unlike the transient lists below,
     * nothing in this class parses them.
     */
    private String additionalChargeCodesForCostCalculation;
    private String netMeterRateSchedules;
    private String rateSchedulesToExcludeFromCost;
    private String rateSchedulesToExcludeEstimatedEditedReadings;
    private boolean showEstimatedReadings;
    private boolean showEditedReadings;
    private boolean showEstimatedEditedReadingIndicator;
    private String estimatedEditedReadingText;
    private boolean usePhysicalTimeOfUse;
    /**
     * Boxed like paperBillsPromptMonths, so an absent threshold stays null, and it is parcelled
     * with writeValue.
     */
    private Integer usageFetchLocationThreshold;
    /**
     * Starts as an empty map, so a new instance returns empty rather than null. The Parcel
     * constructor replaces it with whatever was serialized, which can be null.
     */
    private HashMap<String, String> serviceToIndustryMap = new HashMap<>();
    private BidgelySettings mobileBidgelySettings;
    private MobileAnalyticsSettings mobileAnalyticsSettings;
    private boolean enterMeterReadingsEnabled;
    private boolean enterMeterReadingsUpdatePresentAllowed;
    private boolean showUpdateMeterDescription;
    private boolean displayServiceLocationInfo;
    private boolean displayServiceLocationDescription;
    private AccountServiceLocationDropdownFormat accountServiceLocationDropdownFormat;
    private String helpEmail;
    private String helpPhoneNumber;
    private String formReceivedMessage;
    /**
     * Starts empty. After a parcel it is a new ArrayList, or null when a null list was written.
     */
    private List<String> excludedProviders = new ArrayList<>();
    private boolean tmsAvailable;
    private boolean callBackEnabled;
    private boolean enableReportAProblemDisclaimer;
    private String reportAProblemDisclaimer;
    private boolean enterOutageCallbackNumber;
    private String outageButtonLabel;
    private String outageConfirmationMessage;
    private String outageContactSettingsMessage;
    private String outageHistoryUnavailableMessage;
    private String outageLimitedHistoryMessage;
    private boolean largeOutageEvent;
    private boolean showCustomerDocuments;
    private String customerDocumentsTitle;
    private boolean showCompanyDocuments;
    private String companyDocumentsTitle;
    private boolean showDocumentVaultImagesScreen;
    private String documentVaultImagesScreenTitle;
    private String documentVaultImagesScreenText;
    private boolean programManagementScreenEnabled;
    private boolean enableMyServicesMobile;
    private boolean voteNowButtonEnabled;
    private String voteNowIntegrationUrl;
    private String chatType;
    private String chatSiteId;
    private String chatButtonText;
    /**
     * transient makes Gson skip these fields, so after parsing they keep the values set here until
     * the setters fill them. writeToParcel still writes them.
     */
    private transient List<String> servicesToDisplayForUsage = new ArrayList<>();
    private transient List<String> servicesToReportOutagesOnList = new ArrayList<>();
    private transient List<String> rateSchedulesThatMayViewDemandUsageList = new ArrayList<>();
    private transient List<String> outageDescriptions = new ArrayList<>();
    private transient long usageHistoryLimit;
    /**
     * No initializer, so null until its setter runs, and the parcel keeps null as null.
     */
    private transient HashSet<UnitsOfMeasure> typesOfServiceToIncludeOnGraph;
    /**
     * Goes through Java serialization as one object, so the value sets put in must be
     * serializable, or writeToParcel throws.
     */
    private transient HashMap<Industry, Set<UnitsOfMeasure>> industryUnitMap;

    /**
     * Leaves every field at its declared default: false, 0, null, or the empty collections set in
     * their declarations.
     */
    public CoopSettings() {
    }

    /**
     * Reads each value at the position writeToParcel wrote it. Reading one value too many or too
     * few shifts every later read onto the wrong data.
     */
    protected CoopSettings(Parcel in) {
        // Any nonzero int reads as true and 0 as false. writeToParcel only ever writes 1 or 0.
        acceptAmexCreditCard = in.readInt() != 0;
        acceptDiscoverCreditCard = in.readInt() != 0;
        acceptMasterCardCreditCard = in.readInt() != 0;
        acceptVisaCreditCard = in.readInt() != 0;
        acceptCheckPayment = in.readInt() != 0;
        acceptCreditCard = in.readInt() != 0;
        allowCCPaymentOnPrepaid = in.readInt() != 0;
        allowCheckPaymentOnPrepaid = in.readInt() != 0;
        allowOnlyBalancePaidInFull = in.readInt() != 0;
        allowPayBill = in.readInt() != 0;
        allowScheduledPayments = in.readInt() != 0;
        allowStoringAccountInfo = in.readInt() != 0;
        useCardCode = in.readInt() != 0;
        // Read as a plain int, the one non-flag value among the leading payment fields.
        maxDaysAdvanceSchedule = in.readInt();
        // readSerializable gives back the written BigDecimal or null. The cast fails only if
        // something other than a BigDecimal was written at this position.
        convenienceFee = (BigDecimal) in.readSerializable();
        nsfChargeAmount = (BigDecimal) in.readSerializable();
        ccPaymentMin = (BigDecimal) in.readSerializable();
        ccPaymentMax = (BigDecimal) in.readSerializable();
        checkPaymentMin = (BigDecimal) in.readSerializable();
        checkPaymentMax = (BigDecimal) in.readSerializable();
        prepaidCCPaymentMin = (BigDecimal) in.readSerializable();
        prepaidCCPaymentMax = (BigDecimal) in.readSerializable();
        prepaidCheckPaymentMin = (BigDecimal) in.readSerializable();
        prepaidCheckPaymentMax = (BigDecimal) in.readSerializable();
        // Strings come back exactly as written, null included.
        payBillOfflineReason = in.readString();
        scheduledPaymentDescription = in.readString();
        scheduledPaymentBeyondDueDateWarning = in.readString();
        enableReconnects = in.readInt() != 0;
        customReconnectMessage = in.readString();
        telecomUnknownReconnectFeeMessage = in.readString();
        updateMyAutoPayAccountsContactTrackingReasonForCommunication = in.readString();
        updateMyAutoPayAccountsContactTrackingReasonForPower = in.readString();
        showRecurringPayments = in.readInt() != 0;
        showStoredPaymentAccountsScreen = in.readInt() != 0;
        storedPaymentAccountsScreenText = in.readString();
        showPaymentHistory = in.readInt() != 0;
        showBillingHistory = in.readInt() != 0;
        usePdfImageServer = in.readInt() != 0;
        allowPaymentExtensions = in.readInt() != 0;
        showPaymentExtensions = in.readInt() != 0;
        paymentExtensionsTac = in.readString();
        showPayByCashScreen = in.readInt() != 0;
        payByCashScreenDescription = in.readString();
        payByCashIncommConvenienceFeeDisclosure = in.readString();
        payByCashIncommTermsAndConditions = in.readString();
        showBudgetBillingScreen = in.readInt() != 0;
        budgetBillingScreenTitle = in.readString();
        budgetBillingScreenDescription = in.readString();
        // Read by hand as a name, the same way readEnum handles the later enums: null gives null,
        // a known name gives its constant, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        String defaultBudgetProgramName = in.readString();
        defaultBudgetProgram = defaultBudgetProgramName == null ? null : BudgetProgram.valueOf(defaultBudgetProgramName);
        enableFixedBudgetBillingProgram = in.readInt() != 0;
        fixedBudgetBillingProgramName = in.readString();
        fixedBudgetBillingProgramDescription = in.readString();
        enableVariableBudgetBillingProgram = in.readInt() != 0;
        variableBudgetBillingProgramName = in.readString();
        variableBudgetBillingProgramDescription = in.readString();
        enableMixedBudgetBillingProgram = in.readInt() != 0;
        mixedBudgetBillingProgramName = in.readString();
        mixedBudgetBillingProgramDescription = in.readString();
        showPrepaidAccounts = in.readInt() != 0;
        allowUpdatesToPrepaidNoticeBal = in.readInt() != 0;
        // Same nullable BigDecimal read as the payment amounts.
        minimumNotificationBalance = (BigDecimal) in.readSerializable();
        // Uses the nested class's own loader so the class name recorded in the parcel can be
        // resolved. A null written there gives null.
        mobileRoundupSettings = in.readParcelable(RoundUpSettings.class.getClassLoader());
        showUpdatePrintedBills = in.readInt() != 0;
        // Name-or-null enum read through readEnum: a written null gives null here, not a default
        // constant.
        paperBillsPrompt = readEnum(in, PaperBillsPrompt.class);
        // readValue returns the boxed Integer written by writeValue, or null, so an absent month
        // count stays absent.
        paperBillsPromptMonths = (Integer) in.readValue(Integer.class.getClassLoader());
        paperBillsCustomMessage = in.readString();
        enableCustomPrompt = in.readInt() != 0;
        // The same readEnum rule applies to the prompt frequency.
        customPromptFrequency = readEnum(in, CustomPromptFrequency.class);
        customPromptDays = in.readInt();
        customPromptTitle = in.readString();
        mobileCustomPromptText = in.readString();
        mobileCustomPromptVersion = in.readInt();
        showManageAccounts = in.readInt() != 0;
        allowUnsubscribe = in.readInt() != 0;
        showManageAdditionalUsers = in.readInt() != 0;
        showUpdateUserPass = in.readInt() != 0;
        showUpdateHintQuestions = in.readInt() != 0;
        // A plain int count rather than a flag, so there is no nonzero test.
        hintQuestionsToPrompt = in.readInt();
        twoFactorEnabled = in.readInt() != 0;
        smsEnabled = in.readInt() != 0;
        twilioSmsEnabled = in.readInt() != 0;
        openMarketSMSReplyNumber = in.readString();
        tollFreeNumber = in.readString();
        showUpdateContactInfo = in.readInt() != 0;
        allowSeasonalAddressChange = in.readInt() != 0;
        showAdditionalContactsOnFile = in.readInt() != 0;
        additionalContactsOnFileTitle = in.readString();
        additionalContactsOnFileUpdateMode = in.readString();
        verifiedContactsOnFileTitle = in.readString();
        showAddPhoneContact = in.readInt() != 0;
        showPlaceOnDoNotCallList = in.readInt() != 0;
        allowHomePhoneChange = in.readInt() != 0;
        allowMobilePhoneChange = in.readInt() != 0;
        allowBusinessPhoneChange = in.readInt() != 0;
        allowEmployerNameChange = in.readInt() != 0;
        allowMaritalStatusChange = in.readInt() != 0;
        allowAdditionalNameChange = in.readInt() != 0;
        ivrEnabledForConsumers = in.readInt() != 0;
        ivrEnabledForNormalAccounts = in.readInt() != 0;
        ivrEnabledForBudgetAccounts = in.readInt() != 0;
        ivrEnabledForPrepaidAccounts = in.readInt() != 0;
        ivrEnabledForAnnualAccounts = in.readInt() != 0;
        showNotifications = in.readInt() != 0;
        enableCondensedNotifications = in.readInt() != 0;
        forceCondensedNotifications = in.readInt() != 0;
        labelToDisplayForCondensedMode = in.readString();
        labelToDisplayForAdvancedMode = in.readString();
        condensedModeConfirmationText = in.readString();
        advancedModeConfirmationText = in.readString();
        // Plain int days, read between the flag reads exactly where they were written.
        paymentReminderDefaultDays = in.readInt();
        showUsageExplorer = in.readInt() != 0;
        includeCostOnGraph = in.readInt() != 0;
        costDisclaimer = in.readString();
        costIntervalDisclaimer = in.readString();
        additionalChargeCodesForCostCalculation = in.readString();
        netMeterRateSchedules = in.readString();
        rateSchedulesToExcludeFromCost = in.readString();
        rateSchedulesToExcludeEstimatedEditedReadings = in.readString();
        showEstimatedReadings = in.readInt() != 0;
        showEditedReadings = in.readInt() != 0;
        showEstimatedEditedReadingIndicator = in.readInt() != 0;
        estimatedEditedReadingText = in.readString();
        usePhysicalTimeOfUse = in.readInt() != 0;
        // Same boxed Integer read as paperBillsPromptMonths.
        usageFetchLocationThreshold = (Integer) in.readValue(Integer.class.getClassLoader());
        // Unchecked cast: Java serialization restores the HashMap that was written, entries
        // included, or null when null was written.
        serviceToIndustryMap = (HashMap<String, String>) in.readSerializable();
        // Each nested settings object is read with its own class's loader, in the order written.
        mobileBidgelySettings = in.readParcelable(BidgelySettings.class.getClassLoader());
        mobileAnalyticsSettings = in.readParcelable(MobileAnalyticsSettings.class.getClassLoader());
        enterMeterReadingsEnabled = in.readInt() != 0;
        enterMeterReadingsUpdatePresentAllowed = in.readInt() != 0;
        showUpdateMeterDescription = in.readInt() != 0;
        displayServiceLocationInfo = in.readInt() != 0;
        displayServiceLocationDescription = in.readInt() != 0;
        // Nullable enum through readEnum. A name not among AccountServiceLocationDropdownFormat's
        // constants throws.
        accountServiceLocationDropdownFormat = readEnum(in, AccountServiceLocationDropdownFormat.class);
        helpEmail = in.readString();
        helpPhoneNumber = in.readString();
        formReceivedMessage = in.readString();
        // createStringArrayList builds a new ArrayList, replacing the list set in the declaration.
        // A null written list gives null.
        excludedProviders = in.createStringArrayList();
        tmsAvailable = in.readInt() != 0;
        callBackEnabled = in.readInt() != 0;
        enableReportAProblemDisclaimer = in.readInt() != 0;
        reportAProblemDisclaimer = in.readString();
        enterOutageCallbackNumber = in.readInt() != 0;
        outageButtonLabel = in.readString();
        outageConfirmationMessage = in.readString();
        outageContactSettingsMessage = in.readString();
        outageHistoryUnavailableMessage = in.readString();
        outageLimitedHistoryMessage = in.readString();
        largeOutageEvent = in.readInt() != 0;
        showCustomerDocuments = in.readInt() != 0;
        customerDocumentsTitle = in.readString();
        showCompanyDocuments = in.readInt() != 0;
        companyDocumentsTitle = in.readString();
        showDocumentVaultImagesScreen = in.readInt() != 0;
        documentVaultImagesScreenTitle = in.readString();
        documentVaultImagesScreenText = in.readString();
        programManagementScreenEnabled = in.readInt() != 0;
        enableMyServicesMobile = in.readInt() != 0;
        voteNowButtonEnabled = in.readInt() != 0;
        voteNowIntegrationUrl = in.readString();
        chatType = in.readString();
        chatSiteId = in.readString();
        chatButtonText = in.readString();
        // The transient lists travel in the parcel too, so values set after Gson parsing survive
        // the trip. Each may come back null.
        servicesToDisplayForUsage = in.createStringArrayList();
        servicesToReportOutagesOnList = in.createStringArrayList();
        rateSchedulesThatMayViewDemandUsageList = in.createStringArrayList();
        outageDescriptions = in.createStringArrayList();
        // Primitive long, read where writeToParcel wrote it, right after the four transient lists.
        usageHistoryLimit = in.readLong();
        // Unchecked casts of the serialized set and map. Each comes back as written, or null when
        // it was never set.
        typesOfServiceToIncludeOnGraph = (HashSet<UnitsOfMeasure>) in.readSerializable();
        industryUnitMap = (HashMap<Industry, Set<UnitsOfMeasure>>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes as 1 or 0. For example, true writes 1, which the Parcel constructor's
        // nonzero test turns back into true.
        dest.writeInt(acceptAmexCreditCard ? 1 : 0);
        dest.writeInt(acceptDiscoverCreditCard ? 1 : 0);
        dest.writeInt(acceptMasterCardCreditCard ? 1 : 0);
        dest.writeInt(acceptVisaCreditCard ? 1 : 0);
        dest.writeInt(acceptCheckPayment ? 1 : 0);
        dest.writeInt(acceptCreditCard ? 1 : 0);
        dest.writeInt(allowCCPaymentOnPrepaid ? 1 : 0);
        dest.writeInt(allowCheckPaymentOnPrepaid ? 1 : 0);
        dest.writeInt(allowOnlyBalancePaidInFull ? 1 : 0);
        dest.writeInt(allowPayBill ? 1 : 0);
        dest.writeInt(allowScheduledPayments ? 1 : 0);
        dest.writeInt(allowStoringAccountInfo ? 1 : 0);
        dest.writeInt(useCardCode ? 1 : 0);
        // Plain int, paired with readInt at the same place on the read side.
        dest.writeInt(maxDaysAdvanceSchedule);
        // writeSerializable accepts null, so an amount left unset is written as null and read back
        // as null instead of 0.
        dest.writeSerializable(convenienceFee);
        dest.writeSerializable(nsfChargeAmount);
        dest.writeSerializable(ccPaymentMin);
        dest.writeSerializable(ccPaymentMax);
        dest.writeSerializable(checkPaymentMin);
        dest.writeSerializable(checkPaymentMax);
        dest.writeSerializable(prepaidCCPaymentMin);
        dest.writeSerializable(prepaidCCPaymentMax);
        dest.writeSerializable(prepaidCheckPaymentMin);
        dest.writeSerializable(prepaidCheckPaymentMax);
        dest.writeString(payBillOfflineReason);
        dest.writeString(scheduledPaymentDescription);
        dest.writeString(scheduledPaymentBeyondDueDateWarning);
        dest.writeInt(enableReconnects ? 1 : 0);
        dest.writeString(customReconnectMessage);
        dest.writeString(telecomUnknownReconnectFeeMessage);
        dest.writeString(updateMyAutoPayAccountsContactTrackingReasonForCommunication);
        dest.writeString(updateMyAutoPayAccountsContactTrackingReasonForPower);
        dest.writeInt(showRecurringPayments ? 1 : 0);
        dest.writeInt(showStoredPaymentAccountsScreen ? 1 : 0);
        dest.writeString(storedPaymentAccountsScreenText);
        dest.writeInt(showPaymentHistory ? 1 : 0);
        dest.writeInt(showBillingHistory ? 1 : 0);
        dest.writeInt(usePdfImageServer ? 1 : 0);
        dest.writeInt(allowPaymentExtensions ? 1 : 0);
        dest.writeInt(showPaymentExtensions ? 1 : 0);
        dest.writeString(paymentExtensionsTac);
        dest.writeInt(showPayByCashScreen ? 1 : 0);
        dest.writeString(payByCashScreenDescription);
        dest.writeString(payByCashIncommConvenienceFeeDisclosure);
        dest.writeString(payByCashIncommTermsAndConditions);
        dest.writeInt(showBudgetBillingScreen ? 1 : 0);
        dest.writeString(budgetBillingScreenTitle);
        dest.writeString(budgetBillingScreenDescription);
        // Enums are written as their name, or as a null string when unset, for readEnum or the
        // inline valueOf to read back.
        dest.writeString(defaultBudgetProgram == null ? null : defaultBudgetProgram.name());
        dest.writeInt(enableFixedBudgetBillingProgram ? 1 : 0);
        dest.writeString(fixedBudgetBillingProgramName);
        dest.writeString(fixedBudgetBillingProgramDescription);
        dest.writeInt(enableVariableBudgetBillingProgram ? 1 : 0);
        dest.writeString(variableBudgetBillingProgramName);
        dest.writeString(variableBudgetBillingProgramDescription);
        dest.writeInt(enableMixedBudgetBillingProgram ? 1 : 0);
        dest.writeString(mixedBudgetBillingProgramName);
        dest.writeString(mixedBudgetBillingProgramDescription);
        dest.writeInt(showPrepaidAccounts ? 1 : 0);
        dest.writeInt(allowUpdatesToPrepaidNoticeBal ? 1 : 0);
        // Same serialized BigDecimal write as the payment amounts.
        dest.writeSerializable(minimumNotificationBalance);
        // The flags are passed down to the nested parcelable unchanged.
        dest.writeParcelable(mobileRoundupSettings, flags);
        dest.writeInt(showUpdatePrintedBills ? 1 : 0);
        // Written by name here and read by readEnum, so null stays null.
        dest.writeString(paperBillsPrompt == null ? null : paperBillsPrompt.name());
        // writeValue writes a type tag ahead of the value, so null and 0 stay distinct when read
        // back.
        dest.writeValue(paperBillsPromptMonths);
        dest.writeString(paperBillsCustomMessage);
        dest.writeInt(enableCustomPrompt ? 1 : 0);
        dest.writeString(customPromptFrequency == null ? null : customPromptFrequency.name());
        dest.writeInt(customPromptDays);
        dest.writeString(customPromptTitle);
        dest.writeString(mobileCustomPromptText);
        dest.writeInt(mobileCustomPromptVersion);
        dest.writeInt(showManageAccounts ? 1 : 0);
        dest.writeInt(allowUnsubscribe ? 1 : 0);
        dest.writeInt(showManageAdditionalUsers ? 1 : 0);
        dest.writeInt(showUpdateUserPass ? 1 : 0);
        dest.writeInt(showUpdateHintQuestions ? 1 : 0);
        // A count written as a plain int between the flags.
        dest.writeInt(hintQuestionsToPrompt);
        dest.writeInt(twoFactorEnabled ? 1 : 0);
        dest.writeInt(smsEnabled ? 1 : 0);
        dest.writeInt(twilioSmsEnabled ? 1 : 0);
        dest.writeString(openMarketSMSReplyNumber);
        dest.writeString(tollFreeNumber);
        dest.writeInt(showUpdateContactInfo ? 1 : 0);
        dest.writeInt(allowSeasonalAddressChange ? 1 : 0);
        dest.writeInt(showAdditionalContactsOnFile ? 1 : 0);
        dest.writeString(additionalContactsOnFileTitle);
        dest.writeString(additionalContactsOnFileUpdateMode);
        dest.writeString(verifiedContactsOnFileTitle);
        dest.writeInt(showAddPhoneContact ? 1 : 0);
        dest.writeInt(showPlaceOnDoNotCallList ? 1 : 0);
        dest.writeInt(allowHomePhoneChange ? 1 : 0);
        dest.writeInt(allowMobilePhoneChange ? 1 : 0);
        dest.writeInt(allowBusinessPhoneChange ? 1 : 0);
        dest.writeInt(allowEmployerNameChange ? 1 : 0);
        dest.writeInt(allowMaritalStatusChange ? 1 : 0);
        dest.writeInt(allowAdditionalNameChange ? 1 : 0);
        dest.writeInt(ivrEnabledForConsumers ? 1 : 0);
        dest.writeInt(ivrEnabledForNormalAccounts ? 1 : 0);
        dest.writeInt(ivrEnabledForBudgetAccounts ? 1 : 0);
        dest.writeInt(ivrEnabledForPrepaidAccounts ? 1 : 0);
        dest.writeInt(ivrEnabledForAnnualAccounts ? 1 : 0);
        dest.writeInt(showNotifications ? 1 : 0);
        dest.writeInt(enableCondensedNotifications ? 1 : 0);
        dest.writeInt(forceCondensedNotifications ? 1 : 0);
        dest.writeString(labelToDisplayForCondensedMode);
        dest.writeString(labelToDisplayForAdvancedMode);
        dest.writeString(condensedModeConfirmationText);
        dest.writeString(advancedModeConfirmationText);
        dest.writeInt(paymentReminderDefaultDays);
        dest.writeInt(showUsageExplorer ? 1 : 0);
        dest.writeInt(includeCostOnGraph ? 1 : 0);
        dest.writeString(costDisclaimer);
        dest.writeString(costIntervalDisclaimer);
        dest.writeString(additionalChargeCodesForCostCalculation);
        dest.writeString(netMeterRateSchedules);
        dest.writeString(rateSchedulesToExcludeFromCost);
        dest.writeString(rateSchedulesToExcludeEstimatedEditedReadings);
        dest.writeInt(showEstimatedReadings ? 1 : 0);
        dest.writeInt(showEditedReadings ? 1 : 0);
        dest.writeInt(showEstimatedEditedReadingIndicator ? 1 : 0);
        dest.writeString(estimatedEditedReadingText);
        dest.writeInt(usePhysicalTimeOfUse ? 1 : 0);
        // Boxed Integer written with writeValue, so a null threshold stays null.
        dest.writeValue(usageFetchLocationThreshold);
        // The whole map goes through Java serialization, and a null map is written as null.
        dest.writeSerializable(serviceToIndustryMap);
        // Nested settings objects, written with their class so the reader can rebuild them.
        dest.writeParcelable(mobileBidgelySettings, flags);
        dest.writeParcelable(mobileAnalyticsSettings, flags);
        dest.writeInt(enterMeterReadingsEnabled ? 1 : 0);
        dest.writeInt(enterMeterReadingsUpdatePresentAllowed ? 1 : 0);
        dest.writeInt(showUpdateMeterDescription ? 1 : 0);
        dest.writeInt(displayServiceLocationInfo ? 1 : 0);
        dest.writeInt(displayServiceLocationDescription ? 1 : 0);
        // Name-or-null write for the dropdown format enum.
        dest.writeString(accountServiceLocationDropdownFormat == null ? null : accountServiceLocationDropdownFormat.name());
        dest.writeString(helpEmail);
        dest.writeString(helpPhoneNumber);
        dest.writeString(formReceivedMessage);
        // writeStringList writes the count first and then each string. A null list is written as
        // -1 and comes back null.
        dest.writeStringList(excludedProviders);
        dest.writeInt(tmsAvailable ? 1 : 0);
        dest.writeInt(callBackEnabled ? 1 : 0);
        dest.writeInt(enableReportAProblemDisclaimer ? 1 : 0);
        dest.writeString(reportAProblemDisclaimer);
        dest.writeInt(enterOutageCallbackNumber ? 1 : 0);
        dest.writeString(outageButtonLabel);
        dest.writeString(outageConfirmationMessage);
        dest.writeString(outageContactSettingsMessage);
        dest.writeString(outageHistoryUnavailableMessage);
        dest.writeString(outageLimitedHistoryMessage);
        dest.writeInt(largeOutageEvent ? 1 : 0);
        dest.writeInt(showCustomerDocuments ? 1 : 0);
        dest.writeString(customerDocumentsTitle);
        dest.writeInt(showCompanyDocuments ? 1 : 0);
        dest.writeString(companyDocumentsTitle);
        dest.writeInt(showDocumentVaultImagesScreen ? 1 : 0);
        dest.writeString(documentVaultImagesScreenTitle);
        dest.writeString(documentVaultImagesScreenText);
        dest.writeInt(programManagementScreenEnabled ? 1 : 0);
        dest.writeInt(enableMyServicesMobile ? 1 : 0);
        dest.writeInt(voteNowButtonEnabled ? 1 : 0);
        dest.writeString(voteNowIntegrationUrl);
        dest.writeString(chatType);
        dest.writeString(chatSiteId);
        dest.writeString(chatButtonText);
        // From here the transient values are written, after every Gson field. Their reads sit at
        // the end of the Parcel constructor in this same order.
        dest.writeStringList(servicesToDisplayForUsage);
        dest.writeStringList(servicesToReportOutagesOnList);
        dest.writeStringList(rateSchedulesThatMayViewDemandUsageList);
        dest.writeStringList(outageDescriptions);
        // Primitive long, so an unset limit goes as 0.
        dest.writeLong(usageHistoryLimit);
        // Serialized set and map, which may be null until their setters run. These two writes must
        // stay last to match the last two reads.
        dest.writeSerializable(typesOfServiceToIncludeOnGraph);
        dest.writeSerializable(industryUnitMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads one string and maps it to a constant of type. Null gives null, "FIRST_LOGIN" gives
     * CustomPromptFrequency.FIRST_LOGIN, and a name matching no constant makes Enum.valueOf throw
     * IllegalArgumentException, which aborts the whole Parcel constructor.
     */
    private static <T extends Enum<T>> T readEnum(Parcel in, Class<T> type) {
        final String name = in.readString();
        return name == null ? null : Enum.valueOf(type, name);
    }

    /**
     * The platform looks up this static field by name when it rebuilds settings from a parcel.
     * newArray gives an array of nulls.
     */
    public static final Creator<CoopSettings> CREATOR = new Creator<CoopSettings>() {
        @Override
        public CoopSettings createFromParcel(Parcel in) {
            return new CoopSettings(in);
        }

        @Override
        public CoopSettings[] newArray(int size) {
            return new CoopSettings[size];
        }
    };

    /**
     * Boolean getters use get rather than is, so Kotlin callers see them as properties named like
     * the fields.
     */
    public boolean getAcceptAmexCreditCard() {
        return acceptAmexCreditCard;
    }

    /**
     * One of the four brand setters. The other payment flags have no setters.
     */
    public void setAcceptAmexCreditCard(boolean acceptAmexCreditCard) {
        this.acceptAmexCreditCard = acceptAmexCreditCard;
    }

    public boolean getAcceptDiscoverCreditCard() {
        return acceptDiscoverCreditCard;
    }

    public void setAcceptDiscoverCreditCard(boolean acceptDiscoverCreditCard) {
        this.acceptDiscoverCreditCard = acceptDiscoverCreditCard;
    }

    public boolean getAcceptMasterCardCreditCard() {
        return acceptMasterCardCreditCard;
    }

    public void setAcceptMasterCardCreditCard(boolean acceptMasterCardCreditCard) {
        this.acceptMasterCardCreditCard = acceptMasterCardCreditCard;
    }

    public boolean getAcceptVisaCreditCard() {
        return acceptVisaCreditCard;
    }

    public void setAcceptVisaCreditCard(boolean acceptVisaCreditCard) {
        this.acceptVisaCreditCard = acceptVisaCreditCard;
    }

    /**
     * Getter only, like every payment field from here on; its value comes from Gson or a parcel.
     */
    public boolean getAcceptCheckPayment() {
        return acceptCheckPayment;
    }

    /**
     * Returns the general card flag on its own. The brand flags above are separate fields.
     */
    public boolean getAcceptCreditCard() {
        return acceptCreditCard;
    }

    public boolean getAllowCCPaymentOnPrepaid() {
        return allowCCPaymentOnPrepaid;
    }

    public boolean getAllowCheckPaymentOnPrepaid() {
        return allowCheckPaymentOnPrepaid;
    }

    public boolean getAllowOnlyBalancePaidInFull() {
        return allowOnlyBalancePaidInFull;
    }

    public boolean getAllowPayBill() {
        return allowPayBill;
    }

    public boolean getAllowScheduledPayments() {
        return allowScheduledPayments;
    }

    public boolean getAllowStoringAccountInfo() {
        return allowStoringAccountInfo;
    }

    public boolean getUseCardCode() {
        return useCardCode;
    }

    /**
     * Returns the raw day count, 0 when absent.
     */
    public int getMaxDaysAdvanceSchedule() {
        return maxDaysAdvanceSchedule;
    }

    /**
     * May return null when no fee was configured, so arithmetic on it needs a null check first.
     */
    public BigDecimal getConvenienceFee() {
        return convenienceFee;
    }

    public BigDecimal getNsfChargeAmount() {
        return nsfChargeAmount;
    }

    /**
     * Returns the stored bound as it is, null included. Nothing here ties it to its matching
     * maximum.
     */
    public BigDecimal getCcPaymentMin() {
        return ccPaymentMin;
    }

    public BigDecimal getCcPaymentMax() {
        return ccPaymentMax;
    }

    public BigDecimal getCheckPaymentMin() {
        return checkPaymentMin;
    }

    public BigDecimal getCheckPaymentMax() {
        return checkPaymentMax;
    }

    public BigDecimal getPrepaidCCPaymentMin() {
        return prepaidCCPaymentMin;
    }

    public BigDecimal getPrepaidCCPaymentMax() {
        return prepaidCCPaymentMax;
    }

    public BigDecimal getPrepaidCheckPaymentMin() {
        return prepaidCheckPaymentMin;
    }

    /**
     * Last of the prepaid bounds. All of them return null when not configured.
     */
    public BigDecimal getPrepaidCheckPaymentMax() {
        return prepaidCheckPaymentMax;
    }

    /**
     * Returns the text as configured, possibly null.
     */
    public String getPayBillOfflineReason() {
        return payBillOfflineReason;
    }

    public String getScheduledPaymentDescription() {
        return scheduledPaymentDescription;
    }

    public String getScheduledPaymentBeyondDueDateWarning() {
        return scheduledPaymentBeyondDueDateWarning;
    }

    /**
     * Returns the flag alone. The reconnect messages below are returned whether or not it is set.
     */
    public boolean getEnableReconnects() {
        return enableReconnects;
    }

    public String getCustomReconnectMessage() {
        return customReconnectMessage;
    }

    public String getTelecomUnknownReconnectFeeMessage() {
        return telecomUnknownReconnectFeeMessage;
    }

    /**
     * The returned strings are handed out as given; nothing here trims or checks them.
     */
    public String getUpdateMyAutoPayAccountsContactTrackingReasonForCommunication() {
        return updateMyAutoPayAccountsContactTrackingReasonForCommunication;
    }

    public String getUpdateMyAutoPayAccountsContactTrackingReasonForPower() {
        return updateMyAutoPayAccountsContactTrackingReasonForPower;
    }

    public boolean getShowRecurringPayments() {
        return showRecurringPayments;
    }

    public boolean getShowStoredPaymentAccountsScreen() {
        return showStoredPaymentAccountsScreen;
    }

    public String getStoredPaymentAccountsScreenText() {
        return storedPaymentAccountsScreenText;
    }

    public boolean getShowPaymentHistory() {
        return showPaymentHistory;
    }

    public boolean getShowBillingHistory() {
        return showBillingHistory;
    }

    public boolean getUsePdfImageServer() {
        return usePdfImageServer;
    }

    public boolean getAllowPaymentExtensions() {
        return allowPaymentExtensions;
    }

    public boolean getShowPaymentExtensions() {
        return showPaymentExtensions;
    }

    /**
     * Text returned as stored, null when absent.
     */
    public String getPaymentExtensionsTac() {
        return paymentExtensionsTac;
    }

    public boolean getShowPayByCashScreen() {
        return showPayByCashScreen;
    }

    public String getPayByCashScreenDescription() {
        return payByCashScreenDescription;
    }

    public String getPayByCashIncommConvenienceFeeDisclosure() {
        return payByCashIncommConvenienceFeeDisclosure;
    }

    public String getPayByCashIncommTermsAndConditions() {
        return payByCashIncommTermsAndConditions;
    }

    public boolean getShowBudgetBillingScreen() {
        return showBudgetBillingScreen;
    }

    public String getBudgetBillingScreenTitle() {
        return budgetBillingScreenTitle;
    }

    /**
     * Null when no default program was configured or a null was parcelled.
     */
    public BudgetProgram getDefaultBudgetProgram() {
        return defaultBudgetProgram;
    }

    /**
     * The three budget programs each have an enable flag, a name and a description, all returned
     * independently of defaultBudgetProgram.
     */
    public boolean getEnableFixedBudgetBillingProgram() {
        return enableFixedBudgetBillingProgram;
    }

    public String getFixedBudgetBillingProgramName() {
        return fixedBudgetBillingProgramName;
    }

    public String getFixedBudgetBillingProgramDescription() {
        return fixedBudgetBillingProgramDescription;
    }

    public boolean getEnableVariableBudgetBillingProgram() {
        return enableVariableBudgetBillingProgram;
    }

    public String getVariableBudgetBillingProgramName() {
        return variableBudgetBillingProgramName;
    }

    public String getVariableBudgetBillingProgramDescription() {
        return variableBudgetBillingProgramDescription;
    }

    public boolean getEnableMixedBudgetBillingProgram() {
        return enableMixedBudgetBillingProgram;
    }

    public String getMixedBudgetBillingProgramName() {
        return mixedBudgetBillingProgramName;
    }

    public String getMixedBudgetBillingProgramDescription() {
        return mixedBudgetBillingProgramDescription;
    }

    /**
     * Its field sits next to the title in the parcel order, even though this getter comes after
     * the program getters.
     */
    public String getBudgetBillingScreenDescription() {
        return budgetBillingScreenDescription;
    }

    public boolean getShowPrepaidAccounts() {
        return showPrepaidAccounts;
    }

    public boolean getAllowUpdatesToPrepaidNoticeBal() {
        return allowUpdatesToPrepaidNoticeBal;
    }

    /**
     * A nullable amount, following the same rules as the payment bounds.
     */
    public BigDecimal getMinimumNotificationBalance() {
        return minimumNotificationBalance;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made to it show in these settings.
     */
    public RoundUpSettings getMobileRoundupSettings() {
        return mobileRoundupSettings;
    }

    public boolean getShowUpdatePrintedBills() {
        return showUpdatePrintedBills;
    }

    /**
     * Null when the configuration leaves this setting out.
     */
    public PaperBillsPrompt getPaperBillsPrompt() {
        return paperBillsPrompt;
    }

    /**
     * Null rather than 0 when no month count is configured.
     */
    public Integer getPaperBillsPromptMonths() {
        return paperBillsPromptMonths;
    }

    public String getPaperBillsCustomMessage() {
        return paperBillsCustomMessage;
    }

    public boolean getEnableCustomPrompt() {
        return enableCustomPrompt;
    }

    /**
     * Null when unset, otherwise one of the three frequencies.
     */
    public CustomPromptFrequency getCustomPromptFrequency() {
        return customPromptFrequency;
    }

    /**
     * Primitive day count, 0 when the configuration leaves it out.
     */
    public int getCustomPromptDays() {
        return customPromptDays;
    }

    public String getCustomPromptTitle() {
        return customPromptTitle;
    }

    public String getMobileCustomPromptText() {
        return mobileCustomPromptText;
    }

    /**
     * Primitive int, 0 when absent.
     */
    public int getMobileCustomPromptVersion() {
        return mobileCustomPromptVersion;
    }

    public boolean getShowManageAccounts() {
        return showManageAccounts;
    }

    public boolean getAllowUnsubscribe() {
        return allowUnsubscribe;
    }

    public boolean getShowManageAdditionalUsers() {
        return showManageAdditionalUsers;
    }

    public boolean getShowUpdateUserPass() {
        return showUpdateUserPass;
    }

    public boolean getShowUpdateHintQuestions() {
        return showUpdateHintQuestions;
    }

    /**
     * The number of hint questions as configured, 0 when absent; nothing here bounds it.
     */
    public int getHintQuestionsToPrompt() {
        return hintQuestionsToPrompt;
    }

    /**
     * Returns the flag alone. Nothing in this class combines it with the flags below.
     */
    public boolean getTwoFactorEnabled() {
        return twoFactorEnabled;
    }

    public boolean getSmsEnabled() {
        return smsEnabled;
    }

    public boolean getTwilioSmsEnabled() {
        return twilioSmsEnabled;
    }

    /**
     * Phone number text returned as stored.
     */
    public String getOpenMarketSMSReplyNumber() {
        return openMarketSMSReplyNumber;
    }

    public String getTollFreeNumber() {
        return tollFreeNumber;
    }

    public boolean getShowUpdateContactInfo() {
        return showUpdateContactInfo;
    }

    public boolean getAllowSeasonalAddressChange() {
        return allowSeasonalAddressChange;
    }

    public boolean getShowAdditionalContactsOnFile() {
        return showAdditionalContactsOnFile;
    }

    public String getAdditionalContactsOnFileTitle() {
        return additionalContactsOnFileTitle;
    }

    public String getAdditionalContactsOnFileUpdateMode() {
        return additionalContactsOnFileUpdateMode;
    }

    public String getVerifiedContactsOnFileTitle() {
        return verifiedContactsOnFileTitle;
    }

    public boolean getShowAddPhoneContact() {
        return showAddPhoneContact;
    }

    public boolean getShowPlaceOnDoNotCallList() {
        return showPlaceOnDoNotCallList;
    }

    /**
     * Each change-permission flag is independent and is false when absent.
     */
    public boolean getAllowHomePhoneChange() {
        return allowHomePhoneChange;
    }

    public boolean getAllowMobilePhoneChange() {
        return allowMobilePhoneChange;
    }

    public boolean getAllowBusinessPhoneChange() {
        return allowBusinessPhoneChange;
    }

    public boolean getAllowEmployerNameChange() {
        return allowEmployerNameChange;
    }

    public boolean getAllowMaritalStatusChange() {
        return allowMaritalStatusChange;
    }

    public boolean getAllowAdditionalNameChange() {
        return allowAdditionalNameChange;
    }

    /**
     * The five flags for account kinds are read separately, and none implies another.
     */
    public boolean getIvrEnabledForConsumers() {
        return ivrEnabledForConsumers;
    }

    public boolean getIvrEnabledForNormalAccounts() {
        return ivrEnabledForNormalAccounts;
    }

    public boolean getIvrEnabledForBudgetAccounts() {
        return ivrEnabledForBudgetAccounts;
    }

    public boolean getIvrEnabledForPrepaidAccounts() {
        return ivrEnabledForPrepaidAccounts;
    }

    public boolean getIvrEnabledForAnnualAccounts() {
        return ivrEnabledForAnnualAccounts;
    }

    public boolean getShowNotifications() {
        return showNotifications;
    }

    public boolean getEnableCondensedNotifications() {
        return enableCondensedNotifications;
    }

    /**
     * Returned as it is; this class does not tie it to enableCondensedNotifications.
     */
    public boolean getForceCondensedNotifications() {
        return forceCondensedNotifications;
    }

    public String getLabelToDisplayForCondensedMode() {
        return labelToDisplayForCondensedMode;
    }

    public String getLabelToDisplayForAdvancedMode() {
        return labelToDisplayForAdvancedMode;
    }

    public String getCondensedModeConfirmationText() {
        return condensedModeConfirmationText;
    }

    public String getAdvancedModeConfirmationText() {
        return advancedModeConfirmationText;
    }

    /**
     * Primitive days, 0 when absent.
     */
    public int getPaymentReminderDefaultDays() {
        return paymentReminderDefaultDays;
    }

    public boolean getShowUsageExplorer() {
        return showUsageExplorer;
    }

    /**
     * A plain flag. The cost disclaimers below are returned independently of it.
     */
    public boolean getIncludeCostOnGraph() {
        return includeCostOnGraph;
    }

    public String getCostDisclaimer() {
        return costDisclaimer;
    }

    public String getCostIntervalDisclaimer() {
        return costIntervalDisclaimer;
    }

    /**
     * Returns the raw configured string; no splitting happens here.
     */
    public String getAdditionalChargeCodesForCostCalculation() {
        return additionalChargeCodesForCostCalculation;
    }

    public String getNetMeterRateSchedules() {
        return netMeterRateSchedules;
    }

    public String getRateSchedulesToExcludeFromCost() {
        return rateSchedulesToExcludeFromCost;
    }

    /**
     * Raw string, like the other rate schedule settings.
     */
    public String getRateSchedulesToExcludeEstimatedEditedReadings() {
        return rateSchedulesToExcludeEstimatedEditedReadings;
    }

    public boolean getShowEstimatedReadings() {
        return showEstimatedReadings;
    }

    public boolean getShowEditedReadings() {
        return showEditedReadings;
    }

    public boolean getShowEstimatedEditedReadingIndicator() {
        return showEstimatedEditedReadingIndicator;
    }

    public String getEstimatedEditedReadingText() {
        return estimatedEditedReadingText;
    }

    public boolean getUsePhysicalTimeOfUse() {
        return usePhysicalTimeOfUse;
    }

    /**
     * Null when no threshold is configured, not 0.
     */
    public Integer getUsageFetchLocationThreshold() {
        return usageFetchLocationThreshold;
    }

    /**
     * Returns the live map, so a caller that changes it changes these settings and the next
     * parcel. After a parcel that carried null it returns null.
     */
    public HashMap<String, String> getServiceToIndustryMap() {
        return serviceToIndustryMap;
    }

    /**
     * Returns the nested object itself, or null when not configured.
     */
    public BidgelySettings getMobileBidgelySettings() {
        return mobileBidgelySettings;
    }

    public MobileAnalyticsSettings getMobileAnalyticsSettings() {
        return mobileAnalyticsSettings;
    }

    public boolean getEnterMeterReadingsEnabled() {
        return enterMeterReadingsEnabled;
    }

    public boolean getEnterMeterReadingsUpdatePresentAllowed() {
        return enterMeterReadingsUpdatePresentAllowed;
    }

    public boolean getShowUpdateMeterDescription() {
        return showUpdateMeterDescription;
    }

    public boolean getDisplayServiceLocationInfo() {
        return displayServiceLocationInfo;
    }

    public boolean getDisplayServiceLocationDescription() {
        return displayServiceLocationDescription;
    }

    /**
     * Null when unset or when null was parcelled.
     */
    public AccountServiceLocationDropdownFormat getAccountServiceLocationDropdownFormat() {
        return accountServiceLocationDropdownFormat;
    }

    public String getHelpEmail() {
        return helpEmail;
    }

    public String getHelpPhoneNumber() {
        return helpPhoneNumber;
    }

    public String getFormReceivedMessage() {
        return formReceivedMessage;
    }

    /**
     * Live list: empty on a new instance, possibly null after a parcel that carried null.
     */
    public List<String> getExcludedProviders() {
        return excludedProviders;
    }

    public boolean getTmsAvailable() {
        return tmsAvailable;
    }

    public boolean getCallBackEnabled() {
        return callBackEnabled;
    }

    public boolean getEnableReportAProblemDisclaimer() {
        return enableReportAProblemDisclaimer;
    }

    public String getReportAProblemDisclaimer() {
        return reportAProblemDisclaimer;
    }

    public boolean getEnterOutageCallbackNumber() {
        return enterOutageCallbackNumber;
    }

    public String getOutageButtonLabel() {
        return outageButtonLabel;
    }

    public String getOutageConfirmationMessage() {
        return outageConfirmationMessage;
    }

    public String getOutageContactSettingsMessage() {
        return outageContactSettingsMessage;
    }

    public String getOutageHistoryUnavailableMessage() {
        return outageHistoryUnavailableMessage;
    }

    public String getOutageLimitedHistoryMessage() {
        return outageLimitedHistoryMessage;
    }

    /**
     * Returns the flag as configured; nothing here changes it during the object's life.
     */
    public boolean getLargeOutageEvent() {
        return largeOutageEvent;
    }

    public boolean getShowCustomerDocuments() {
        return showCustomerDocuments;
    }

    public String getCustomerDocumentsTitle() {
        return customerDocumentsTitle;
    }

    public boolean getShowCompanyDocuments() {
        return showCompanyDocuments;
    }

    public String getCompanyDocumentsTitle() {
        return companyDocumentsTitle;
    }

    public boolean getShowDocumentVaultImagesScreen() {
        return showDocumentVaultImagesScreen;
    }

    public String getDocumentVaultImagesScreenTitle() {
        return documentVaultImagesScreenTitle;
    }

    public String getDocumentVaultImagesScreenText() {
        return documentVaultImagesScreenText;
    }

    public boolean getProgramManagementScreenEnabled() {
        return programManagementScreenEnabled;
    }

    public boolean getEnableMyServicesMobile() {
        return enableMyServicesMobile;
    }

    public boolean getVoteNowButtonEnabled() {
        return voteNowButtonEnabled;
    }

    /**
     * Returned as configured; nothing here checks its form.
     */
    public String getVoteNowIntegrationUrl() {
        return voteNowIntegrationUrl;
    }

    public String getChatType() {
        return chatType;
    }

    public String getChatSiteId() {
        return chatSiteId;
    }

    public String getChatButtonText() {
        return chatButtonText;
    }

    /**
     * Returns the list object held here, not a copy. It stays empty until the setter or a parcel
     * replaces it.
     */
    public List<String> getServicesToDisplayForUsage() {
        return servicesToDisplayForUsage;
    }

    /**
     * Replaces the reference outright. Whatever is set, null included, is what writeToParcel
     * writes.
     */
    public void setServicesToDisplayForUsage(List<String> servicesToDisplayForUsage) {
        this.servicesToDisplayForUsage = servicesToDisplayForUsage;
    }

    public List<String> getServicesToReportOutagesOnList() {
        return servicesToReportOutagesOnList;
    }

    /**
     * Follows the same replace-the-reference rule as the other transient setters.
     */
    public void setServicesToReportOutagesOnList(List<String> servicesToReportOutagesOnList) {
        this.servicesToReportOutagesOnList = servicesToReportOutagesOnList;
    }

    public List<String> getRateSchedulesThatMayViewDemandUsageList() {
        return rateSchedulesThatMayViewDemandUsageList;
    }

    public void setRateSchedulesThatMayViewDemandUsageList(List<String> rateSchedulesThatMayViewDemandUsageList) {
        this.rateSchedulesThatMayViewDemandUsageList = rateSchedulesThatMayViewDemandUsageList;
    }

    public List<String> getOutageDescriptions() {
        return outageDescriptions;
    }

    /**
     * Stores the list as given, so a later change to that list shows here too.
     */
    public void setOutageDescriptions(List<String> outageDescriptions) {
        this.outageDescriptions = outageDescriptions;
    }

    /**
     * Primitive, so 0 until setUsageHistoryLimit is called or a parcel supplies a value.
     */
    public long getUsageHistoryLimit() {
        return usageHistoryLimit;
    }

    public void setUsageHistoryLimit(long usageHistoryLimit) {
        this.usageHistoryLimit = usageHistoryLimit;
    }

    /**
     * Null until its setter runs, since the field has no initializer.
     */
    public HashSet<UnitsOfMeasure> getTypesOfServiceToIncludeOnGraph() {
        return typesOfServiceToIncludeOnGraph;
    }

    /**
     * Stores the set as given; writeToParcel serializes it whole.
     */
    public void setTypesOfServiceToIncludeOnGraph(HashSet<UnitsOfMeasure> typesOfServiceToIncludeOnGraph) {
        this.typesOfServiceToIncludeOnGraph = typesOfServiceToIncludeOnGraph;
    }

    /**
     * Null until set. The map and its sets are returned, not copied.
     */
    public HashMap<Industry, Set<UnitsOfMeasure>> getIndustryUnitMap() {
        return industryUnitMap;
    }

    /**
     * Stores the map by reference. Its value sets must be serializable for the parcel write to
     * work.
     */
    public void setIndustryUnitMap(HashMap<Industry, Set<UnitsOfMeasure>> industryUnitMap) {
        this.industryUnitMap = industryUnitMap;
    }
}
