/*
 * Binds the hint-questions screen, rooted at a ScrollView. It exposes save and cancel
 * CustomButtons, a customer FloatingSpinner, header and disclaimer TextViews, a Guideline and a
 * LinearLayout container. inflate creates the tree and hands its root to bind, which looks up
 * seven ids in a fixed sequence and constructs the binding only if each is found. The first
 * missing id ends the search and is reported by resource name in a NullPointerException.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingSpinner;

public final class HintQuestionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final FloatingSpinner customerSpinner;

  @NonNull
  public final TextView disclaimerText;

  /**
   * Held as a LinearLayout, so callers can add or remove child views on it directly.
   */
  @NonNull
  public final LinearLayout hintQuestionContainer;

  @NonNull
  public final TextView hintQuestionHeader;

  @NonNull
  public final CustomButton saveButton;

  /**
   * Parameters follow the field order, and bind passes the views in exactly this sequence.
   */
  private HintQuestionsBinding(@NonNull ScrollView rootView, @NonNull CustomButton cancelButton,
      @NonNull Guideline centerGuideLine, @NonNull FloatingSpinner customerSpinner,
      @NonNull TextView disclaimerText, @NonNull LinearLayout hintQuestionContainer,
      @NonNull TextView hintQuestionHeader, @NonNull CustomButton saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.customerSpinner = customerSpinner;
    this.disclaimerText = disclaimerText;
    this.hintQuestionContainer = hintQuestionContainer;
    this.hintQuestionHeader = hintQuestionHeader;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HintQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. Attaching, if requested, is done by addView below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.hint_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only save_button is missing, the six earlier lookups succeed and the break
    // leaves id equal to R.id.save_button.
    missingId: {
      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      // A Guideline is also looked up by id and must be present, even though it is a layout helper
      // rather than visible content.
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.customer_spinner;
      FloatingSpinner customerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (customerSpinner == null) {
        break missingId;
      }

      id = R.id.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.hint_question_container;
      LinearLayout hintQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintQuestionContainer == null) {
        break missingId;
      }

      id = R.id.hint_question_header;
      TextView hintQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (hintQuestionHeader == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The ScrollView cast is the last check; a root of another type fails here with
      // ClassCastException after all lookups passed.
      return new HintQuestionsBinding((ScrollView) rootView, cancelButton, centerGuideLine,
          customerSpinner, disclaimerText, hintQuestionContainer, hintQuestionHeader, saveButton);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
