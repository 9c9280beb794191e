/*
 * Binds the registration review layout to typed view references. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each required child by id and
 * either returns a binding holding them all or throws. The root is a ContentEmptyProgressView that
 * also serves as the loading indicator, so two fields point at one object. The constructor is
 * private, so instances come only from inflate or bind, and callers then read the final fields
 * directly.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class FragmentRegistrationReviewBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final LinearLayout hintQuestions;

  @NonNull
  public final LinearLayout hintQuestionsContainer;

  @NonNull
  public final LinearLayout questionsContainer;

  @NonNull
  public final TextView registrationHintQuestionsSectionTitle;

  /**
   * Not looked up by id: bind assigns the cast root view here, so any change made through this
   * field applies to the whole layout root.
   */
  @NonNull
  public final ContentEmptyProgressView registrationReviewLoadingIndicator;

  @NonNull
  public final TextView registrationSecurityQuestionsSectionTitle;

  @NonNull
  public final LinearLayout securityQuestions;

  private FragmentRegistrationReviewBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull LinearLayout hintQuestions, @NonNull LinearLayout hintQuestionsContainer,
      @NonNull LinearLayout questionsContainer,
      @NonNull TextView registrationHintQuestionsSectionTitle,
      @NonNull ContentEmptyProgressView registrationReviewLoadingIndicator,
      @NonNull TextView registrationSecurityQuestionsSectionTitle,
      @NonNull LinearLayout securityQuestions) {
    this.rootView = rootView;
    this.hintQuestions = hintQuestions;
    this.hintQuestionsContainer = hintQuestionsContainer;
    this.questionsContainer = questionsContainer;
    this.registrationHintQuestionsSectionTitle = registrationHintQuestionsSectionTitle;
    this.registrationReviewLoadingIndicator = registrationReviewLoadingIndicator;
    this.registrationSecurityQuestionsSectionTitle = registrationSecurityQuestionsSectionTitle;
    this.securityQuestions = securityQuestions;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from a parent and
    // is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below, so that the
    // layout's own root, not the parent, reaches bind. A non-null parent still supplies layout
    // params. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_registration_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationReviewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id before searching, so a break leaves id naming
    // the first child that was not found. The checks run in the listed order. For example, with
    // both hint_questions and security_questions absent, the error names hint_questions.
    missingId: {
      id = R.id.hint_questions;
      LinearLayout hintQuestions = ViewBindings.findChildViewById(rootView, id);
      if (hintQuestions == null) {
        break missingId;
      }

      id = R.id.hint_questions_container;
      LinearLayout hintQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintQuestionsContainer == null) {
        break missingId;
      }

      id = R.id.questions_container;
      LinearLayout questionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionsContainer == null) {
        break missingId;
      }

      id = R.id.registration_hint_questions_section_title;
      TextView registrationHintQuestionsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationHintQuestionsSectionTitle == null) {
        break missingId;
      }

      // A plain cast of the root rather than a lookup, so no null check follows. A root of another
      // type fails here with ClassCastException instead of the missing-id error.
      ContentEmptyProgressView registrationReviewLoadingIndicator = (ContentEmptyProgressView) rootView;

      id = R.id.registration_security_questions_section_title;
      TextView registrationSecurityQuestionsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationSecurityQuestionsSectionTitle == null) {
        break missingId;
      }

      id = R.id.security_questions;
      LinearLayout securityQuestions = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestions == null) {
        break missingId;
      }

      return new FragmentRegistrationReviewBinding((ContentEmptyProgressView) rootView, hintQuestions,
          hintQuestionsContainer, questionsContainer, registrationHintQuestionsSectionTitle,
          registrationReviewLoadingIndicator, registrationSecurityQuestionsSectionTitle,
          securityQuestions);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, and the NullPointerException propagates out of bind and inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
