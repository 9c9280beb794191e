/*
 * Shows the details of one trouble ticket in a dialog fragment. newInstance packs the ticket into
 * the arguments, onCreateView looks up the value views, and onActivityCreated restores the ticket
 * from saved state or the arguments before loading subscriber report codes on a background task.
 * When that task returns to the same activity, the codes go into a static map shared by every
 * instance, and bindTroubleTicket fills the views, using the map to turn the ticket's report code
 * into a problem description. onSaveInstanceState writes the ticket back so it survives
 * recreation.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TroubleTicket;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilString;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TroubleTicketDetailFragment extends BaseDialogFragment {

    /**
     * Key for the ticket in the saved instance state. The arguments use a different key, so the
     * restore step checks saved state first.
     */
    private static final String TROUBLE_TICKET = "troubleTicket";
    /**
     * Shared formatter used by formatDate for both the reported time and the appointment time.
     */
    private static final DateFormat FORMAT_BEFORE_TODAY = UtilDate.getDefaultDateTimeInstance();
    /**
     * Set by the background task before binding. It is looked up by upper-cased service type, and
     * because it is static the last loaded map is shared by all instances.
     */
    private static Map<String, List<SubscriberReportCd>> subscriberReportCds;

    protected View rootView;
    protected TextView ticketNumber;
    protected TextView reportedDtTm;
    protected TextView reportedBy;
    protected TextView requestedCallbackValue;
    protected TextView contactNbr;
    protected TextView accountNbr;
    protected TextView agreement;
    protected TextView serviceAddress;
    protected TextView problem;
    protected EditText custComments;
    protected TextView appointmentDtTm;
    protected EditText companyComments;
    protected TextView serviceType;
    private TroubleTicket troubleTicket;

    /**
     * Stores the ticket in the arguments bundle under the full key that onActivityCreated reads
     * when there is no saved state.
     */
    public static TroubleTicketDetailFragment newInstance(TroubleTicket troubleTicket) {
        TroubleTicketDetailFragment troubleTicketDetailFragment = new TroubleTicketDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("coop.nisc.android.core.TroubleTicket", troubleTicket);
        troubleTicketDetailFragment.setArguments(bundle);
        return troubleTicketDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. The view fields assigned here are only valid after this
        // runs, and bindTroubleTicket relies on them.
        rootView = inflater.inflate(R.layout.fragment_trouble_ticket_detail, container, false);
        ticketNumber = rootView.findViewById(R.id.ticket_number);
        reportedDtTm = rootView.findViewById(R.id.trouble_status_reported_value);
        reportedBy = rootView.findViewById(R.id.trouble_status_reported_by_value);
        requestedCallbackValue = rootView.findViewById(R.id.trouble_status_request_call_back_value);
        contactNbr = rootView.findViewById(R.id.trouble_status_contact_nbr_value);
        accountNbr = rootView.findViewById(R.id.trouble_status_account_value);
        serviceType = rootView.findViewById(R.id.trouble_status_service_type_value);
        agreement = rootView.findViewById(R.id.trouble_status_agreement_value);
        serviceAddress = rootView.findViewById(R.id.trouble_status_service_address_value);
        problem = rootView.findViewById(R.id.trouble_status_problem_value);
        custComments = rootView.findViewById(R.id.trouble_status_cust_comments_value);
        appointmentDtTm = rootView.findViewById(R.id.trouble_status_appointment_value);
        companyComments = rootView.findViewById(R.id.trouble_status_company_comments_value);
        // Caps the company comments field at eight visible lines.
        companyComments.setMaxLines(8);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved state means the fragment is being recreated, so the ticket saved by
        // onSaveInstanceState takes precedence over the original arguments.
        if (savedInstanceState != null) {
            troubleTicket = savedInstanceState.getParcelable(TROUBLE_TICKET);
        } else {
            Bundle bundle = getArguments();
            troubleTicket = bundle.getParcelable("coop.nisc.android.core.TroubleTicket");
        }

        // With no ticket, nothing is loaded or bound and the views keep their layout defaults.
        if (troubleTicket != null) {
            Context context = getActivity();
            // The progress indicator is shown only when the shared preferences lack the
            // subscriberReportCdsJson key.
            boolean showProgress = !((BaseActivity) context).getInjector()
                    .getInstance(SharedPreferences.class)
                    .contains("subscriberReportCdsJson");
            // Both this cast and the one in the background step require the host activity to be a
            // BaseActivity.
            new NiscAsyncTask<Void, Void, Map<String, List<SubscriberReportCd>>>(context, showProgress) {

                @Override
                protected void doBeforeOnUiThread(Context context) {
                    // no-op
                }

                @Override
                protected Map<String, List<SubscriberReportCd>> doCheckedInBackgroundThread(Context context, Void... params) throws Exception {
                    ConfigurationManager apiConfigManager = ((BaseActivity) context).getInjector()
                            .getInstance(ConfigurationManager.class);
                    return apiConfigManager.getSubscriberReportCds();
                }

                @Override
                protected void doAfterOnUiThread(Context context, Map<String, List<SubscriberReportCd>> subscriberReportCds) {
                    // Binding only when the task's context is still the fragment's current
                    // activity keeps a late result from touching views after the fragment has
                    // moved to another activity or detached.
                    if (context != null && context == getActivity()) {
                        TroubleTicketDetailFragment.subscriberReportCds = subscriberReportCds;
                        bindTroubleTicket(troubleTicket);
                    }
                }

                @Override
                protected void handleError(Context context, Exception e) {
                    // Errors are only logged here, so the static map keeps whatever value it
                    // already had.
                    Logger.e(TroubleTicketCreateFragment.class, "Error loading subscriber report codes.", e);
                }
            }.execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the current ticket so onActivityCreated can restore it without reading the
        // arguments.
        outState.putParcelable(TROUBLE_TICKET, troubleTicket);
    }

    /**
     * Looks up the upper-cased service type in the static map, then finds the entry equal to a
     * probe built from the ticket's service type and report code with a null third field, so the
     * match depends on SubscriberReportCd equality. For example, a ticket with service type
     * "electric" searches the "ELECTRIC" list. Returns null when that list is missing, is empty,
     * or has no equal entry; the map must already be loaded.
     */
    private static SubscriberReportCd getSubscriberReportCdForTicket(TroubleTicket troubleTicket) {
        List<SubscriberReportCd> subscriberReportCdsForServiceType = subscriberReportCds.get(troubleTicket.getServiceType().toUpperCase());
        if (subscriberReportCdsForServiceType != null && !subscriberReportCdsForServiceType.isEmpty()) {
            int indexOf = subscriberReportCdsForServiceType.indexOf(new SubscriberReportCd(troubleTicket.getServiceType(), troubleTicket.getSubReportCd(), null));
            if (indexOf > -1) {
                return subscriberReportCdsForServiceType.get(indexOf);
            }
        }
        return null;
    }

    void bindTroubleTicket(TroubleTicket ticket) {
        // Inserts the ticket number into the label string resource.
        ticketNumber.setText(getString(R.string.trouble_ticket_label_ticket_number, String.valueOf(ticket.getTicketNbr())));
        // The create time is read as epoch milliseconds through Date(long).
        reportedDtTm.setText(formatDate(new Date(ticket.getCreateDtTm())));
        reportedBy.setText(ticket.getReportByName());
        String reqCallBack = ticket.requestCallBack() ? "Yes" : "No";
        requestedCallbackValue.setText(reqCallBack);
        contactNbr.setText(UtilString.formatPhoneNumber(ticket.getReportByContactNumber()));
        // Shows the account description, falling back to the numeric account number when the
        // description is null or empty.
        accountNbr.setText(UtilString.isNullOrEmpty(ticket.getAccountDesc()) ? String.valueOf(ticket.getAccountNbr()) : ticket.getAccountDesc());
        serviceType.setText(ticket.getServiceType());

        // Telephone and wireless agreements, matched case-insensitively, go through the app's own
        // phone formatter; all other service types use the platform PhoneNumberUtils.formatNumber.
        if ("telephone".equalsIgnoreCase(ticket.getServiceType()) || ("wireless".equalsIgnoreCase(ticket.getServiceType()))) {
            agreement.setText(UtilString.formatPhoneNumber(ticket.getAgreement()));
        } else {
            agreement.setText(PhoneNumberUtils.formatNumber(ticket.getAgreement()));
        }

        serviceAddress.setText(ticket.getServiceAddress());
        SubscriberReportCd subscriberReportCdForTicket = getSubscriberReportCdForTicket(ticket);
        // Without a matching report code, both the problem label and its value are hidden.
        if (subscriberReportCdForTicket != null) {
            problem.setText(subscriberReportCdForTicket.getSubRptDesc());
        } else {
            View tblTrblStatusProblemLbl = rootView.findViewById(R.id.trouble_status_problem_lbl);
            tblTrblStatusProblemLbl.setVisibility(View.GONE);
            problem.setVisibility(View.GONE);
        }
        problem.setText(subscriberReportCdForTicket != null ? subscriberReportCdForTicket.getSubRptDesc() : "Unknown");
        custComments.setText(ticket.getCustomerComments());
        // Only a positive appointment time is shown; zero or a negative value leaves the field as
        // laid out.
        if (ticket.getAppointmentDtTm() > 0L) {
            appointmentDtTm.setText(formatDate(new Date(ticket.getAppointmentDtTm())));
        }
        companyComments.setText(ticket.getCompanyComments());
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Uses the shared static formatter; the callers in bindTroubleTicket run on the UI thread.
     */
    protected static String formatDate(Date date) {
        return FORMAT_BEFORE_TODAY.format(date);
    }
}
