/*
 * Binds the home_bidgely_layout layout, whose root is a ContentEmptyProgressView exposed both
 * through getRoot and as bidgelyLoadingIndicator, to two icons, a FrameLayout container and a
 * LoggedInShwaWebView. Inflation funnels into bind, which looks the four children up by id in
 * order and throws a NullPointerException naming the first id that returns null.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.webview.LoggedInShwaWebView;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class HomeBidgelyLayoutBinding implements ViewBinding {
  /**
   * The root view given to bind; getRoot returns it typed as ContentEmptyProgressView.
   */
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final ImageView bidgelyInfoIcon;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ContentEmptyProgressView bidgelyLoadingIndicator;

  @NonNull
  public final ImageView bidgelySettingsIcon;

  @NonNull
  public final FrameLayout bidgelyWidgetContainer;

  @NonNull
  public final LoggedInShwaWebView homeEnergyBreakdown;

  private HomeBidgelyLayoutBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull ImageView bidgelyInfoIcon,
      @NonNull ContentEmptyProgressView bidgelyLoadingIndicator,
      @NonNull ImageView bidgelySettingsIcon, @NonNull FrameLayout bidgelyWidgetContainer,
      @NonNull LoggedInShwaWebView homeEnergyBreakdown) {
    this.rootView = rootView;
    this.bidgelyInfoIcon = bidgelyInfoIcon;
    this.bidgelyLoadingIndicator = bidgelyLoadingIndicator;
    this.bidgelySettingsIcon = bidgelySettingsIcon;
    this.bidgelyWidgetContainer = bidgelyWidgetContainer;
    this.homeEnergyBreakdown = homeEnergyBreakdown;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBidgelyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout parameters are not derived from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBidgelyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout parameters; attachment happens
    // through addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_bidgely_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBidgelyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup so that, on a break, the exception message names exactly the
      // lookup that returned null.
      id = R.id.bidgely_info_icon;
      ImageView bidgelyInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (bidgelyInfoIcon == null) {
        break missingId;
      }

      // This cast runs after the first lookup and before the rest, so a root that is not a
      // ContentEmptyProgressView fails with ClassCastException here instead of reaching the
      // missing-id message for later children.
      ContentEmptyProgressView bidgelyLoadingIndicator = (ContentEmptyProgressView) rootView;

      id = R.id.bidgely_settings_icon;
      ImageView bidgelySettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (bidgelySettingsIcon == null) {
        break missingId;
      }

      id = R.id.bidgely_widget_container;
      FrameLayout bidgelyWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bidgelyWidgetContainer == null) {
        break missingId;
      }

      id = R.id.home_energy_breakdown;
      // The lookup result is assigned to LoggedInShwaWebView, so a view with this id of another
      // class throws ClassCastException rather than the missing-id NullPointerException.
      LoggedInShwaWebView homeEnergyBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (homeEnergyBreakdown == null) {
        break missingId;
      }

      return new HomeBidgelyLayoutBinding((ContentEmptyProgressView) rootView, bidgelyInfoIcon,
          bidgelyLoadingIndicator, bidgelySettingsIcon, bidgelyWidgetContainer,
          homeEnergyBreakdown);
    }
    // Only reached by a break, with id holding the failed lookup, for example
    // home_energy_breakdown if that web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
