/*
 * Binds the error card layout, a LinearLayout root that doubles as the emptyCont view and holds
 * one error text view. bind casts the root first and then looks up the text view, so rootView and
 * emptyCont always refer to the same object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ErrorCardBinding implements ViewBinding {

    private final android.widget.LinearLayout rootView;

    public final LinearLayout emptyCont;

    public final TextView errorCardErrorText;

    private ErrorCardBinding(android.widget.LinearLayout rootView, LinearLayout emptyCont, TextView errorCardErrorText
    ) {
        this.rootView = rootView;
        this.emptyCont = emptyCont;
        this.errorCardErrorText = errorCardErrorText;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ErrorCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ErrorCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.error_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ErrorCardBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The root itself fills the emptyCont role, so it is cast rather than searched for. A
            // root that is not a LinearLayout throws ClassCastException before any id is checked.
            LinearLayout emptyCont = (LinearLayout) rootView;

            id = R.id.error_card_error_text;
            TextView errorCardErrorText = ViewBindings.findChildViewById(rootView, id);
            if (errorCardErrorText == null) {
                break missingId;
            }

            // The same object is passed twice: once as the root, once as the named emptyCont view.
            return new ErrorCardBinding(emptyCont, emptyCont, errorCardErrorText);
        }
        // Only R.id.error_card_error_text can reach here, since it is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
