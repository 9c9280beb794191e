/*
 * Shows consumer-read meters grouped by account and reports the chosen meter and its account to
 * the hosting activity through MeterSelectionListener. onCreate asks a fragment-scoped
 * MeterReadingsViewModel to load accounts for the AccountServiceMap in the arguments, unless it
 * already holds a value. onViewCreated then observes that live data and switches between loading,
 * error and result views. A result with both accounts and summaries is grouped by account number
 * into one header plus one SummaryAdapter per account, joined in a MergeAdapter. A lone meter
 * skips the list and is reported at once. The listener comes from the context in onAttach, and the
 * custom meter descriptions read in onCreateView feed each row's meter label.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.commonsware.cwac.merge.MergeAdapter;

import coop.nisc.android.core.R;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountRetrievalResult;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.MeterReadingsViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class MeterSelectionFragment extends EmptyViewListFragment {

    /**
     * Sized for the single AccountServiceMap entry that createInstance stores.
     */
    private static final int BUNDLE_CAPACITY = 1;

    public static final String TAG = MeterSelectionFragment.class.getName();
    /**
     * One formatter is reused by every adapter row to print the last-read date.
     */
    private static final DateFormat DATE_FORMAT = UtilDate.getServerDateFormatInstance();

    /**
     * Set by the member injector; onCreateView reads the user profile from it.
     */
    @Inject
    UserProfileManager profileManager;

    private MeterReadingsViewModel fragmentViewModel;
    private MeterSelectionListener meterSelectionListener;
    /**
     * Maps a meter number to a user-chosen description; stays null when no profile is available or
     * reading it throws, and rows then show the bare meter number.
     */
    private Map<String, String> customMeterDescriptions;
    /**
     * Latest accounts from the view model result; createHeaderView and onListItemClick search it
     * to turn an account number into its Account.
     */
    private ArrayList<Account> accounts;
    private ArrayList<ConsumerReadMeterSummary> summaries;

    /**
     * Stores the map under the same key that onCreate reads back.
     */
    public static MeterSelectionFragment createInstance(AccountServiceMap accountServiceMap) {
        Bundle b = new Bundle(BUNDLE_CAPACITY);
        b.putParcelable("coop.nisc.android.core.AccountServiceMap", accountServiceMap);

        MeterSelectionFragment mlf = new MeterSelectionFragment();
        mlf.setArguments(b);
        return mlf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseActivity activity = (BaseActivity) requireActivity();
        activity.setTitle(R.string.bill_pay_title_meter_reading_select_a_meter);

        // The view model outlives configuration changes, so the null check below keeps a recreated
        // fragment from reloading accounts it already holds.
        fragmentViewModel = new ViewModelProvider(this).get(MeterReadingsViewModel.class);

        Bundle arguments = getArguments();
        // The empty map is used only when no arguments were set; if arguments exist but lack the
        // key, getParcelable gives null and that null is what gets loaded.
        AccountServiceMap accountServiceMap = new AccountServiceMap();
        if (arguments != null) {
            accountServiceMap = arguments.getParcelable("coop.nisc.android.core.AccountServiceMap");
        }

        if (fragmentViewModel.getLiveAccounts().getValue() == null) {
            fragmentViewModel.loadAccounts(accountServiceMap);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpObserver();
    }

    private void setUpObserver() {
        // The three lambdas handle, in order, a loaded result, a failure and the loading state;
        // each returns null to satisfy the callback's return type.
        fragmentViewModel.getLiveAccounts().observe(
            this,
            new LoadableResourceObserver<AccountRetrievalResult>(
                result -> {
                    removeLoadingView();
                    accounts = result.getAccounts();
                    summaries = result.getSummaries();

                    // If either list is null or empty, the no-data state is shown instead of
                    // binding, because rows need both a summary and its account.
                    if (UtilCollection.isNullOrEmpty(accounts)
                        || UtilCollection.isNullOrEmpty(summaries)) {
                        setNoData();
                    } else {
                        bindSummaries(accounts, summaries);
                    }
                    return null;
                },
                e -> {
                    removeLoadingView();
                    String message = getResources().getString(R.string.account_error_loading_accounts_generic);
                    showMessageView(getString(R.string.generic_dialog_title_error), message, true);
                    return null;
                },
                () -> {
                    showLoadingView();
                    return null;
                }
            )
        );
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting activity must implement MeterSelectionListener; any other context fails here
        // with a ClassCastException.
        try {
            meterSelectionListener = (MeterSelectionListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("activity must implement MeterListContext");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.custom_list_fragment, container, false);
        inflateCustomViews(contentView);

        // Setup the initial empty view text
        setEmptyText(R.string.bill_pay_text_meter_reading_no_meters);

        // Profile lookup failures are logged and swallowed so the view still inflates;
        // customMeterDescriptions then keeps its earlier value or null.
        try {
            Profile profile = profileManager.getUserProfile();
            if (profile != null) {
                customMeterDescriptions = profile.getCustomMeterDescriptionMap();
            }
        } catch (Exception e) {
            Logger.e(MeterSelectionFragment.class, "Failed to get customMeterDescriptions. Stopping...");
        }

        return contentView;
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView(
            "billPay",
            "selectConsumerReadMeter");
    }

    /**
     * Groups summaries by account number and keeps input order within each account. For example,
     * summaries for accounts 5, 7, 5 give {5=[first, third], 7=[second]}. HashMap iteration sets
     * the order of account groups in the list, which is not defined.
     */
    private static Map<Long, List<ConsumerReadMeterSummary>> generateAccountToMeterMap(
        List<ConsumerReadMeterSummary> summaryList)
    {

        Map<Long, List<ConsumerReadMeterSummary>> accountToMeterMap = new HashMap<>();
        for (ConsumerReadMeterSummary summary : summaryList) {
            List<ConsumerReadMeterSummary> summarySet = accountToMeterMap
                .get(summary.getAccountNumber());
            if (summarySet == null) {
                summarySet = new ArrayList<>();
                accountToMeterMap.put(summary.getAccountNumber(), summarySet);
            }
            summarySet.add(summary);
        }

        return accountToMeterMap;
    }

    /**
     * Binds the list adapter to the UI view.
     */
    private void bindSummaries(List<Account> accounts, List<ConsumerReadMeterSummary> summaries) {
        // Keeps its own copy of the summaries; the list passed in is not modified.
        this.summaries = new ArrayList<>(summaries);

        Map<Long, List<ConsumerReadMeterSummary>> acctToMeterMap = generateAccountToMeterMap(summaries);

        //if there is only a single meter, there is no point in asking the user to select a meter
        if(acctToMeterMap.keySet().size() == 1 && summaries.size() == 1){
            for (Account account : accounts){
                // longValue unboxes the account number, so the comparison is by value.
                if (summaries.get(0).getAccountNumber() ==
                        account.getSummary().getId().getAcctNbr().longValue())
                {
                    meterSelectionListener.meterSummarySelected(summaries.get(0), account, true);
                }
            }
        } else {
            MergeAdapter mergeAdapter = new MergeAdapter();

            for (Map.Entry<Long, List<ConsumerReadMeterSummary>> entry : acctToMeterMap.entrySet()) {
                List<ConsumerReadMeterSummary> summary = entry.getValue();
                View headerView = createHeaderView(entry.getKey());

                // An account number with no matching Account gets a null header, and that
                // account's meters are left out of the list entirely.
                if (!UtilCollection.isNullOrEmpty(summaries) && headerView != null) {
                    // Each adapter shows only its own account's summaries, while all adapters
                    // share the same custom descriptions.
                    SummaryAdapter summaryAdapter =
                            new SummaryAdapter(getContext(), summary, customMeterDescriptions);

                    mergeAdapter.addView(headerView);
                    mergeAdapter.addAdapter(summaryAdapter);
                }
            }

            setListAdapter(mergeAdapter);
        }
    }

    /**
     * Inflates an account header with the customer name of the first account whose number equals
     * accountNbr, using Long.equals so the comparison is by value; returns null when no account
     * matches.
     */
    private View createHeaderView(Long accountNbr) {
        View headerView = View.inflate(getActivity(), R.layout.account_header, null);

        Account currentAccount = null;
        for (Account account : accounts) {
            if(account.getSummary().getId().getAcctNbr().equals(accountNbr)) {
                currentAccount = account;
                break;
            }
        }

        if(null != currentAccount){
            TextView custNameTextView = headerView.findViewById(R.id.header_customer_name);
            custNameTextView.setText(currentAccount.getDetail().getCustName());

            return headerView;
        }

        return null;
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        ConsumerReadMeterSummary summary = (ConsumerReadMeterSummary)l.getItemAtPosition(position);
        // A null item ends the click without tracking or navigating.
        if (summary == null) {
            return;
        }

        trackButtonClickWithPageData("Select Consumer Read Meter");

        // navigatedAway limits the listener to the first matching account; fromExternalLink is
        // false because the user tapped the row.
        boolean navigatedAway = false;
        for (Account account : accounts) {
            if(summary.getAccountNumber() ==
                    account.getSummary().getId().getAcctNbr().longValue() && ! navigatedAway) {
                meterSelectionListener.meterSummarySelected(summary, account, false);
                navigatedAway = true;
            }
        }
    }

    /**
     * fromExternalLink is true when the fragment picked the only meter itself, and false for a
     * tapped row.
     */
    public interface MeterSelectionListener {
        void meterSummarySelected(ConsumerReadMeterSummary summary, Account account, Boolean fromExternalLink);
    }

    /**
     * Row adapter for one account's meter summaries; it reuses inflated rows by caching their
     * child views in a ViewHolder tag.
     */
    private static final class SummaryAdapter extends ArrayAdapter<ConsumerReadMeterSummary> {

        private final List<ConsumerReadMeterSummary> summaries;
        private final Map<String, String> customMeterDescriptions;

        static class ViewHolder {
            TextView meter;
            TextView description;
            TextView address;
            TextView lastReadDate;
            TextView accountNumber;
        }

        SummaryAdapter(
                Context context,
                List<ConsumerReadMeterSummary> initSummaries,
                Map<String, String> initCustomMeterDescriptions
        ) {
            super(context, R.layout.read_meter_item, initSummaries);
            summaries = initSummaries;
            customMeterDescriptions = initCustomMeterDescriptions;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
            return summaries == null ? 0 : summaries.size();
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            ViewHolder holder;

            // Initialize holder
            if (null == convertView) {

                convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.read_meter_item, parent, false);

                holder = new ViewHolder();
                holder.meter = convertView.findViewById(R.id.meter_reading_selection_meter);
                holder.description = convertView.findViewById(R.id.meter_reading_selection_description);
                holder.address = convertView.findViewById(R.id.meter_reading_selection_address);
                holder.lastReadDate = convertView.findViewById(R.id.meter_reading_selection_last_read_date);
                holder.accountNumber = convertView.findViewById(R.id.account_number);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ConsumerReadMeterSummary summary = getItem(position);

            String meterNumber = summary.getMeter();

            // A missing meter number shows a not-available label; otherwise the label is the
            // number plus any custom description.
            String meterText = UtilString.isNullOrEmpty(meterNumber)
                ? getContext().getString(R.string.bill_pay_meter_not_available)
                : buildMeterString(meterNumber, customMeterDescriptions);
            holder.meter.setText(meterText);

            holder.accountNumber.setText(
                getContext().getString(R.string.bill_pay_label_account) + " " + summary.getAccountNumber());

            String description = summary.getServiceLocationDescription();
            // Visibility is set both ways because a recycled row may have hidden the description
            // for an earlier item.
            if (UtilString.isNullOrEmpty(description)) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(description);
            }

            holder.address.setText(summary.getServiceLocationAddress());

            // Prefer the unprocessed reading date, then the present one, then the previous one
            Date lastReadDate;
            if (summary.getUnprocessedReadingDate() != null) {
                lastReadDate = UtilDate.toDate(summary.getUnprocessedReadingDate());
            } else if (summary.getPresentReadingDate() != null) {
                lastReadDate = UtilDate.toDate(summary.getPresentReadingDate());
            } else {
                lastReadDate = UtilDate.toDate(summary.getPreviousReadingDate());
            }

            // The chosen date is formatted with DATE_FORMAT and placed into the localized
            // last-read label.
            holder.lastReadDate.setText(
                getContext().getString(
                    R.string.bill_pay_label_selection_last_read_date, DATE_FORMAT.format(lastReadDate)));

            return convertView;
        }

        /**
         * Appends the custom description after a dash when one exists for this meter number. For
         * example, meter 1234 with description Barn gives "1234 - Barn", and with no entry just
         * "1234".
         */
        private String buildMeterString(
                String meterNumber, Map<String, String> customMeterDescriptions
        ) {
            String customDescription = null;
            if (!UtilCollection.isNullOrEmpty(customMeterDescriptions)) {
                customDescription = customMeterDescriptions.get(meterNumber);
            }

            String meterString = meterNumber;
            if (!UtilString.isNullOrEmpty(customDescription)) {
                meterString = meterString + " - " + customDescription;
            }
            return meterString;
        }
    }
}
