/*
 * Binds the card_choose_a_service layout, a LinearLayout root with two CustomButtons, a Guideline
 * and a RadioGroup. inflate hands the new tree to bind. bind requires all four children and
 * otherwise throws, naming the first absent id. The binding holds no state beyond these final
 * references.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class CardChooseAServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final RadioGroup industryGroup;

  @NonNull
  public final CustomButton saveButton;

  private CardChooseAServiceBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull RadioGroup industryGroup, @NonNull CustomButton saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.industryGroup = industryGroup;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardChooseAServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardChooseAServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_choose_a_service, parent, false);
    // Requires a non-null parent when true. The root is added here because inflate was told not to
    // attach, which keeps root equal to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardChooseAServiceBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      // The result is assigned to a RadioGroup, so a view with this id of another class throws
      // ClassCastException on assignment.
      id = R.id.industry_group;
      RadioGroup industryGroup = ViewBindings.findChildViewById(rootView, id);
      if (industryGroup == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; rootView must be a LinearLayout or the cast
      // throws.
      return new CardChooseAServiceBinding((LinearLayout) rootView, cancelButton, centerGuideLine,
          industryGroup, saveButton);
    }
    // For example, a layout without save_button leaves id at R.id.save_button, and that id's
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
