/*
 * Binds the layout for removing a two-factor contact method: a LinearLayout root with a title
 * text, an information text and a delete button. inflate inflates it detached, adds it to a parent
 * on request, and passes it to bind, which looks up the three children in field order. The first
 * absent child ends the lookup with a NullPointerException naming its id, so a returned binding
 * has every field set.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class FragmentDeleteTwoFactorAuthBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contactMethodTitle;

    /**
     * The lookup's result type comes from this field, so a view of another type under
     * delete_button fails with ClassCastException.
     */
    @NonNull
    public final CustomButton deleteButton;

    @NonNull
    public final TextView informationText;

    private FragmentDeleteTwoFactorAuthBinding(@NonNull LinearLayout rootView,
            @NonNull TextView contactMethodTitle, @NonNull CustomButton deleteButton,
            @NonNull TextView informationText) {
        this.rootView = rootView;
        this.contactMethodTitle = contactMethodTitle;
        this.deleteButton = deleteButton;
        this.informationText = informationText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeleteTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeleteTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the layout's own root, so bind receives that root and
        // not the parent.
        View root = inflater.inflate(R.layout.fragment_delete_two_factor_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeleteTwoFactorAuthBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is title, button, then information text; this decides which id is
            // reported when more than one is missing.
            TextView contactMethodTitle = ViewBindings.findChildViewById(rootView, R.id.contact_method_title);
            if (contactMethodTitle == null) {
                id = R.id.contact_method_title;
                break missingId;
            }
            CustomButton deleteButton = ViewBindings.findChildViewById(rootView, R.id.delete_button);
            if (deleteButton == null) {
                id = R.id.delete_button;
                break missingId;
            }
            TextView informationText = ViewBindings.findChildViewById(rootView, R.id.information_text);
            if (informationText == null) {
                id = R.id.information_text;
                break missingId;
            }
            // The root must be a LinearLayout for this cast to pass.
            return new FragmentDeleteTwoFactorAuthBinding((LinearLayout) rootView, contactMethodTitle,
                    deleteButton, informationText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
