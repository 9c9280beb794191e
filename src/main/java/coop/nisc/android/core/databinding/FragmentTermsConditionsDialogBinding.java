/*
 * Binds a second terms dialog layout built on a RelativeLayout root, with two project
 * CustomButtons, a ConstraintLayout, a Guideline, two LinearLayouts and a TextView among its
 * descendants. Unlike the LinearLayout-rooted terms binding above, termsContainer here is a
 * descendant found by id, so it is a different object from the root. bind checks seven ids in
 * order and breaks out on the first null, throwing with that id's resource name. Otherwise it
 * constructs the binding with every field non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class FragmentTermsConditionsDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as CustomButton, so the layout element with this id must be that class or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CustomButton btnAccept;

    @NonNull
    public final CustomButton btnDecline;

    @NonNull
    public final ConstraintLayout buttonContainer;

    /**
     * The Guideline is a required lookup like the other views, so removing it from the layout
     * makes bind throw.
     */
    @NonNull
    public final Guideline centerGuideLine;

    @NonNull
    public final LinearLayout terms;

    /**
     * Found by id beneath the root, unlike the field of the same name in the other terms binding,
     * which is the root itself.
     */
    @NonNull
    public final LinearLayout termsContainer;

    @NonNull
    public final TextView topLevelTermsTitle;

    private FragmentTermsConditionsDialogBinding(@NonNull RelativeLayout rootView,
        @NonNull CustomButton btnAccept, @NonNull CustomButton btnDecline,
        @NonNull ConstraintLayout buttonContainer, @NonNull Guideline centerGuideLine,
        @NonNull LinearLayout terms, @NonNull LinearLayout termsContainer,
        @NonNull TextView topLevelTermsTitle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.buttonContainer = buttonContainer;
        this.centerGuideLine = centerGuideLine;
        this.terms = terms;
        this.termsContainer = termsContainer;
        this.topLevelTermsTitle = topLevelTermsTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTermsConditionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTermsConditionsDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the layout root is returned; attaching happens just below and
        // needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.fragment_terms_conditions_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTermsConditionsDialogBinding bind(@NonNull View rootView) {
        int id;
        // A null at any step leaves id set to that step's id and jumps past the constructor; for
        // example, a missing center_guide_line stops the checks before terms is looked up.
        missingId: {
            id = R.id.btn_accept;
            CustomButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btn_decline;
            CustomButton btnDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecline == null) {
                break missingId;
            }

            id = R.id.button_container;
            ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.center_guide_line;
            Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (centerGuideLine == null) {
                break missingId;
            }

            id = R.id.terms;
            LinearLayout terms = ViewBindings.findChildViewById(rootView, id);
            if (terms == null) {
                break missingId;
            }

            // Because findChildViewById searches only below the root, this id must sit on a
            // descendant, not on the RelativeLayout root.
            id = R.id.terms_container;
            LinearLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
            if (termsContainer == null) {
                break missingId;
            }

            id = R.id.top_level_terms_title;
            TextView topLevelTermsTitle = ViewBindings.findChildViewById(rootView, id);
            if (topLevelTermsTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root throws
            // ClassCastException after all seven lookups succeed.
            return new FragmentTermsConditionsDialogBinding((RelativeLayout) rootView, btnAccept,
                btnDecline, buttonContainer, centerGuideLine, terms, termsContainer,
                topLevelTermsTitle);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
