/*
 * Binds the terms-and-conditions dialog layout, whose LinearLayout root contains accept and
 * decline Buttons, a button container, a Space, a terms LinearLayout and two TextViews. bind
 * resolves seven descendants by id in a fixed order and throws naming the first one it cannot
 * find. The termsContainer field is filled from the root itself rather than by a lookup, so
 * termsContainer and getRoot return the same object. Both inflate overloads route through bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentTermsAndConditionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout element with this id must be a Button, because the assignment in bind casts to that
   * type.
   */
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnDecline;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Space spacer;

  @NonNull
  public final LinearLayout terms;

  /**
   * The same object as rootView, so changes made through this field act on the root that gets
   * attached.
   */
  @NonNull
  public final LinearLayout termsContainer;

  @NonNull
  public final TextView termsInstructions;

  @NonNull
  public final TextView topLevelTermsTitle;

  private FragmentTermsAndConditionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAccept, @NonNull Button btnDecline, @NonNull LinearLayout buttonContainer,
      @NonNull Space spacer, @NonNull LinearLayout terms, @NonNull LinearLayout termsContainer,
      @NonNull TextView termsInstructions, @NonNull TextView topLevelTermsTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.buttonContainer = buttonContainer;
    this.spacer = spacer;
    this.terms = terms;
    this.termsContainer = termsContainer;
    this.termsInstructions = termsInstructions;
    this.topLevelTermsTitle = topLevelTermsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsAndConditionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsAndConditionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned; with attachToParent true the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_terms_and_conditions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsAndConditionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out here with id naming it. For example, if terms is missing, the
    // first four lookups succeed, id becomes R.id.terms, and neither the termsContainer assignment
    // nor any later lookup runs.
    missingId: {
      id = R.id.btn_accept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      Button btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.terms;
      LinearLayout terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // The root layout itself serves as the terms container.
      LinearLayout termsContainer = (LinearLayout) rootView;

      // The termsContainer step sets no id and cannot fail, so after terms the next possible
      // failure is this lookup.
      id = R.id.terms_instructions;
      TextView termsInstructions = ViewBindings.findChildViewById(rootView, id);
      if (termsInstructions == null) {
        break missingId;
      }

      id = R.id.top_level_terms_title;
      TextView topLevelTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (topLevelTermsTitle == null) {
        break missingId;
      }

      // The root was already cast to LinearLayout for termsContainer, so a root of another type
      // fails at that earlier cast before reaching this point.
      return new FragmentTermsAndConditionsDialogBinding((LinearLayout) rootView, btnAccept,
          btnDecline, buttonContainer, spacer, terms, termsContainer, termsInstructions,
          topLevelTermsTitle);
    }
    // Converts the failing id to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
