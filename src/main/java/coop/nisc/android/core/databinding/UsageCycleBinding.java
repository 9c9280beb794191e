/*
 * Holds direct references to the start-date text, end-date text and custom usage progress bar of
 * the usage_cycle layout, whose root is a RelativeLayout. Both inflate overloads end in bind,
 * which finds each child by id once and throws if one is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.graph.view.TelecomUsageProgressBar;

public final class UsageCycleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TelecomUsageProgressBar progressBar;

  @NonNull
  public final TextView startDate;

  private UsageCycleBinding(@NonNull RelativeLayout rootView, @NonNull TextView endDate,
      @NonNull TelecomUsageProgressBar progressBar, @NonNull TextView startDate) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.progressBar = progressBar;
    this.startDate = startDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching. Attaching happens next, only when asked, so attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.usage_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageCycleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When one returns null, the break leaves id
    // holding that view's id, so the exception names the first missing child in lookup order.
    missingId: {
      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      TelecomUsageProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      return new UsageCycleBinding((RelativeLayout) rootView, endDate, progressBar, startDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
