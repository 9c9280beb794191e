/*
 * Binds the usage_analysis layout, whose LinearLayout root must hold a ViewAnimator with id
 * usage_analysis_view_animator. inflate builds the layout without attaching, adds the root to the
 * parent if asked, then calls bind. bind returns a binding holding the ViewAnimator and the root,
 * or throws a NullPointerException naming the missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class UsageAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewAnimator usageAnalysisViewAnimator;

  private UsageAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAnimator usageAnalysisViewAnimator) {
    this.rootView = rootView;
    this.usageAnalysisViewAnimator = usageAnalysisViewAnimator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so the returned view stays the layout
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.usage_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageAnalysisBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.usage_analysis_view_animator;
      ViewAnimator usageAnalysisViewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (usageAnalysisViewAnimator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though the
      // ViewAnimator was found.
      return new UsageAnalysisBinding((LinearLayout) rootView, usageAnalysisViewAnimator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
