/*
 * Binds the email list item layout to typed references for its five named child views and its
 * ConstraintLayout root. Callers either inflate the layout through one of the inflate overloads or
 * pass an already inflated view to bind. Both paths end in bind, which looks up every child by id
 * and fails on the first one it cannot find. The resulting object holds nothing but these final
 * view references, each tied to the view tree it was built from.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class EmailListItemBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
     * the root to that type before storing it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final RelativeLayout background;

    public final LinearLayout contactDetails;

    public final TextView contactId;

    public final ImageView deleteIcon;

    public final ConstraintLayout foreground;

    private EmailListItemBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, RelativeLayout background, LinearLayout contactDetails, TextView contactId, ImageView deleteIcon, ConstraintLayout foreground
    ) {
        this.rootView = rootView;
        this.background = background;
        this.contactDetails = contactDetails;
        this.contactId = contactId;
        this.deleteIcon = deleteIcon;
        this.foreground = foreground;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add getRoot() itself.
     */
    public static EmailListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmailListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards means a given parent only supplies
        // layout params during inflation. When attachToParent is true, parent must be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.email_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmailListItemBinding bind(View rootView) {
        // id is set before each lookup, so after a break it holds the first missing id. If both
        // background and foreground were absent, the message would name background only.
        int id;
        missingId:
        {
            id = R.id.background;
            RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.contact_details;
            LinearLayout contactDetails = ViewBindings.findChildViewById(rootView, id);
            if (contactDetails == null) {
                break missingId;
            }

            id = R.id.contact_id;
            TextView contactId = ViewBindings.findChildViewById(rootView, id);
            if (contactId == null) {
                break missingId;
            }

            id = R.id.delete_icon;
            ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.foreground;
            ConstraintLayout foreground = ViewBindings.findChildViewById(rootView, id);
            if (foreground == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout, even after
            // all five children were found.
            return new EmailListItemBinding((ConstraintLayout) rootView, background, contactDetails, contactId, deleteIcon, foreground);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
