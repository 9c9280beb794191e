/*
 * Binds the two_factor_container layout's EditText, CustomCheckBox and TextView to final fields
 * under a LinearLayout root. inflate builds the layout without attaching, adds the root to the
 * parent if asked, then calls bind. bind checks auth_code, dont_ask_again and
 * two_factor_login_message in that order. The first missing view stops the checks and is named in
 * a NullPointerException, so a binding is never returned with a null field.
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
import coop.nisc.android.core.ui.widget.CustomCheckBox;

public final class TwoFactorContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText authCode;

  @NonNull
  public final CustomCheckBox dontAskAgain;

  @NonNull
  public final TextView twoFactorLoginMessage;

  private TwoFactorContainerBinding(@NonNull LinearLayout rootView, @NonNull EditText authCode,
      @NonNull CustomCheckBox dontAskAgain, @NonNull TextView twoFactorLoginMessage) {
    this.rootView = rootView;
    this.authCode = authCode;
    this.dontAskAgain = dontAskAgain;
    this.twoFactorLoginMessage = twoFactorLoginMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The root is added by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.two_factor_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorContainerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Order decides the error. With dont_ask_again absent, auth_code is found, the second lookup
      // returns null, and the exception names dont_ask_again even if two_factor_login_message is
      // missing too.
      id = R.id.auth_code;
      EditText authCode = ViewBindings.findChildViewById(rootView, id);
      if (authCode == null) {
        break missingId;
      }

      id = R.id.dont_ask_again;
      CustomCheckBox dontAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (dontAskAgain == null) {
        break missingId;
      }

      id = R.id.two_factor_login_message;
      TextView twoFactorLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorLoginMessage == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new TwoFactorContainerBinding((LinearLayout) rootView, authCode, dontAskAgain,
          twoFactorLoginMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
