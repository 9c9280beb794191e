/*
 * Holds typed references to the two required children of the password_dialog layout, a
 * FloatingEditText and a TextView, under a LinearLayout root. Both inflate overloads end in bind,
 * and bind is also the entry point for a view inflated elsewhere. bind returns a holder with both
 * fields set or throws naming the first child it could not find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class PasswordDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FloatingEditText registrationPassword;

  public final TextView registrationPasswordText;

  private PasswordDialogBinding(LinearLayout rootView,
      FloatingEditText registrationPassword, TextView registrationPasswordText) {
    this.rootView = rootView;
    this.registrationPassword = registrationPassword;
    this.registrationPasswordText = registrationPasswordText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PasswordDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PasswordDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so inflation can resolve the root's layout parameters against it,
    // and attaching is done by hand below. A true flag with a null parent therefore fails at
    // addView.
    View root = inflater.inflate(R.layout.password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PasswordDialogBinding bind(View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id naming the view that was
    // absent. If the edit text exists but registration_password_text does not, the message names
    // registration_password_text.
    missingId: {
      id = R.id.registration_password;
      FloatingEditText registrationPassword = ViewBindings.findChildViewById(rootView, id);
      if (registrationPassword == null) {
        break missingId;
      }

      id = R.id.registration_password_text;
      TextView registrationPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (registrationPasswordText == null) {
        break missingId;
      }

      return new PasswordDialogBinding((LinearLayout) rootView, registrationPassword,
          registrationPasswordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
