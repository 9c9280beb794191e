/*
 * Static view helpers that hide the soft keyboard, convert dp to pixels and test a toggle's state;
 * each works on what it is passed and keeps no state.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

public final class UtilUI {

    private UtilUI() {}

    /**
     * Hides the soft keyboard shown for the view's window. Does nothing without a context or
     * view.
     */
    public static void hideKeyboard(final Context pContext, final View pView) {
        if (pContext == null || pView == null) {
            return;
        }
        final InputMethodManager inputMethodManager =
            (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The window token ties the request to the view's window. Flags 0 adds no
            // HIDE_IMPLICIT_ONLY restriction.
            inputMethodManager.hideSoftInputFromWindow(pView.getWindowToken(), 0);
        }
    }

    /**
     * Converts a value in dp to whole pixels for the context's display.
     */
    public static int getDPForValue(final int pValue, final Context pContext) {
        // The cast truncates rather than rounds: 10 dp at density 2.625 is 26.25 px and gives 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pValue,
            pContext.getResources().getDisplayMetrics());
    }

    public static boolean isVisibleAndChecked(final CompoundButton pButton) {
        // A null, INVISIBLE or GONE button gives false even when checked.
        return pButton != null && pButton.getVisibility() == View.VISIBLE && pButton.isChecked();
    }
}
