/*
 * Wraps the group row layout of an expandable list, whose root is a single TextView exposed both
 * as getRoot() and as text1.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class ExpandableListGroupTextviewBinding implements ViewBinding {

    private final android.widget.TextView rootView;

    public final TextView text1;

    private ExpandableListGroupTextviewBinding(android.widget.TextView rootView, TextView text1
    ) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public android.widget.TextView getRoot() {
        return rootView;
    }

    public static ExpandableListGroupTextviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExpandableListGroupTextviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.expandable_list_group_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookup happens because the root view is itself the text view. The only failures are
     * a null argument, reported as "rootView", and a ClassCastException when the root is not a
     * TextView.
     */
    public static ExpandableListGroupTextviewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView text1 = (TextView) rootView;
        // text1 and the root are the same object.
        return new ExpandableListGroupTextviewBinding(text1, text1);
    }
}
