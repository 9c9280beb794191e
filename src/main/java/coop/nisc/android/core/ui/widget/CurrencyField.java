/*
 * Keeps an EditText's text formatted as a US dollar amount with two decimals. After every edit a
 * TextWatcher rewrites the text: it corrects for decimal points typed or deleted, keeps only the
 * digits and divides them by 100. The caret is pinned to the end of the text plus cursorOffset;
 * the watcher adjusts that offset and onTextChanged and onSelectionChanged apply it, so the cursor
 * cannot be placed freely.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import coop.nisc.android.core.util.UtilPrimaryColors;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CurrencyField extends EditText {

    /**
     * Offset from the end of the text at which the caret is placed; only 0, -1 or -2 are ever set.
     */
    private AtomicInteger cursorOffset;
    private Boolean forceNegative = false;
    /**
     * Character limit applied to the raw text before it is parsed.
     */
    private final Integer MAX = 10;

    public CurrencyField(Context context) {
        super(context);
        setup();
    }

    public CurrencyField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CurrencyField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any caret move is undone by running onTextChanged again, which ignores its arguments.
        onTextChanged(null, 0, 0, 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        int length = getText().length();
        try {
            // cursorOffset is null when the superclass constructor sets text before setup runs. An
            // out-of-range position is ignored and the selection stays unchanged.
            setSelection(length + (cursorOffset == null ? 0 : (int)cursorOffset.get()));
        } catch (IndexOutOfBoundsException ignored) {

        }
    }

    public void setAllowNegative(boolean allowNegative) {
        // Accepts digits, '.', ',' and '$', plus '-' only when negatives are allowed.
        setKeyListener(DigitsKeyListener.getInstance("1234567890.,$" + ((allowNegative) ? "-" : "")));
    }

    public void setForceNegative(boolean forceNegative) {
        this.forceNegative = forceNegative;
    }

    private void setup() {
        UtilPrimaryColors.Companion.setEditText(this);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setAllowNegative(false);

        cursorOffset = new AtomicInteger(0);

        this.addTextChangedListener(new TextWatcher() {
            AtomicBoolean editing = new AtomicBoolean(false);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                if (editing.get()) {
                    return;
                }

                editing.set(true);

                try {
                    // Remove non-digits
                    BigDecimal decimal = new BigDecimal(s.toString().replaceAll("\\D+", ""));
                    String cleanString;
                    if (s.toString().length() > MAX) {
                        cleanString = s.toString().substring(0, MAX);
                    } else {
                        cleanString = s.toString();
                    }
                    final int length = cleanString.length();

                    int decimalPoint = cleanString.lastIndexOf('.');
                    // Counts the '.' characters; the pattern also counts '*'.
                    int count = cleanString.replaceAll("[^\\.*]", "").length();

                    int dashes =  cleanString.replaceAll("[^-]*", "").length();
                    // An odd number of dashes or any parenthesis makes the result negative, so a
                    // second '-' cancels the first.
                    boolean addDash = cleanString.indexOf('(') != -1 || dashes % 2 == 1;

                    // Corrections are skipped when the last '-' sits right before the caret
                    // position.
                    if (cleanString.lastIndexOf('-') != (length + (int) cursorOffset.get() - 1)) {
                        if (count == 2) { // there are two decimal points
                            cursorOffset.set(-2);
                        } else if (count == 0) { // there is no decimal point
                            // A deleted decimal point also removes the digit before it: "$12.34"
                            // becomes "$1234", then "$134", which formats as $1.34.
                            cleanString = cleanString.substring(0, length - 3) + cleanString.substring(length - 2);
                        } else if (!(count == 1 && decimalPoint == length - 2) && cursorOffset.get() < 0) { // there is one decimal point
                            cleanString = cleanString.substring(0, length - 1);
                            cursorOffset.getAndIncrement();
                        }

                        if (count == 2 && decimalPoint == length - 1) {
                            // Example: typing '.' after "$1.23" gives "$1.23.00", digits 12300,
                            // shown as $123.00, with cursorOffset -2 placing the caret before the
                            // cents.
                            cleanString = cleanString + "00";
                        } else if (count == 2 && decimalPoint == length - 2) {
                            cleanString = cleanString + "0";
                        }

                        if ((count == 0 || (count == 1 && decimalPoint == length - 2)) && decimal.compareTo(BigDecimal.ZERO) == 0 && cursorOffset.get() < 0) {
                            cursorOffset.getAndIncrement();
                        }
                    }

                    // Normal path: typing 4 after "$1.23" gives "$1.234", digits 1234, formatted
                    // as $12.34; deleting the last digit of $12.34 leaves 123, formatted as $1.23.
                    cleanString = cleanString.replaceAll("\\D+", "");

                    // Nice format with dollar sign
                    String formattedMoney = NumberFormat.getCurrencyInstance(Locale.US).format(new BigDecimal(cleanString).divide(new BigDecimal(100)));

                    // forceNegative adds the sign whatever was typed; addDash adds it only from
                    // the dashes or parenthesis counted above.
                    if (forceNegative) {
                        formattedMoney = "-" + formattedMoney;
                    } else if (addDash) {
                        formattedMoney = "-" + formattedMoney;
                    }

                    s.replace(0, s.length(), formattedMoney);
                } catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
                    Log.e("CurrencyField", "", nfe);
                    s.replace(0, s.length(), "$0.00");
                    cursorOffset.set(0);
                } finally {
                    // Cleared even after an exception so the next edit is processed.
                    editing.set(false);
                }
            }
        });
    }
}
