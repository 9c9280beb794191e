/*
 * Wraps the contact-us layout, a ScrollView root holding one ListButtonContainer, so callers reach
 * both without doing their own lookups. inflate builds the layout detached, adds it to a parent
 * when asked, and passes it to bind. bind looks up the container and throws an error naming it if
 * it is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ListButtonContainer;

public final class FragmentContactUsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ListButtonContainer contactUsBtnContainer;

    private FragmentContactUsBinding(@NonNull ScrollView rootView,
            @NonNull ListButtonContainer contactUsBtnContainer) {
        this.rootView = rootView;
        this.contactUsBtnContainer = contactUsBtnContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent only lends layout
        // parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        // A true flag needs a non-null parent; the one-argument inflate passes null with false, so
        // it never gets here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ListButtonContainer contactUsBtnContainer = ViewBindings.findChildViewById(rootView,
                    R.id.contact_us_btn_container);
            if (contactUsBtnContainer == null) {
                id = R.id.contact_us_btn_container;
                break missingId;
            }
            // The cast requires the view passed to bind to be the ScrollView root itself; any
            // other root type throws ClassCastException.
            return new FragmentContactUsBinding((ScrollView) rootView, contactUsBtnContainer);
        }
        // The labelled block is left only by break, so id holds the lookup that failed;
        // getResourceName turns it into a readable name ending in "id/contact_us_btn_container".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
