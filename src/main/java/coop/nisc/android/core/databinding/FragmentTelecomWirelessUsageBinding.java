/*
 * Binds the wireless usage layout: a RelativeLayout root with two LinearLayout descendants and a
 * TextView held as updatedDate. Either inflate overload ends in bind, which resolves the three ids
 * in order. It throws naming the first missing id, so a returned binding has no null fields.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentTelecomWirelessUsageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;

    /**
     * Distinct from the private rootView: this is a descendant LinearLayout found by id, not the
     * RelativeLayout that getRoot returns.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final TextView updatedDate;

    private FragmentTelecomWirelessUsageBinding(@NonNull RelativeLayout rootView,
        @NonNull LinearLayout bottomContainer, @NonNull LinearLayout rootContainer,
        @NonNull TextView updatedDate) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.rootContainer = rootContainer;
        this.updatedDate = updatedDate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTelecomWirelessUsageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTelecomWirelessUsageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the layout root is returned; attaching happens just below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_telecom_wireless_usage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTelecomWirelessUsageBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id left at that step's id; for example, a
        // missing updated_date skips the constructor and reports R.id.updated_date.
        missingId: {
            id = R.id.bottom_container;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.root_container;
            LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
            if (rootContainer == null) {
                break missingId;
            }

            id = R.id.updated_date;
            TextView updatedDate = ViewBindings.findChildViewById(rootView, id);
            if (updatedDate == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout, otherwise it throws
            // ClassCastException after the lookups succeed.
            return new FragmentTelecomWirelessUsageBinding((RelativeLayout) rootView, bottomContainer,
                rootContainer, updatedDate);
        }
        // Maps the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
