/*
 * Builds a registration input block, made of a themed spinner of security questions above an
 * answer field, and adds it to a given layout. The constructor makes an outer vertical container
 * and a separate container for the field, then places the spinner row and the field inside them.
 * The kind of field follows the selected question: the bill question gets a currency field that
 * accepts negative amounts, and any other question gets a single-line floating text field.
 * getInput and setError choose between the two by that same selection, so addEditText has to run
 * again after the selection changes for the shown field to match.
 */
package coop.nisc.android.core.ui.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.registration.Question;
import coop.nisc.android.core.pojo.registration.StaticSecurityQuestions;
import coop.nisc.android.core.ui.adapter.RegistrationAdapter;

public class SecurityQuestionSpinner {
    private final LinearLayout container;

    private final LinearLayout editTextContainer;
    private CurrencyField currencyField;
    private FloatingEditText floatingEditText;
    private Spinner spinner;
    /**
     * One instance is shared by every answer field that any SecurityQuestionSpinner creates. The
     * width fills the parent and the height wraps the content.
     */
    private final static LinearLayout.LayoutParams editTextParams = new TableRow.LayoutParams(
            TableRow.LayoutParams.MATCH_PARENT,
            TableRow.LayoutParams.WRAP_CONTENT);

    /**
     * Also shared: the outer container, the field container and each spinner row fill their parent
     * in both directions.
     */
    private final static LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);


    public SecurityQuestionSpinner(Activity activity, LinearLayout table) {

        // 30 dp converted to pixels and truncated by the cast. For example, this gives 60 px at
        // density 2.0 and 45 px at density 1.5.
        int containerPadding = (int) (TypedValue.applyDimension( //
                TypedValue.COMPLEX_UNIT_DIP, //
                30, //
                activity.getResources().getDisplayMetrics()));
        container = new LinearLayout(activity);
        container.setLayoutParams(containerParams);
        container.setPadding(0,containerPadding,0,0);
        container.setOrientation(LinearLayout.VERTICAL);

        // The 20 dp gap between the spinner and the field, for example 30 px at density 1.5.
        int editTextPadding = (int) (TypedValue.applyDimension( //
                TypedValue.COMPLEX_UNIT_DIP, //
                20, //
                activity.getResources().getDisplayMetrics()));
        editTextContainer = new LinearLayout(activity);
        editTextContainer.setLayoutParams(containerParams);
        editTextContainer.setPadding(0,editTextPadding,0,0);
        editTextContainer.setOrientation(LinearLayout.VERTICAL);

        // The spinner row is added first so it sits above the field container. No adapter is set
        // yet, so the selection is null here and addEditText builds the floating text field.
        addSpinner(activity);
        addEditText(activity);

        table.addView(container);
    }

    /**
     * Only the spinner and the last floating text field created change visibility; a currency
     * field is left as it is.
     */
    public void setVisibility(int visibility){
        this.floatingEditText.setVisibility(visibility);
        this.spinner.setVisibility(visibility);
    }

    public void addSpinner(Activity activity) {

        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.UnderlinedSpinner);
        Spinner spinner = new Spinner(wrapper);
        this.spinner = spinner;

        LinearLayout row = new LinearLayout(activity);
        row.setLayoutParams(containerParams);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(spinner);
        container.addView(row);
    }

    public void addEditText(Activity activity){
        // Detaching and emptying the field container first lets this run repeatedly. Each call
        // leaves one field in it, and re-adding the container at the end keeps it below the
        // spinner row. The reference to a field of the other kind is kept, not cleared.
        container.removeView(editTextContainer);
        editTextContainer.removeAllViews();

        if(mostRecentBillQuestion()){
            addCurrencyField(activity);
        } else {
            addFloatingEditText(activity);
        }

        container.addView(editTextContainer);

    }

    public void addFloatingEditText(Activity activity) {

        FloatingEditText floatingEditText = new FloatingEditText(activity);
        // The hint is chosen from the selection at the moment the field is built.
        floatingEditText.setHint(getTextFieldPlaceholderHint(activity.getResources()));
        floatingEditText.setLayoutParams(editTextParams);
        floatingEditText.setSingleLine(true);
        editTextContainer.addView(floatingEditText);
        this.floatingEditText = floatingEditText;
    }

    public void addCurrencyField(Activity activity) {

        CurrencyField currencyField = new CurrencyField(activity);
        currencyField.setAllowNegative(true);
        currencyField.setGravity(Gravity.RIGHT);
        currencyField.setText("0");
        currencyField.setLayoutParams(editTextParams);
        currencyField.setSingleLine(true);
        editTextContainer.addView(currencyField);
        this.currencyField = currencyField;
    }

    private String getTextFieldPlaceholderHint(Resources resources) {

        Question selectedQuestion = getSelectedQuestion();
        // Birthday questions get the literal format hint "MMDD". With no selection or any other
        // question, the string resource is used.
        if (selectedQuestion != null && StaticSecurityQuestions.BDAY.name().equals(selectedQuestion.getQuestionName())) {
            return "MMDD";
        } else {
            return resources.getString(R.string.registration_hint_security_question);
        }
    }

    public void setAdapter(RegistrationAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    /**
     * Only the floating text field is affected; it must exist before this is called.
     */
    public void setInputType(int type) {
        floatingEditText.setInputType(type);
    }

    public void setMaxLength(int length) {
        floatingEditText.setFilters(length);
    }

    public void setError(CharSequence error) {
        // This needs the field matching the current selection to have been built by addEditText.
        if(mostRecentBillQuestion()){
            currencyField.setError(error);
        } else {
            floatingEditText.setError(error);
        }
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * Only the reference is swapped. The spinner already placed in the container stays on screen,
     * while later setAdapter, getSelectedQuestion and setVisibility calls go to the new spinner.
     */
    public void setSpinner(Spinner mostRecentBillQuestionSpinner) {
        this.spinner = mostRecentBillQuestionSpinner;
    }

    /**
     * For the text case, the inner EditText of the floating wrapper is returned, so both branches
     * give an EditText.
     */
    public EditText getInput() {
        if(mostRecentBillQuestion()){
            return currencyField;
        } else {
            return floatingEditText.getEditText();
        }
    }

    /**
     * Only the reference is replaced; the view in the field container is not changed.
     */
    public void setInput(FloatingEditText mostRecentBillQuestion) {
        this.floatingEditText = mostRecentBillQuestion;
    }

    public Question getSelectedQuestion() {
        // The cast assumes the adapter holds Question items. The result is null with no adapter or
        // no selection.
        return (Question)spinner.getSelectedItem();
    }

    private boolean mostRecentBillQuestion() {
        Question question = getSelectedQuestion();
        // A null selection counts as not the bill question.
        return question != null && question.getQuestionName().equals(StaticSecurityQuestions.BILL.name());
    }

}
