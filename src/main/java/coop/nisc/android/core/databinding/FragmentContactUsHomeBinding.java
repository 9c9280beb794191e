/*
 * Wraps the contact-us home layout, whose LinearLayout root has no bound children, so the binding
 * holds only the root. inflate creates the view detached, attaches it to a parent when asked, and
 * bind wraps it.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class FragmentContactUsHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentContactUsHomeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactUsHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactUsHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_us_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactUsHomeBinding bind(@NonNull View rootView) {
        // No child lookups run here, so this check is the only guard against a null view; it fails
        // with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root view that is not a LinearLayout fails this cast with ClassCastException.
        return new FragmentContactUsHomeBinding((LinearLayout) rootView);
    }
}
