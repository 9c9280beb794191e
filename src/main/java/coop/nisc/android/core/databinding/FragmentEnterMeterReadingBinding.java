/*
 * Wraps the meter reading entry layout, whose ScrollView root has no bound children, so the
 * binding holds only the root. inflate inflates it detached, attaches it to a parent on request,
 * and calls bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class FragmentEnterMeterReadingBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    private FragmentEnterMeterReadingBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEnterMeterReadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEnterMeterReadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the parent only lends layout parameters; attaching waits for the check
        // below, which needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.fragment_enter_meter_reading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEnterMeterReadingBinding bind(@NonNull View rootView) {
        // With no child lookups, this is the only check in bind; it throws with the message
        // "rootView" for a null view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ScrollView throws ClassCastException here.
        return new FragmentEnterMeterReadingBinding((ScrollView) rootView);
    }
}
