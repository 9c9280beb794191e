/*
 * Wraps the auto-pay success layout, whose root is a ScrollView, in an object with typed
 * references to three CustomButtons, a ConstraintLayout, a Guideline and two TextViews. inflate
 * turns the layout resource into views and passes the root to bind. bind fetches the seven
 * children by id in a fixed order and calls the private constructor only when all of them are
 * present. A child that cannot be found ends binding with a NullPointerException whose message
 * carries that child's resource name.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

@SuppressWarnings("javadoc")
public final class FragmentAutoPaySuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton autoPaySuccessClose;

  @NonNull
  public final CustomButton autoPaySuccessNo;

  @NonNull
  public final CustomButton autoPaySuccessYes;

  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * A Guideline is a ConstraintLayout helper, yet it is still looked up by id and must be present
   * like the other children.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView question;

  /**
   * Reachable only from bind, after every argument has been checked for null.
   */
  private FragmentAutoPaySuccessBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton autoPaySuccessClose, @NonNull CustomButton autoPaySuccessNo,
      @NonNull CustomButton autoPaySuccessYes, @NonNull ConstraintLayout buttonContainer,
      @NonNull Guideline centerGuideLine, @NonNull TextView message, @NonNull TextView question) {
    this.rootView = rootView;
    this.autoPaySuccessClose = autoPaySuccessClose;
    this.autoPaySuccessNo = autoPaySuccessNo;
    this.autoPaySuccessYes = autoPaySuccessYes;
    this.buttonContainer = buttonContainer;
    this.centerGuideLine = centerGuideLine;
    this.message = message;
    this.question = question;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the result is detached, and the caller decides where
    // to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater, because with attachToRoot true it would return
    // the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_auto_pay_success, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoPaySuccessBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still identifies the view that came
    // back null.
    int id;
    missingId: {
      id = R.id.auto_pay_success_close;
      CustomButton autoPaySuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (autoPaySuccessClose == null) {
        break missingId;
      }

      id = R.id.auto_pay_success_no;
      CustomButton autoPaySuccessNo = ViewBindings.findChildViewById(rootView, id);
      if (autoPaySuccessNo == null) {
        break missingId;
      }

      id = R.id.auto_pay_success_yes;
      CustomButton autoPaySuccessYes = ViewBindings.findChildViewById(rootView, id);
      if (autoPaySuccessYes == null) {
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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Casting to ScrollView fails with ClassCastException if the layout's root element is of
      // another type.
      return new FragmentAutoPaySuccessBinding((ScrollView) rootView, autoPaySuccessClose,
          autoPaySuccessNo, autoPaySuccessYes, buttonContainer, centerGuideLine, message,
          question);
    }
    // For instance, if auto_pay_success_yes is absent, the close and no lookups succeed, the third
    // one breaks, and the message names auto_pay_success_yes; the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
