/*
 * Lets the user edit a stored checking or savings payment method, or delete it. Arguments from
 * newInstance, or saved state after recreation, supply the account, and onActivityCreated
 * pre-fills the views that onCreateView built. Text watchers and spinner listeners re-run
 * isContinueEnabled, which compares the form against the stored account. Continue validates the
 * form, writes it into that same account object and hands it to the host activity. Delete hands it
 * to the host's delete listener, and two bus events hide the progress dialog and either report an
 * error or finish the activity.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.payment.RemovePaymentMethodExceptionEvent;
import coop.nisc.android.core.event.payment.RemovePaymentMethodResultEvent;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.adapter.NiscSpinnerAdapter;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilForm;
import coop.nisc.android.core.util.UtilInputValidation;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class UpdateCheckingSavingsFragment extends BaseFragment {

    /**
     * Keys for saved instance state. The arguments bundle stores card type and payment method
     * under different literal keys, while the allow-updating and fromAutoPay keys are the same in
     * both bundles.
     */
    private static final String CARD_ACCT_TYPE = "mCardAcctType";
    private static final String PAYMENT_METHOD = "paymentMethod";
    private static final String STARTING_ACCOUNT_INDEX = "startingAccountIndex";
    /**
     * Tags passed to the host activity so it can hide the matching progress dialog or show the
     * error dialog.
     */
    private static final String DELETING_PAYMENT_METHOD_DIALOG_TAG = "deletingPaymentMethodDialog";
    private static final String ERROR_DIALOG_TAG = "errorDialog";
    private static final String ALLOW_UPDATING_PAYMENT_METHOD = "allowUpdatingPaymentMethod";
    /**
     * Position 0 of the state spinner is the hint entry. bindData falls back to it, and
     * isContinueEnabled treats any other position as a change.
     */
    private static final int STATE_SPINNER_HINT_INDEX = 0;

    /**
     * Stays empty unless the "editStoredPaymentMethod" extra is set; only that exact value shows
     * the delete button.
     */
    private String origin = "";

    /**
     * The account being edited. getNewAccount writes into this same object, and isContinueEnabled
     * uses its fields as the baseline.
     */
    private NiscEAcct mPaymentMethod;
    private CardAcctType mCardAcctType;
    /**
     * Short state code, set only by the state spinner's selection listener from states_short. It
     * is read by formatZipCode, validateZip and getNewAccount.
     */
    private String mState;

    private FloatingEditText mFirstNameView;
    private FloatingEditText mLastNameView;
    private FloatingEditText mAddress1View;
    private FloatingEditText mAddress2View;
    private FloatingEditText mCityView;
    private FloatingHintSpinner mStateSpinner;
    private FloatingEditText mZipView;
    private FloatingEditText mRoutingNumView;
    private FloatingEditText mAccountNumView;
    private FloatingHintSpinner mAccountTypeSpinner;
    private FloatingEditText mDescriptionView;

    private Button continueBtn;
    private Button cancelBtn;
    private TextView mAccountTypeErrorMessage;

    /**
     * Filled by getAccountTypes. validateAccountType and getNewAccount compare the selected item
     * against these strings, so getAccountTypes must run first.
     */
    private String mPersonalAccountType;
    private String mBusinessAccountType;
    private String mAccountTypeLabel;

    private ArrayList<NiscEAcct> paymentMethodsToDelete;

    private CoopConfiguration coopConfiguration;

    /**
     * fromAutoPay decides whether bindData checks autoPaySettings or the coop configuration for
     * check acceptance.
     */
    private Boolean fromAutoPay;
    private Boolean allowUpdatingPaymentMethod;
    /**
     * Replaced in onActivityCreated whenever arguments exist, including after recreation, because
     * it is not written to saved state.
     */
    private AutoPaySettings autoPaySettings = new AutoPaySettings();

    /**
     * The host context must implement both listener interfaces. A missing one fails here with a
     * ClassCastException instead of failing later on the first button tap.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mContinueButtonListener = (ContinueButtonListener) context;
            deletePaymentMethodListener = (DeletePaymentMethodListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement the listeners");
        }
    }

    /**
     * Card type is stored as its ordinal, with -1 for null, and onActivityCreated maps any
     * negative value back to null. For example, the second enum constant is stored as 1 and read
     * back as values()[1].
     */
    public static UpdateCheckingSavingsFragment newInstance(NiscEAcct paymentMethod, CardAcctType cardAcctType,
                                                            Boolean allowUpdatingPaymentMethod,
                                                            String from, Boolean fromAutoPay, AutoPaySettings autoPaySettings) {
        UpdateCheckingSavingsFragment updateCheckingSavingsFragment = new UpdateCheckingSavingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("coop.nisc.android.core.CardAcctType", cardAcctType == null ? -1 : cardAcctType.ordinal());
        bundle.putParcelable("coop.nisc.android.core.NiscEAcct", paymentMethod);
        bundle.putString("editStoredPaymentMethod", from);
        bundle.putBoolean(ALLOW_UPDATING_PAYMENT_METHOD, allowUpdatingPaymentMethod);
        bundle.putBoolean("fromAutoPay", fromAutoPay);
        bundle.putParcelable("autoPaySettings", autoPaySettings);
        updateCheckingSavingsFragment.setArguments(bundle);
        return updateCheckingSavingsFragment;
    }

    /**
     * Runs after onCreateView, so every view exists when bindData is called. State comes from
     * savedInstanceState after recreation and from the arguments otherwise.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            // Read from the arguments on every pass, since onSaveInstanceState does not save it.
            autoPaySettings = bundle.getParcelable("autoPaySettings");
        }

        if (savedInstanceState != null) {
            int ord = savedInstanceState.getInt(CARD_ACCT_TYPE);
            mCardAcctType = ord >= 0 ? CardAcctType.values()[ord] : null;
            mPaymentMethod = savedInstanceState.getParcelable(PAYMENT_METHOD);
            // Restored rather than recomputed, because bindData(false) skips the step that derives
            // it. isContinueEnabled keeps comparing against the original account-type position.
            startingAccountIndex = savedInstanceState.getInt(STARTING_ACCOUNT_INDEX);
            allowUpdatingPaymentMethod = savedInstanceState.getBoolean(ALLOW_UPDATING_PAYMENT_METHOD);
            fromAutoPay = savedInstanceState.getBoolean("fromAutoPay");
            // false skips re-filling the editable fields, so only the account and routing numbers
            // are rewritten and the locks reapplied.
            bindData(false);
        } else {
            int ord = getArguments().getInt("coop.nisc.android.core.CardAcctType");
            mCardAcctType = ord >= 0 ? CardAcctType.values()[ord] : null;
            mPaymentMethod = getArguments().getParcelable("coop.nisc.android.core.NiscEAcct");
            allowUpdatingPaymentMethod = getArguments().getBoolean(ALLOW_UPDATING_PAYMENT_METHOD);
            fromAutoPay = getArguments().getBoolean("fromAutoPay");
            bindData(true);
        }
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "updateCheckingSavings");
    }

    // Pre-fills the form from the stored payment method.
    private void bindData(boolean firstCreate) {
        // Rewritten on every bind. Both views were disabled in onCreateView, and the routing
        // number is padded by UtilPayment.
        mAccountNumView.setText(mPaymentMethod.getAccount().getMaskedNbr());
        mRoutingNumView.setText(UtilPayment.padRoutingNumber(mPaymentMethod.getBank().getRoutingNbr()));
        if (firstCreate) {
            mFirstNameView.setText(mPaymentMethod.getAccount().getFirstName());
            mLastNameView.setText(mPaymentMethod.getAccount().getLastName());
            mAddress1View.setText(mPaymentMethod.getAccount().getAddr1());
            mAddress2View.setText(mPaymentMethod.getAccount().getAddr2());
            mCityView.setText(mPaymentMethod.getAccount().getCity());
            // Looks up the stored code in states_short and selects that position in the spinner
            // built from states. This relies on both arrays sharing order; for example, a code
            // found at index 5 selects position 5. A code that is not found (-1) selects the hint.
            int position = Arrays.asList(getResources().getStringArray(R.array.states_short)).indexOf(mPaymentMethod.getAccount().getState());
            if (position > -1) {
                mStateSpinner.setSelection(position);
            } else {
                mStateSpinner.setSelection(STATE_SPINNER_HINT_INDEX);
            }
            // Sets the zip field's input type and length filter from the current mState before the
            // stored zip is written into it.
            formatZipCode();
            // Dashes are removed, so "12345-6789" is shown as "123456789". isContinueEnabled
            // strips them the same way, so an untouched zip compares equal.
            mZipView.setText(mPaymentMethod.getAccount().getZip().replace("-", ""));
            mDescriptionView.setText(mPaymentMethod.getAccount().getDescription());

            // Positions follow getAccountTypes: label 0, personal 1, business 2. A business
            // account therefore records 2 and a personal one 1, which isContinueEnabled later uses
            // as the baseline.
            if (mPaymentMethod.getAccount().getBusinessAcctSw()) {
                startingAccountIndex = getAccountTypes().indexOf(mBusinessAccountType);
                mAccountTypeSpinner.setSelection(startingAccountIndex);
            } else {
                startingAccountIndex = getAccountTypes().indexOf(mPersonalAccountType);
                mAccountTypeSpinner.setSelection(startingAccountIndex);
            }

        }

        // Locks the form when checks are not accepted. The flag comes from autoPaySettings for
        // autopay flows and from the coop configuration otherwise.
        if ((fromAutoPay && !autoPaySettings.getChecksAccepted())
                || (!fromAutoPay && !coopConfiguration.getSettings().getAcceptCheckPayment())) {
            lockFields();
        }

        // A second, independent lock. Either condition alone disables the form, and both run after
        // the pre-fill, so disabling Continue is the last change made here.
        if(!allowUpdatingPaymentMethod) {
            lockFields();
        }
    }

    /**
     * Mirrors the restore in onActivityCreated: card type is saved as an ordinal or -1, and origin
     * is saved under the key onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CARD_ACCT_TYPE, mCardAcctType == null ? -1 : mCardAcctType.ordinal());
        outState.putParcelable(PAYMENT_METHOD, mPaymentMethod);
        outState.putString("editStoredPaymentMethod", origin);
        outState.putInt(STARTING_ACCOUNT_INDEX, startingAccountIndex);
        outState.putBoolean(ALLOW_UPDATING_PAYMENT_METHOD, allowUpdatingPaymentMethod);
        outState.putBoolean("fromAutoPay", fromAutoPay);
    }

    /**
     * Resolves origin first, from saved state or the arguments, defaulting to empty. The
     * delete-button setup below depends on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            origin = savedInstanceState.getString("editStoredPaymentMethod");
        } else {
            if (getArguments().getString("editStoredPaymentMethod") != null) {
                origin = getArguments().getString("editStoredPaymentMethod");
            } else {
                origin = "";
            }
        }

        coopConfiguration = getCoopConfiguration();
        View view = inflater.inflate(R.layout.fragment_add_checking_savings_fragment, container, false);
        mFirstNameView = (FloatingEditText) view.findViewById(R.id.first_name);
        mLastNameView = (FloatingEditText) view.findViewById(R.id.last_name);
        mAddress1View = (FloatingEditText) view.findViewById(R.id.address_1);
        mAddress2View = (FloatingEditText) view.findViewById(R.id.address_2);
        mCityView = (FloatingEditText) view.findViewById(R.id.city);
        mStateSpinner = (FloatingHintSpinner) view.findViewById(R.id.state_spinner);
        mZipView = (FloatingEditText) view.findViewById(R.id.zip);
        mRoutingNumView = (FloatingEditText) view.findViewById(R.id.routing_num);
        mRoutingNumView.setEnabled(false);
        mAccountNumView = (FloatingEditText) view.findViewById(R.id.account_num);
        mAccountNumView.setEnabled(false);
        // The confirmation field is hidden because the account number cannot be edited here.
        view.findViewById(R.id.confirm_account_num).setVisibility(View.GONE);
        mAccountTypeSpinner = (FloatingHintSpinner) view.findViewById(R.id.account_type_spinner);
        mAccountTypeErrorMessage = view.findViewById(R.id.spinner_error_message);
        setupStateSpinner();
        setupAccountTypeSpinner();
        mDescriptionView = (FloatingEditText) view.findViewById(R.id.description);
        // Caps the description at UtilForm.MAX_DESCRIPTION_LENGTH characters.
        mDescriptionView.setMaxLength(UtilForm.MAX_DESCRIPTION_LENGTH);

        continueBtn = (Button) view.findViewById(R.id.continue_btn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields run through the shared character check, including the optional second
                // address line and the description.
                List<FloatingEditText> edits = Arrays.asList(mFirstNameView,
                        mLastNameView,
                        mAddress1View,
                        mAddress2View,
                        mCityView,
                        mDescriptionView);

                // Validated ahead of the chain so the result can also choose the message in the
                // else branch.
                boolean state = UtilForm.Companion.validateState(mStateSpinner.getSelectedItemPos());

                if (UtilForm.Companion.validateCharacters(requireContext(), requireActivity(), edits) &&
                        validateAccountType() &&
                        UtilForm.Companion.validateName(getContext(), mFirstNameView) &&
                        UtilForm.Companion.validateName(getContext(), mLastNameView) &&
                        UtilForm.Companion.validateAddress(getContext(), mAddress1View) &&
                        UtilForm.Companion.validateCity(getContext(), mCityView) &&
                        state &&
                        UtilForm.Companion.validateZip(getContext(), mZipView, mState)) {

                    // Recorded only when every check passes, just before the updated account goes
                    // to the host.
                    trackButtonClickWithPageData("Continue");
                    // form passes
                    mContinueButtonListener.continueButtonClicked(getNewAccount());
                } else if (!state) {
                    // Shown whenever the state is invalid, even if an earlier check also failed.
                    // Other failures rely on their own validators for feedback.
                    showMessageView(null,
                            getString(R.string.bill_pay_msg_validation_error_state),
                            false);
                }
            }
        });

        // The delete button appears only in edit-stored mode. matches() compares the whole string,
        // and this literal has no pattern characters.
        if (origin.matches("editStoredPaymentMethod")) {
            cancelBtn = view.findViewById(R.id.delete_btn);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new list on each tap, holding the current account, or empty when it is
                    // null.
                    paymentMethodsToDelete = new ArrayList<NiscEAcct>();
                    if (mPaymentMethod != null) {
                        paymentMethodsToDelete.add(mPaymentMethod);
                    }
                    deletePaymentMethodListener.deletePaymentMethod(paymentMethodsToDelete);
                }
            });

            final Guideline mGuideLine = view.findViewById(R.id.center_guide_line);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mGuideLine.getLayoutParams();
            // Moves the guideline to half of the layout width when the delete button is shown.
            params.guidePercent = 0.5f;
            mGuideLine.setLayoutParams(params);
        }

        setUpListeners();

        return view;
    }

    /**
     * The adapter shows full names from states, while the listener maps the same position into
     * states_short, so the two arrays must align. Each selection also reconfigures the zip field
     * and re-evaluates Continue.
     */
    private void setupStateSpinner() {
        mStateSpinner.setAdapter(new NiscSpinnerAdapter<String>(requireContext(), Arrays.asList(getResources().getStringArray(R.array.states)), true, true));
        mStateSpinner.setFloatingLabel(getString(R.string.bill_pay_label_state));
        mStateSpinner.setOnItemSelectListener(position -> {
            mState = getResources().getStringArray(R.array.states_short)[position];
            formatZipCode();
            continueBtn.setEnabled(isContinueEnabled());
        });
    }

    /**
     * Disables every editable field, both spinners and Continue. Routing and account numbers are
     * already disabled, and the delete button is not touched, so delete remains available.
     */
    private void lockFields() {
        mFirstNameView.getEditText().setEnabled(false);
        mLastNameView.getEditText().setEnabled(false);
        mAddress1View.getEditText().setEnabled(false);
        mAddress2View.getEditText().setEnabled(false);
        mCityView.getEditText().setEnabled(false);
        mStateSpinner.setEnabled(false);
        mZipView.getEditText().setEnabled(false);
        mAccountTypeSpinner.setEnabled(false);
        mDescriptionView.setEnabled(false);
        continueBtn.setEnabled(false);
    }

    /**
     * Reloads the three strings into fields on each call. It returns them as label, personal,
     * business at positions 0, 1 and 2, with the label acting as the unselected entry.
     */
    private List<String> getAccountTypes() {
        mPersonalAccountType = getResources().getString(R.string.bill_pay_text_personal);
        mBusinessAccountType = getResources().getString(R.string.bill_pay_text_business);
        mAccountTypeLabel = getResources().getString(R.string.bill_pay_label_account_type);

        return Arrays.asList(
                mAccountTypeLabel,
                mPersonalAccountType,
                mBusinessAccountType);
    }

    /**
     * Uses mAccountTypeLabel as the floating label, so getAccountTypes must have run before this.
     */
    private void setAccountTypeAdapter(List<String> items) {
        mAccountTypeSpinner.setAdapter(new NiscSpinnerAdapter<String>(requireContext(), items, true, true));
        mAccountTypeSpinner.setFloatingLabel(mAccountTypeLabel);
        mAccountTypeSpinner.setOnItemSelectListener(position -> onAccountTypeSelected(position));
    }

    private Unit onAccountTypeSelected(int position) {
        // Hides the error that validateAccountType shows, as soon as any entry is picked.
        mAccountTypeErrorMessage.setVisibility(View.GONE);
        continueBtn.setEnabled(isContinueEnabled());
        return null;
    }

    private void setupAccountTypeSpinner() {
        List<String> accountTypes = getAccountTypes();
        setAccountTypeAdapter(accountTypes);
    }

    private boolean validateAccountType() {
        // Fails only when the label entry is still selected.
        if (mAccountTypeSpinner.getSelectedItem().equals(mAccountTypeLabel)) {
            mAccountTypeErrorMessage.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Writes the form into mPaymentMethod itself and returns that object, so the stored baseline
     * for isContinueEnabled now holds the edited values. All text except the description is
     * uppercased; for example, "Main St" becomes "MAIN ST". The business flag is true only when
     * the business label is selected.
     */
    private NiscEAcct getNewAccount() {
        boolean businessAccount = mAccountTypeSpinner.getSelectedItem().equals(mBusinessAccountType);

        mPaymentMethod.getAccount().setFirstName(mFirstNameView.getText().toUpperCase());
        mPaymentMethod.getAccount().setLastName(mLastNameView.getText().toUpperCase());
        mPaymentMethod.getAccount().setAddr1(mAddress1View.getText().toUpperCase());
        mPaymentMethod.getAccount().setAddr2(mAddress2View.getText().toUpperCase());
        mPaymentMethod.getAccount().setCity(mCityView.getText().toUpperCase());
        mPaymentMethod.getAccount().setState(mState.toUpperCase());
        mPaymentMethod.getAccount().setZip(mZipView.getText().toUpperCase());
        mPaymentMethod.getAccount().setDescription(mDescriptionView.getText());
        mPaymentMethod.getAccount().setBusinessAcctSw(businessAccount);
        // Copies the customer number into the stored reference number, and sets a fixed user name.
        mPaymentMethod.setStoredRefCustomerNbr(mPaymentMethod.getCustomerNbr());
        mPaymentMethod.setUserName("MOB");
        return mPaymentMethod;
    }

    /**
     * One watcher per editable text field, each re-running isContinueEnabled after any edit. The
     * state and account-type spinners re-run it from their own listeners.
     */
    private void setUpListeners() {
        mFirstNameView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mLastNameView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mAddress1View.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mAddress2View.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mCityView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mZipView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mDescriptionView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });

    }

    /**
     * When isCanadianZip is false for mState, the field takes numbers only, up to 5 digits.
     * Otherwise it takes capitalised text up to 6 characters with the postal code hint. setFilters
     * replaces any filters already on the field.
     */
    private void formatZipCode() {
        if (!UtilInputValidation.isCanadianZip(mState)) {
            mZipView.setInputType(InputType.TYPE_CLASS_NUMBER);
            mZipView.setHint(getString(R.string.bill_pay_hint_zip));
            mZipView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        } else {
            mZipView.setHint(getString(R.string.bill_pay_hint_postal_code));
            mZipView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            mZipView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    /**
     * Hides the delete progress dialog. If the activity does not handle the exception itself, an
     * error dialog shows the exception message.
     */
    @Subscribe
    public void onRemovePaymentMethodException(RemovePaymentMethodExceptionEvent event) {
        BaseActivity activity = (BaseActivity) requireActivity();
        activity.hideProgressDialog(DELETING_PAYMENT_METHOD_DIALOG_TAG);

        Exception ex = event.getError();
        if (!activity.maybeHandleException(ex)) {
            activity.showMessageDialog(getString(R.string.generic_dialog_title_error), ex.getMessage(), true,
                    ERROR_DIALOG_TAG);
        }
    }

    /**
     * On a successful delete, hides the dialog, sets the DELETE_PAYMENT_METHOD_SUCCESS result and
     * finishes the host activity.
     */
    @Subscribe
    public void onRemovePaymentMethodResult(RemovePaymentMethodResultEvent event) {
        BaseActivity baseActivity = (BaseActivity) requireActivity();
        baseActivity.hideProgressDialog(DELETING_PAYMENT_METHOD_DIALOG_TAG);
        baseActivity.setResult(ResultCode.DELETE_PAYMENT_METHOD_SUCCESS);
        baseActivity.finish();
    }

    /**
     * Returns true as soon as any field differs from the stored account. A text field counts as
     * changed when its text differs and the two sides are not both null or empty, so a stored null
     * and an empty field match. For example, "Springfield " against a stored "Springfield" counts
     * as a change.
     */
    private boolean isContinueEnabled() {
        if (!mDescriptionView.getText().equals(mPaymentMethod.getAccount().getDescription())
                && (!UtilString.isNullOrEmpty(mDescriptionView.getText()) || !UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getDescription()))) {
            return true;
        }

        // The stored zip has its dashes stripped, the same way bindData wrote it into the field.
        if (!mZipView.getText().equals(mPaymentMethod.getAccount().getZip().replace("-", ""))
                && (!UtilString.isNullOrEmpty(mZipView.getText()) || !UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getZip().replace("-", "")))) {
            return true;
        }

        if (!mCityView.getText().equals(mPaymentMethod.getAccount().getCity())
                && (!UtilString.isNullOrEmpty(mCityView.getText()) || !UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getCity()))) {
            return true;
        }

        if (!mAddress2View.getText().equals(mPaymentMethod.getAccount().getAddr2())
                && (!UtilString.isNullOrEmpty(mAddress2View.getText()) || !UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getAddr2()))) {
            return true;
        }

        if (!mAddress1View.getText().equals(mPaymentMethod.getAccount().getAddr1())
                && (!UtilString.isNullOrEmpty(mAddress1View.getText()) || !UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getAddr1()))) {
            return true;
        }

        if (!mLastNameView.getText().equals(mPaymentMethod.getAccount().getLastName())
                && (!UtilString.isNullOrEmpty(mLastNameView.getText()) || !UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getLastName()))) {
            return true;
        }

        if (!mFirstNameView.getText().equals(mPaymentMethod.getAccount().getFirstName())
                && (!UtilString.isNullOrEmpty(mFirstNameView.getText()) || !UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getFirstName()))) {
            return true;
        }

        // Any state position other than the hint counts as a change.
        if (mStateSpinner.getSelectedItemPos() != STATE_SPINNER_HINT_INDEX) {
            return true;
        }

        // Compared with the position recorded in bindData or restored from saved state.
        if (mAccountTypeSpinner.getSelectedItemPos() != startingAccountIndex) {
            return true;
        }

        return false;
    }

    /**
     * Callback interface for button click actions
     */

    private ContinueButtonListener mContinueButtonListener;

    /**
     * Implemented by the host, which receives the mutated mPaymentMethod once validation passes.
     */
    public interface ContinueButtonListener {
        void continueButtonClicked(NiscEAcct paymentMethod);
    }

    /**
     * Callback interface for deleting payment methods
     */

    private int startingAccountIndex;

    /**
     * Set in onAttach; receives a list holding zero or one account.
     */
    DeletePaymentMethodListener deletePaymentMethodListener;

    public interface DeletePaymentMethodListener {
        void deletePaymentMethod(ArrayList<NiscEAcct> paymentMethodsToDelete);
    }

}
