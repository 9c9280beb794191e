/*
 * Shows a dialog telling the user that a scheduled payment was declined. The message names the
 * payment by its masked number with the asterisks stripped and includes the phone number stored
 * under coopPhone in shared preferences. Web addresses, email addresses and phone numbers in the
 * message are made clickable. Two buttons forward to the hosting activity, which must implement
 * the listener interface. onAttach sets up both the preferences and the listener, so onCreateView
 * depends on it having run first.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilString;

public class ScheduledPaymentDeclinedFragment extends BaseDialogFragment {

    private PaymentDeclinedButtonListener mButtonListener;
    private SharedPreferences preferences;

    public interface PaymentDeclinedButtonListener {
        void newPaymentMethodButtonClicked();
        void backToBnpButtonClicked();
    }

    /**
     * The Bundle is sized for its one entry, and the payment is stored under the same key that
     * onCreateView reads back.
     */
    public static ScheduledPaymentDeclinedFragment newInstance(ScheduledPayment payment) {
        ScheduledPaymentDeclinedFragment frag = new ScheduledPaymentDeclinedFragment();

        Bundle arguments = new Bundle(1);
        arguments.putParcelable("coop.nisc.android.core.scheduledPayments", payment);
        frag.setArguments(arguments);

        return frag;
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "paymentFailed");
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        // Preferences come from the injector rather than the context; the phone lookup in
        // onCreateView relies on them.
        preferences = SmartHubToothpick.getInjector().getInstance(SharedPreferences.class);

        try {
            mButtonListener = (PaymentDeclinedButtonListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's description, so a host that lacks the interface fails
            // at attach time with a clear message.
            throw new ClassCastException(activity.toString() + " must implement PaymentDeclinedButtonListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_declined, container, false);
        TextView paymentErrorTextView = view.findViewById(R.id.message);

        ScheduledPayment scheduledPayment = getArguments().getParcelable("coop.nisc.android.core.scheduledPayments");
        // Gives an empty string when no phone number is stored, and that is inserted into the
        // message as is.
        String customerServicePhoneFormatted = preferences.getString("coopPhone", "");

        paymentErrorTextView.setText(
                UtilString.replaceTokensInText(
                        getString(R.string.bill_pay_text_payment_declined_single_contact),
                        scheduledPayment.getMaskedNumber().replace("*", ""),
                        customerServicePhoneFormatted));
        // Scans the finished text so that web addresses, email addresses and phone numbers in it
        // become clickable.
        Linkify.addLinks(paymentErrorTextView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

        Button newPaymentMethodButton = view.findViewById(R.id.new_payment_method_btn);
        newPaymentMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonListener.newPaymentMethodButtonClicked();
            }
        });

        Button backButton = view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonListener.backToBnpButtonClicked();
            }
        });


        return view;
    }
}
