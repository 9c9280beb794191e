/*
 * loadUsage sends five requests through the activity's startTelecomUsageService, and every request
 * raises runningRequests. Each answer arrives on the bus as a TelecomUsageReceivedEvent. The
 * answer is stored in the matching usage field, handed to its chart controller, and then lowers
 * the count; the progress indicator is hidden at zero. The usage fields, the count and the chart
 * states go into the saved state, so a recreated view is filled from them instead of asking again.
 * The four time charts also receive this fragment, whose public start methods send further
 * requests that are counted the same way.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;

import coop.nisc.android.core.databinding.AcculatedInternetUsageBinding;
import coop.nisc.android.core.databinding.DailyInternetUsageBinding;
import coop.nisc.android.core.databinding.FragmentTelecomInternetUsageBinding;
import coop.nisc.android.core.databinding.FragmentTelecomUsageUnavailableBinding;
import coop.nisc.android.core.databinding.HourlyInternetUsageBinding;
import coop.nisc.android.core.databinding.MonthlyInternetUsageBinding;
import coop.nisc.android.core.databinding.ViewTelecomApplicationUsageBinding;
import coop.nisc.android.core.event.usage.TelecomUsageReceivedEvent;
import coop.nisc.android.core.graph.controller.TelecomInternetUsageChartViewController;
import coop.nisc.android.core.graph.controller.TelecomInternetUsageChartViewController.ChartState;
import coop.nisc.android.core.graph.controller.impl.TelecomApplicationUsageViewController;
import coop.nisc.android.core.graph.controller.impl.TelecomInternetUsageAccumulatedViewController;
import coop.nisc.android.core.graph.controller.impl.TelecomInternetUsageDailyViewController;
import coop.nisc.android.core.graph.controller.impl.TelecomInternetUsageHourlyViewController;
import coop.nisc.android.core.graph.controller.impl.TelecomInternetUsageMonthlyViewController;
import coop.nisc.android.core.intent.IntentAction;
import coop.nisc.android.core.intent.IntentExtra;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.pojo.service.TelecomService;
import coop.nisc.android.core.pojo.usage.TelecomApplicationUsage;
import coop.nisc.android.core.pojo.usage.TelecomInternetUsage;
import coop.nisc.android.core.ui.activity.TelecomUsageActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Internet usage of one telecom service: the accumulated usage of the billing cycle, the monthly,
 * daily and hourly usage, and the usage by application. Each chart is run by its view controller;
 * this fragment starts their requests and hands them the results, which come on the bus from the
 * activity's TelecomUsageReceiver. When the cycle usage can't be had, the flipper shows the
 * unavailable page instead.
 */
public final class TelecomInternetUsageFragment extends BaseFragment {

    /**
     * TELECOM_SERVICE keys the arguments; the keys after it key the saved instance state.
     */
    private static final String TELECOM_SERVICE = "telecomService";
    private static final String ACCUMULATED_USAGE = "accumulatedUsage";
    private static final String DAILY_USAGE = "dailyUsage";
    private static final String HOURLY_USAGE = "hourlyUsage";
    private static final String MONTHLY_USAGE = "monthlyUsage";
    private static final String APPLICATION_USAGE = "applicationUsage";
    private static final String ACCUMULATED_CHART_STATE = "accumulatedChartState";
    private static final String DAILY_CHART_STATE = "dailyChartState";
    private static final String HOURLY_CHART_STATE = "hourlyChartState";
    private static final String MONTHLY_CHART_STATE = "monthlyChartState";
    private static final String RUNNING_REQUESTS = "runningRequests";

    /**
     * Flipper child indexes, matching the order onCreateView adds the pages.
     */
    private static final int USAGE_PAGE = 0;
    private static final int UNAVAILABLE_PAGE = 1;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in int arithmetic
     * before widening to long.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Read from the arguments in onCreate; it supplies the account, agreement and name used by
     * every request and title.
     */
    private TelecomService telecomService;

    private FragmentTelecomInternetUsageBinding binding;
    private TelecomInternetUsageAccumulatedViewController accumulatedViewController;
    private TelecomInternetUsageMonthlyViewController monthlyViewController;
    private TelecomInternetUsageDailyViewController dailyViewController;
    private TelecomInternetUsageHourlyViewController hourlyViewController;
    private TelecomApplicationUsageViewController applicationUsageViewController;

    /**
     * The latest result for each chart, kept for saving and restoring; each stays null until its
     * result arrives.
     */
    private TelecomInternetUsage accumulatedUsage;
    private TelecomInternetUsage dailyUsage;
    private TelecomInternetUsage hourlyUsage;
    private TelecomInternetUsage monthlyUsage;
    private TelecomApplicationUsage applicationUsage;

    /**
     * Requests sent and not yet answered; the progress indicator stays up until this is 0.
     */
    private int runningRequests;

    public static TelecomInternetUsageFragment newInstance(TelecomService telecomService) {
        TelecomInternetUsageFragment fragment = new TelecomInternetUsageFragment();
        Bundle arguments = new Bundle(1);
        arguments.putParcelable(TELECOM_SERVICE, telecomService);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, as it would be
        // when not made through newInstance.
        telecomService = requireArguments().getParcelable(TELECOM_SERVICE);

        // The latest results come back from the saved state here; onViewCreated then hands them to
        // the charts instead of asking again.
        if (savedInstanceState != null) {
            accumulatedUsage = savedInstanceState.getParcelable(ACCUMULATED_USAGE);
            dailyUsage = savedInstanceState.getParcelable(DAILY_USAGE);
            hourlyUsage = savedInstanceState.getParcelable(HOURLY_USAGE);
            monthlyUsage = savedInstanceState.getParcelable(MONTHLY_USAGE);
            applicationUsage = savedInstanceState.getParcelable(APPLICATION_USAGE);
            runningRequests = savedInstanceState.getInt(RUNNING_REQUESTS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTelecomInternetUsageBinding.inflate(inflater, container, false);

        // Page 0: every chart, one under the other. Page 1: usage unavailable.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout usagePage = new LinearLayout(inflater.getContext());
        usagePage.setOrientation(LinearLayout.VERTICAL);
        // All the charts share one vertical LinearLayout inside a ScrollView, so the whole column
        // scrolls as one.
        scrollView.addView(usagePage, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each chart is attached to usagePage as it is inflated, so this order is the order on
        // screen.
        AcculatedInternetUsageBinding accumulatedBinding = AcculatedInternetUsageBinding.inflate(inflater, usagePage, true);
        MonthlyInternetUsageBinding monthlyBinding = MonthlyInternetUsageBinding.inflate(inflater, usagePage, true);
        DailyInternetUsageBinding dailyBinding = DailyInternetUsageBinding.inflate(inflater, usagePage, true);
        HourlyInternetUsageBinding hourlyBinding = HourlyInternetUsageBinding.inflate(inflater, usagePage, true);
        ViewTelecomApplicationUsageBinding applicationBinding = ViewTelecomApplicationUsageBinding.inflate(inflater, usagePage, true);

        // Added before the unavailable layout, so the scroll view is child 0 (USAGE_PAGE) and that
        // layout is child 1 (UNAVAILABLE_PAGE).
        binding.viewFlipper.addView(scrollView);
        FragmentTelecomUsageUnavailableBinding.inflate(inflater, binding.viewFlipper, true);

        // The controllers open their date pickers through the activity's fragment manager.
        TelecomUsageActivity activity = (TelecomUsageActivity) requireActivity();
        // The cast requires the host to be a TelecomUsageActivity; the four time charts also get
        // this fragment.
        accumulatedViewController = new TelecomInternetUsageAccumulatedViewController(accumulatedBinding.getRoot(), activity, this);
        monthlyViewController = new TelecomInternetUsageMonthlyViewController(monthlyBinding.getRoot(), activity, this);
        dailyViewController = new TelecomInternetUsageDailyViewController(dailyBinding.getRoot(), activity, this);
        hourlyViewController = new TelecomInternetUsageHourlyViewController(hourlyBinding.getRoot(), activity, this);
        // The application chart gets neither the fragment nor an account and agreement.
        applicationUsageViewController = new TelecomApplicationUsageViewController(applicationBinding.getRoot(), activity);

        // Every chart is titled with the service name.
        String serviceName = telecomService.getServiceName();
        accumulatedViewController.setTitle(serviceName);
        monthlyViewController.setTitle(serviceName);
        dailyViewController.setTitle(serviceName);
        hourlyViewController.setTitle(serviceName);
        applicationUsageViewController.setTitle(serviceName);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh view asks for everything. A recreated one reuses the saved results, any of which
        // may be null if its answer never came.
        if (savedInstanceState == null) {
            loadUsage();
        } else {
            long account = telecomService.getAccount();
            long agreement = telecomService.getAgreement();
            // Saved results go to the charts without animate, which is called only after a new
            // result arrives.
            accumulatedViewController.setViewData(accumulatedUsage, account, agreement);
            dailyViewController.setViewData(dailyUsage, account, agreement);
            hourlyViewController.setViewData(hourlyUsage, account, agreement);
            monthlyViewController.setViewData(monthlyUsage, account, agreement);
            applicationUsageViewController.setViewData(applicationUsage);

            // Chart state is applied after every chart has its data, and only when both the data
            // and a state were saved. The application chart keeps no state.
            restoreChartState(accumulatedViewController, accumulatedUsage, savedInstanceState.getParcelable(ACCUMULATED_CHART_STATE));
            restoreChartState(dailyViewController, dailyUsage, savedInstanceState.getParcelable(DAILY_CHART_STATE));
            restoreChartState(hourlyViewController, hourlyUsage, savedInstanceState.getParcelable(HOURLY_CHART_STATE));
            restoreChartState(monthlyViewController, monthlyUsage, savedInstanceState.getParcelable(MONTHLY_CHART_STATE));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fields are saved even when null; getParcelable gives null back on restore.
        outState.putParcelable(ACCUMULATED_USAGE, accumulatedUsage);
        outState.putParcelable(DAILY_USAGE, dailyUsage);
        outState.putParcelable(HOURLY_USAGE, hourlyUsage);
        outState.putParcelable(MONTHLY_USAGE, monthlyUsage);
        outState.putParcelable(APPLICATION_USAGE, applicationUsage);
        outState.putInt(RUNNING_REQUESTS, runningRequests);
        // The controllers exist only once onCreateView has run; a fragment saved before that
        // stores only its data and the count.
        if (accumulatedViewController != null) {
            saveChartState(outState, ACCUMULATED_CHART_STATE, accumulatedViewController, accumulatedUsage);
            saveChartState(outState, DAILY_CHART_STATE, dailyViewController, dailyUsage);
            saveChartState(outState, HOURLY_CHART_STATE, hourlyViewController, hourlyUsage);
            saveChartState(outState, MONTHLY_CHART_STATE, monthlyViewController, monthlyUsage);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Asks for every chart of the service: the current cycle (accumulated and daily), the last
     * twelve months, today by the hour and the usage by application.
     */
    private void loadUsage() {
        ((TelecomUsageActivity) requireActivity()).showProgressIndicator();
        long account = telecomService.getAccount();
        long agreement = telecomService.getAgreement();

        // Each chart is marked as running before its request is sent.
        accumulatedViewController.setGetUsageServiceRunning(true);
        startGetAccumulatedUsageService(account, agreement, -1L);

        dailyViewController.setGetUsageServiceRunning(true);
        startGetDailyUsageService(account, agreement, -1L);

        // Twelve months up to now: one year back plus one month, as the monthly date picker does.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // The range starts one year back plus one month, on today's day of the month. For example,
        // a range built in June starts in July of the year before.
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.MONTH, 1);
        monthlyViewController.setGetUsageServiceRunning(true);
        startGetMonthlyUsageService(calendar.getTimeInMillis(), now);

        Calendar today = Calendar.getInstance();
        // The GregorianCalendar is built from only the year, month and day, so it holds midnight
        // at the start of today in the default time zone.
        long startOfToday = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
        hourlyViewController.setGetUsageServiceRunning(true);
        // The end is start + 86,400,000 − 1, the last millisecond of that day.
        startGetHourlyUsageService(startOfToday, startOfToday + DAY_MILLIS - 1);

        // Application usage has no running flag on its controller; it only adds to
        // runningRequests.
        Intent applicationUsageIntent = new Intent(IntentAction.ACTION_GET_INTERNET_APPLICATION_USAGE);
        putService(applicationUsageIntent, account, agreement);
        sendRequest(applicationUsageIntent);
    }

    /**
     * Usage of the billing cycle around the given date; -1 lets the server pick the current cycle.
     */
    public void startGetAccumulatedUsageService(long account, long agreement, long date) {
        Intent intent = new Intent(IntentAction.ACTION_GET_INTERNET_USAGE);
        putService(intent, account, agreement);
        // The date is the only bound sent; no END_DATE is given, unlike the hourly and monthly
        // requests.
        intent.putExtra(IntentExtra.START_DATE, date);
        sendRequest(intent);
    }

    /**
     * Day-by-day usage of the billing cycle around the given date; -1 lets the server pick the
     * current cycle.
     */
    public void startGetDailyUsageService(long account, long agreement, long date) {
        Intent intent = new Intent(IntentAction.ACTION_GET_DAILY_INTERNET_USAGE);
        putService(intent, account, agreement);
        // The daily request carries the same extras as the cycle request and differs only in its
        // action.
        intent.putExtra(IntentExtra.START_DATE, date);
        sendRequest(intent);
    }

    /**
     * Hour-by-hour usage of this service between the two times.
     */
    public void startGetHourlyUsageService(long startDate, long endDate) {
        Intent intent = new Intent(IntentAction.ACTION_GET_HOURLY_INTERNET_USAGE);
        // Takes the account and agreement from this fragment's own service, unlike the two cycle
        // requests, which take them as parameters.
        putService(intent, telecomService.getAccount(), telecomService.getAgreement());
        intent.putExtra(IntentExtra.START_DATE, startDate);
        intent.putExtra(IntentExtra.END_DATE, endDate);
        sendRequest(intent);
    }

    /**
     * Month-by-month usage of this service between the two times.
     */
    public void startGetMonthlyUsageService(long startDate, long endDate) {
        Intent intent = new Intent(IntentAction.ACTION_GET_MONTHLY_INTERNET_USAGE);
        putService(intent, telecomService.getAccount(), telecomService.getAgreement());
        intent.putExtra(IntentExtra.START_DATE, startDate);
        // Both bounds go as extras, in milliseconds.
        intent.putExtra(IntentExtra.END_DATE, endDate);
        sendRequest(intent);
    }

    /**
     * Hands each usage result to its chart. The services results are the activity's.
     */
    @Subscribe
    public void onTelecomUsageReceived(TelecomUsageReceivedEvent event) {
        // Events without loaded usage are dropped before the count is touched.
        if (!event.isUsageLoaded()) {
            return;
        }

        // Results are read from the event's bundle. The account and agreement passed to the charts
        // come from this fragment's service, not from the result.
        Bundle resultData = event.getResultData();
        long account = telecomService.getAccount();
        long agreement = telecomService.getAgreement();

        // Each result or error code below ends one request. Any other code returns early and
        // leaves the count as it is.
        switch (event.getResultCode()) {
            case ResultCode.INTERNET_USAGE_RESULT:
                accumulatedUsage = resultData.getParcelable(IntentExtra.INTERNET_USAGE);
                // A cycle result also brings the usage page back if the unavailable page was
                // showing.
                binding.viewFlipper.setDisplayedChild(USAGE_PAGE);
                accumulatedViewController.setViewData(accumulatedUsage, account, agreement);
                // The chart animates only after its new data is set; its running state ends last.
                accumulatedViewController.animate();
                accumulatedViewController.setGetUsageServiceRunning(false);
                break;
            case ResultCode.INTERNET_DAILY_USAGE_RESULT:
                // The daily, hourly and monthly results take the same steps as the cycle result
                // but never switch pages.
                dailyUsage = resultData.getParcelable(IntentExtra.INTERNET_USAGE);
                dailyViewController.setViewData(dailyUsage, account, agreement);
                dailyViewController.animate();
                dailyViewController.setGetUsageServiceRunning(false);
                break;
            case ResultCode.INTERNET_HOURLY_USAGE_RESULT:
                hourlyUsage = resultData.getParcelable(IntentExtra.INTERNET_USAGE);
                hourlyViewController.setViewData(hourlyUsage, account, agreement);
                hourlyViewController.animate();
                hourlyViewController.setGetUsageServiceRunning(false);
                break;
            case ResultCode.INTERNET_MONTHLY_USAGE_RESULT:
                monthlyUsage = resultData.getParcelable(IntentExtra.INTERNET_USAGE);
                monthlyViewController.setViewData(monthlyUsage, account, agreement);
                monthlyViewController.animate();
                monthlyViewController.setGetUsageServiceRunning(false);
                break;
            case ResultCode.INTERNET_APPLICATION_USAGE_RESULT:
                // The application result uses its own extra key and has no running flag to clear.
                applicationUsage = resultData.getParcelable(IntentExtra.INTERNET_APPLICATION_USAGE);
                applicationUsageViewController.setViewData(applicationUsage);
                applicationUsageViewController.animate();
                break;
            case ResultCode.INTERNET_USAGE_ERROR:
                // Without the cycle usage there is nothing to show.
                accumulatedViewController.setGetUsageServiceRunning(false);
                // With no cycle usage yet, the unavailable page replaces the charts. If an earlier
                // result is still held, only the error dialog is shown and the old chart stays.
                if (accumulatedUsage == null) {
                    binding.viewFlipper.setDisplayedChild(UNAVAILABLE_PAGE);
                } else {
                    showGenericErrorDialog(null);
                }
                break;
            case ResultCode.INTERNET_DAILY_USAGE_ERROR:
                // The other errors stop the chart's running state and show the generic dialog; any
                // data the chart already had stays.
                dailyViewController.setGetUsageServiceRunning(false);
                showGenericErrorDialog(null);
                break;
            case ResultCode.INTERNET_HOURLY_USAGE_ERROR:
                hourlyViewController.setGetUsageServiceRunning(false);
                showGenericErrorDialog(null);
                break;
            case ResultCode.INTERNET_MONTHLY_USAGE_ERROR:
                monthlyViewController.setGetUsageServiceRunning(false);
                showGenericErrorDialog(null);
                break;
            case ResultCode.INTERNET_APPLICATION_USAGE_ERROR:
                // The application chart has no running flag to clear.
                showGenericErrorDialog(null);
                break;
            default:
                return;
        }

        // Reached only for the codes handled above, whether result or error.
        TelecomUsageActivity activity = (TelecomUsageActivity) requireActivity();
        activity.clearLoadedUsage();
        // Floored at 0 so an extra answer cannot make it negative. With the five requests from
        // loadUsage, the fifth handled answer brings it to 0 and hides the progress.
        runningRequests = Math.max(0, runningRequests - 1);
        if (runningRequests == 0) {
            activity.hideProgressIndicator();
        }
    }

    /**
     * Every request carries the account and agreement under the same two extras.
     */
    private static void putService(Intent intent, long account, long agreement) {
        intent.putExtra(IntentExtra.ACCOUNT, account);
        intent.putExtra(IntentExtra.AGREEMENT, agreement);
    }

    private void sendRequest(Intent intent) {
        // Every request, including those sent by the public start methods, raises the count that
        // the answers lower.
        runningRequests++;
        ((TelecomUsageActivity) requireActivity()).startTelecomUsageService(intent);
    }

    /**
     * Takes the common controller type, so one helper serves all four time charts.
     */
    private static void saveChartState(Bundle outState, String key,
                                       TelecomInternetUsageChartViewController controller,
                                       TelecomInternetUsage usage) {
        // A chart without data has no state worth keeping.
        if (usage != null) {
            outState.putParcelable(key, controller.getChartState());
        }
    }

    /**
     * Applies a saved state only when the chart has data and a state was saved; if either is
     * missing, the chart stays as setViewData left it.
     */
    private static void restoreChartState(TelecomInternetUsageChartViewController controller,
                                          TelecomInternetUsage usage, ChartState chartState) {
        if (usage != null && chartState != null) {
            controller.setChartState(chartState);
        }
    }
}
