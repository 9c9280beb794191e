/*
 * Binds the verify-contact layout, whose root is a ScrollView, to seven typed fields: two
 * FloatingEditText inputs, two CustomButton actions, two TextViews and a Guideline. inflate reads
 * the layout and passes its root to bind. bind searches each id in turn and returns a populated
 * instance only if none is absent. Every field is final and set once in the private constructor,
 * so an instance keeps the references of the view tree it was bound to.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class FragmentVerifyContactBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final FloatingEditText code;

  @NonNull
  public final TextView confirmHeader;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final FloatingEditText password;

  @NonNull
  public final CustomButton resend;

  @NonNull
  public final CustomButton save;

  private FragmentVerifyContactBinding(@NonNull ScrollView rootView,
      @NonNull Guideline centerGuideLine, @NonNull FloatingEditText code,
      @NonNull TextView confirmHeader, @NonNull TextView instructions,
      @NonNull FloatingEditText password, @NonNull CustomButton resend,
      @NonNull CustomButton save) {
    this.rootView = rootView;
    this.centerGuideLine = centerGuideLine;
    this.code = code;
    this.confirmHeader = confirmHeader;
    this.instructions = instructions;
    this.password = password;
    this.resend = resend;
    this.save = save;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_contact, parent, false);
    // Attaching happens only after inflation; a true flag with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyContactBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failed lookups: the first null found breaks out,
    // and the remaining ids are not searched.
    missingId: {
      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.code;
      FloatingEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.confirm_header;
      TextView confirmHeader = ViewBindings.findChildViewById(rootView, id);
      if (confirmHeader == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.password;
      FloatingEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.resend;
      CustomButton resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.save;
      CustomButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ScrollView; any other root type raises
      // ClassCastException here, even after all children were found.
      return new FragmentVerifyContactBinding((ScrollView) rootView, centerGuideLine, code,
          confirmHeader, instructions, password, resend, save);
    }
    // getResourceName turns the int id into its readable resource name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
