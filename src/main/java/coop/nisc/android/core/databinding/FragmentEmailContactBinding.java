/*
 * Binds the email contact form: a ContentEmptyProgressView root holding a centre guideline, cancel
 * and continue buttons, an error text, and two floating text fields for a new email address and
 * its re-entry. inflate inflates the form detached, attaches it to a parent when asked, and passes
 * the root to bind. bind looks up each child in field order and stops at the first missing one
 * with a NullPointerException naming it. emailProgressSwitcher is the root itself, so getRoot and
 * that field return the same view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class FragmentEmailContactBinding implements ViewBinding {
    @NonNull
    private final ContentEmptyProgressView rootView;

    /**
     * A ConstraintLayout Guideline is looked up like any other view, so it must be present for
     * bind to succeed.
     */
    @NonNull
    public final Guideline centerGuideLine;

    @NonNull
    public final CustomButton emailContactCancelBtn;

    @NonNull
    public final CustomButton emailContactContinue;

    @NonNull
    public final TextView emailError;

    /**
     * Same object as rootView, assigned from the root in bind.
     */
    @NonNull
    public final ContentEmptyProgressView emailProgressSwitcher;

    @NonNull
    public final FloatingEditText newEmail;

    @NonNull
    public final FloatingEditText newEmailReentry;

    private FragmentEmailContactBinding(@NonNull ContentEmptyProgressView rootView,
            @NonNull Guideline centerGuideLine, @NonNull CustomButton emailContactCancelBtn,
            @NonNull CustomButton emailContactContinue, @NonNull TextView emailError,
            @NonNull ContentEmptyProgressView emailProgressSwitcher,
            @NonNull FloatingEditText newEmail, @NonNull FloatingEditText newEmailReentry) {
        this.rootView = rootView;
        this.centerGuideLine = centerGuideLine;
        this.emailContactCancelBtn = emailContactCancelBtn;
        this.emailContactContinue = emailContactContinue;
        this.emailError = emailError;
        this.emailProgressSwitcher = emailProgressSwitcher;
        this.newEmail = newEmail;
        this.newEmailReentry = newEmailReentry;
    }

    @Override
    @NonNull
    public ContentEmptyProgressView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_email_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailContactBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run in this order: guideline, cancel, continue, error text, then both email
            // fields; the earliest missing one is reported.
            Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, R.id.center_guide_line);
            if (centerGuideLine == null) {
                id = R.id.center_guide_line;
                break missingId;
            }
            CustomButton emailContactCancelBtn = ViewBindings.findChildViewById(rootView,
                    R.id.email_contact_cancel_btn);
            if (emailContactCancelBtn == null) {
                id = R.id.email_contact_cancel_btn;
                break missingId;
            }
            CustomButton emailContactContinue = ViewBindings.findChildViewById(rootView,
                    R.id.email_contact_continue);
            if (emailContactContinue == null) {
                id = R.id.email_contact_continue;
                break missingId;
            }
            TextView emailError = ViewBindings.findChildViewById(rootView, R.id.email_error);
            if (emailError == null) {
                id = R.id.email_error;
                break missingId;
            }
            // Taken from the root between the error text and email lookups; it has no id to check,
            // so it never causes the missing-view error, though the cast fails for a root of
            // another type.
            ContentEmptyProgressView emailProgressSwitcher = (ContentEmptyProgressView) rootView;

            FloatingEditText newEmail = ViewBindings.findChildViewById(rootView, R.id.new_email);
            if (newEmail == null) {
                id = R.id.new_email;
                break missingId;
            }
            // The re-entry field is checked last, so if only it is missing, the message names
            // new_email_reentry.
            FloatingEditText newEmailReentry = ViewBindings.findChildViewById(rootView, R.id.new_email_reentry);
            if (newEmailReentry == null) {
                id = R.id.new_email_reentry;
                break missingId;
            }
            return new FragmentEmailContactBinding((ContentEmptyProgressView) rootView,
                    centerGuideLine, emailContactCancelBtn, emailContactContinue, emailError,
                    emailProgressSwitcher, newEmail, newEmailReentry);
        }
        // id holds the id of the lookup that broke out, since every break is preceded by an
        // assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
