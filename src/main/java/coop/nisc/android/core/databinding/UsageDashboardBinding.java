/*
 * Caches the title text, horizontal scroll view and widget container of the usage_dashboard
 * layout, whose root is a LinearLayout. inflate inflates the layout and hands its root to bind.
 * bind finds each required child by id and either builds the binding or throws, naming the missing
 * id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class UsageDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView usageDashboardScroll;

  @NonNull
  public final TextView usageDashboardTitle;

  /**
   * Looked up among the root's children, so this is a nested LinearLayout, not the root itself,
   * even though both have the same type.
   */
  @NonNull
  public final LinearLayout usageDashboardWidgetContainer;

  private UsageDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView usageDashboardScroll, @NonNull TextView usageDashboardTitle,
      @NonNull LinearLayout usageDashboardWidgetContainer) {
    this.rootView = rootView;
    this.usageDashboardScroll = usageDashboardScroll;
    this.usageDashboardTitle = usageDashboardTitle;
    this.usageDashboardWidgetContainer = usageDashboardWidgetContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it is left to the next step, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.usage_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageDashboardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip the constructor and reach the error path with
    // id still set to the failed id. For example, a layout lacking only the title reports the
    // title id, since the scroll lookup succeeded first.
    missingId: {
      id = R.id.usage_dashboard_scroll;
      HorizontalScrollView usageDashboardScroll = ViewBindings.findChildViewById(rootView, id);
      if (usageDashboardScroll == null) {
        break missingId;
      }

      id = R.id.usage_dashboard_title;
      TextView usageDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (usageDashboardTitle == null) {
        break missingId;
      }

      id = R.id.usage_dashboard_widget_container;
      LinearLayout usageDashboardWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (usageDashboardWidgetContainer == null) {
        break missingId;
      }

      return new UsageDashboardBinding((LinearLayout) rootView, usageDashboardScroll,
          usageDashboardTitle, usageDashboardWidgetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view ends here; getResourceName turns the numeric id into its
    // readable resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
