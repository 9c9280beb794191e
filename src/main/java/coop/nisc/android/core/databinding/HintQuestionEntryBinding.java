/*
 * Binds one hint-question row: a LinearLayout holding a FloatingSpinner for the question and a
 * FloatingEditText for the answer. inflate passes the new root to bind, which checks answer before
 * question and returns an instance only when both exist. Otherwise it throws, naming the first
 * absent id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingSpinner;

public final class HintQuestionEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingEditText answer;

  @NonNull
  public final FloatingSpinner question;

  /**
   * Takes answer before question, the same order in which bind looks them up.
   */
  private HintQuestionEntryBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingEditText answer, @NonNull FloatingSpinner question) {
    this.rootView = rootView;
    this.answer = answer;
    this.question = question;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintQuestionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintQuestionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hint_question_entry, parent, false);
    // With attachToParent true, the row is added at the end of parent, so parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintQuestionEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer;
      FloatingEditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.question;
      FloatingSpinner question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayout fails the cast
      // here.
      return new HintQuestionEntryBinding((LinearLayout) rootView, answer, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
