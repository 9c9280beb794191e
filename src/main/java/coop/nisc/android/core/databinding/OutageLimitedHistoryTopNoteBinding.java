/*
 * Binds the outage limited-history note. Its LinearLayout root serves as limitedHistoryAlert and
 * holds the required limitedHistoryAlertText. inflate creates the tree, and bind finds the text
 * view once, so callers can change the alert and its text through fields.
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

public final class OutageLimitedHistoryTopNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, not to a child found by ID.
   */
  @NonNull
  public final LinearLayout limitedHistoryAlert;

  @NonNull
  public final TextView limitedHistoryAlertText;

  private OutageLimitedHistoryTopNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout limitedHistoryAlert, @NonNull TextView limitedHistoryAlertText) {
    this.rootView = rootView;
    this.limitedHistoryAlert = limitedHistoryAlert;
    this.limitedHistoryAlertText = limitedHistoryAlertText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutageLimitedHistoryTopNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the note is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutageLimitedHistoryTopNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.outage_limited_history_top_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutageLimitedHistoryTopNoteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // Casting the root first means a root of the wrong type fails with a ClassCastException
      // before the text view is even looked up.
      LinearLayout limitedHistoryAlert = (LinearLayout) rootView;

      id = R.id.limited_history_alert_text;
      TextView limitedHistoryAlertText = ViewBindings.findChildViewById(rootView, id);
      if (limitedHistoryAlertText == null) {
        break missingId;
      }

      return new OutageLimitedHistoryTopNoteBinding((LinearLayout) rootView, limitedHistoryAlert,
          limitedHistoryAlertText);
    }
    // Only one break exists, so this always reports limited_history_alert_text. id is assigned
    // before that break, which satisfies Java's definite-assignment rule for this use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
