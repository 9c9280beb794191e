/*
 * Binds the two_factor_dialog layout's EditText and TextView under a LinearLayout root. inflate
 * builds the layout without attaching, adds the root to the parent if asked, then calls bind. bind
 * checks registration_two_factor, then two_factor_message. If a view is missing, bind throws a
 * NullPointerException naming the first absent id. Otherwise it returns a binding whose fields are
 * both non-null.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class TwoFactorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText registrationTwoFactor;

  @NonNull
  public final TextView twoFactorMessage;

  private TwoFactorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText registrationTwoFactor, @NonNull TextView twoFactorMessage) {
    this.rootView = rootView;
    this.registrationTwoFactor = registrationTwoFactor;
    this.twoFactorMessage = twoFactorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.two_factor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // If both views are missing, only registration_two_factor is reported, because the block is
      // left at the first null lookup.
      id = R.id.registration_two_factor;
      EditText registrationTwoFactor = ViewBindings.findChildViewById(rootView, id);
      if (registrationTwoFactor == null) {
        break missingId;
      }

      id = R.id.two_factor_message;
      TextView twoFactorMessage = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new TwoFactorDialogBinding((LinearLayout) rootView, registrationTwoFactor,
          twoFactorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
