/*
 * Binds a CardView item layout holding two text views that use the platform ids android.R.id.text1
 * and text2 rather than app ids. inflate loads the layout and calls bind, which resolves both text
 * views in order. It throws with the first missing id, and casts the root to CardView.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ExpandableListChildTextviewBinding implements ViewBinding {

    private final androidx.cardview.widget.CardView rootView;

    /**
     * Looked up by the framework id android.R.id.text1, so the layout must use that platform id,
     * not an app-defined one.
     */
    public final TextView text1;

    public final TextView text2;

    private ExpandableListChildTextviewBinding(androidx.cardview.widget.CardView rootView, TextView text1, TextView text2
    ) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    public static ExpandableListChildTextviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExpandableListChildTextviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.expandable_list_child_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExpandableListChildTextviewBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Because these are framework ids, the error message names them under the android
            // package, for example android:id/text1.
            id = android.R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // Checked only after text1 was found; if both are missing, only text1 is reported.
            id = android.R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout root is not a CardView.
            return new ExpandableListChildTextviewBinding((CardView) rootView, text1, text2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
